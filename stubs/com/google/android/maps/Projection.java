/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
 * turns a GeoPoint into pixels around the view's centre at its zoom (Mercator, 256 px tiles).
 */
package com.google.android.maps;

import android.graphics.Point;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) out = new Point();
		double scale = 256 * Math.pow(2, mapView.zoom);
		GeoPoint center = mapView.center == null ? in : mapView.center;
		out.x = (int) Math.round(mapView.getWidth() / 2.0 + (x(in) - x(center)) * scale);
		out.y = (int) Math.round(mapView.getHeight() / 2.0 + (y(in) - y(center)) * scale);
		return out;
	}

	private static double x(GeoPoint p) {
		return p.getLongitudeE6() / 1E6 / 360;
	}

	private static double y(GeoPoint p) {
		double sin = Math.sin(Math.toRadians(p.getLatitudeE6() / 1E6));
		return -Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}
}
