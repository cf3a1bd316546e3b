/*
 * A running course of the center: its name and its milestones in path order.
 */
package org.prideto.type;

public class Course {
	private String name;
	private Milestone[] milestones;

	public Course(String name, Milestone[] milestones) {
		this.name = name;
		this.milestones = milestones;
	}

	public String getName() {
		return this.name;
	}

	public Milestone[] getMilestones() {
		return this.milestones;
	}
}
