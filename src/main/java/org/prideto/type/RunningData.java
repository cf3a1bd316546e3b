/*
 * Holds one run's recorded figures: date text, distance, time, speed and calories, each of which
 * can be changed after construction.
 */
package org.prideto.type;

public class RunningData {
	/**
	 * The constructor does not set this, so it stays zero until setId is called.
	 */
	private long id;
	private String date;
	private int distance;
	private int time;
	private double speed;
	private double calorie;
	
	/**
	 * Takes every field except the id and stores each value as given, with no checks or unit
	 * conversion.
	 */
	public RunningData(String date, int distance, int time, double speed, double calorie) {
		this.date = date;
		this.distance = distance;
		this.time = time;
		this.speed = speed;
		this.calorie = calorie;
	}
	
	public String getDate() {
		return this.date;
	}
	
	public int getDistance() {
		return this.distance;
	}
	
	public int getTime() {
		return this.time;
	}
	
	public double getSpeed() {
		return this.speed;
	}
	
	public double getCalorie() {
		return this.calorie;
	}
	
	public long getId() {
		return this.id;
	}
	
	public void setDate(String date) {
		this.date = date;
	}
	
	public void setDistance(int distance) {
		this.distance = distance;
	}
	
	public void setTime(int time) {
		this.time = time;
	}
	
	public void setSpeed(double speed) {
		this.speed = speed;
	}
	
	public void setCalorie(double calorie) {
		this.calorie = calorie;
	}
	
	public void setId(long id) {
		this.id = id;
	}
}
