/*
 * Draws a PridetoPath on a Google Maps MapView as straight segments between consecutive points. On
 * each draw, every point is converted to screen pixels through the projection of the MapView given
 * to the constructor.
 */
package org.prideto.domain;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import org.prideto.type.PridetoPath;

public class PathOverlay extends Overlay {
	private PridetoPath myPath;
	/**
	 * Round caps make the ends of adjoining 3-pixel segments meet smoothly.
	 */
	private Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * p1 and p2 are reused for every segment, so no Point objects are created during drawing.
	 */
	private Point p1 = new Point();
	private Point p2 = new Point();
	private MapView mapView;

	public PathOverlay(MapView mapView, PridetoPath myPath, int color) {
		line.setColor(color);
		line.setStrokeWidth(3);
		line.setStrokeCap(Paint.Cap.ROUND);
		this.mapView = mapView;
		this.myPath = myPath;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);
		// A path with fewer than two points draws nothing, and n points give n-1 segments, for
		// example 4 points draw 3 lines.
		if (myPath.size() > 1) {
			for (int i = 0; i < myPath.size() - 1; i++) {
				this.mapView.getProjection().toPixels(myPath.get(i), p1);
				this.mapView.getProjection().toPixels(myPath.get(i + 1), p2);
				canvas.drawLine(p1.x, p1.y, p2.x, p2.y, line);
			}
		}
	}
}
