/*
 * Accumulates run totals: tick counts elapsed units, and update adds distance, then recomputes
 * speed and calories from the running totals.
 */
package org.prideto.type;

public class Status {
	private int _weight;
	
	private int _distance = 0;
	private int _elapsed = 0;
	private double _speed = 0;
	private double _calories = 0;
	
	final private double CALORIE_FACTOR = 9.24;
	
	public Status(int weight)
	{
		this._weight = weight;
	}
	
	public int getDistance()
	{
		return this._distance;
	}
	
	public int getElapsed()
	{
		return this._elapsed;
	}
	
	public double getSpeed()
	{
		return this._speed;
	}
	
	public double getCalories()
	{
		return this._calories;
	}
	
	public void tick()
	{
		_elapsed++;
	}
	
	public void update()
	{
		update(0);
	}
	
	public void update(int additionalDistance)
	{
		_distance += additionalDistance;
		// Zero elapsed gives a speed of zero instead of dividing by zero; 100 distance after 20
		// ticks gives 5.0.
		_speed = (_elapsed == 0) ? 0 : (double)_distance/_elapsed;
		_calories = CALORIE_FACTOR * _weight * _distance / 4000;
	}
}
