/*
 * Keeps an ordered, append-only list of GeoPoint map positions that is read back by index; get
 * throws for indexes outside zero to size minus one.
 */
package org.prideto.type;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

public class PridetoPath {
	private ArrayList<GeoPoint> path;
	public PridetoPath()
	{
		path = new ArrayList<GeoPoint>();
	}
	public int size()
	{
		return path.size();
	}
	
	public GeoPoint get(int i)
	{
		return path.get(i);
	}
	
	public void add(GeoPoint p)
	{
		path.add(p);
	}
	
	public boolean isEmpty()
	{
		return path.isEmpty();
	}
}
