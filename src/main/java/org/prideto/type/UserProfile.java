/*
 * One user's profile: name, age, gender (position in gender_options), height and weight.
 */
package org.prideto.type;

public class UserProfile {
	private String name;
	private Integer age;
	/**
	 * An index, not a label.
	 */
	private Integer gender;
	private Integer height;
	private Integer weight;

	/**
	 * Leaves every field null; with no setters, such an instance keeps all-null values and its
	 * getters return null.
	 */
	public UserProfile() {
	}

	/**
	 * Stores the values as given; nulls are accepted.
	 */
	public UserProfile(String name, Integer age, Integer gender, Integer height, Integer weight) {
		this.name = name;
		this.age = age;
		this.gender = gender;
		this.height = height;
		this.weight = weight;
	}

	public String getName() {
		return this.name;
	}

	public Integer getAge() {
		return this.age;
	}

	public Integer getGender() {
		return this.gender;
	}

	public Integer getHeight() {
		return this.height;
	}

	public Integer getWeight() {
		return this.weight;
	}
}
