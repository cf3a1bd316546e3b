/*
 * One point of a course, latitude and longitude in degrees.
 */
package org.prideto.type;

public class Milestone {
	private Double latitude;
	private Double longitude;

	public Milestone(Double latitude, Double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return this.latitude;
	}

	public Double getLongitude() {
		return this.longitude;
	}
}
