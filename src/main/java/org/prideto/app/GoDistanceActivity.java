/*
 * Distance-goal variant of the running screen: it takes a target in metres from the intent and
 * shows the metres still to go instead of the distance run, ignoring the unit preference and voice
 * announcements.
 */
package org.prideto.app;

import android.content.Intent;
import android.os.Bundle;

public class GoDistanceActivity extends GoBasicActivity{

	private int dist;
	
	public void onCreate(Bundle savedInstanceState) {
		Intent i = getIntent();
		// The target is read before super.onCreate, which calls the overridden updateText;
		// otherwise the first display would use a target of 0.
		this.dist = i.getIntExtra("distance",0);
		super.onCreate(savedInstanceState);
	}
	
	// ステータス表示の更新など
	protected void updateText() {

		// 距離を取得
		int distance = status.getDistance();
		// While below the target, the remaining distance is target minus covered: 5500 - 1200 =
		// 4300, shown as "4.30 km". From the target on, the covered distance itself is shown.
		if(distance<dist)distance = dist - distance;
		if(distance>=1000) distanceText.setText(f.format(distance / 1000.0)+ " km");
		else distanceText.setText(distance + " m");
		

		// 経過時間を取得
		int elapsed = status.getElapsed();
		int hours = elapsed / 3600;
		int minutes = elapsed % 3600 / 60;
		int seconds = elapsed % 60;

		// 代入処理 .
		if (hours == 0) {
			elapsedText.setText(minutes + " m " + seconds + " s");
		} else {
			elapsedText.setText(hours + "h " + minutes + " m " + seconds+ " s");
		}
			

		// 速度
		speedText.setText(f.format(status.getSpeed()) + " m/s");

		// カロリー
		caloriesText.setText(f.format(status.getCalories()) + " Kcal");
	}
}
