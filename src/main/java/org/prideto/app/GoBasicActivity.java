/*
 * Records a run on a map. Each GPS fix handled by MyLocationListener extends myPath and moves the
 * map, and after the first fix it adds the metres since the previous fix to Status. The first fix
 * also starts a loop that, every second, ticks Status, refreshes the text views and the map, and
 * may speak a time announcement. A long press on the map pauses the loop and GPS and offers resume
 * or exit; onDestroy stops the loop and GPS, saves the run if any distance was covered, and lets
 * go of the music service and the speech engine. The activity
 * also binds MusicPlayerService and fills its playlist with files accepted by Mp3Filter from
 * MEDIA_PATH.
 */
package org.prideto.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.prideto.domain.DiaryDBAdapter;
import org.prideto.domain.GeopointDBAdapter;
import org.prideto.domain.PathOverlay;
import org.prideto.domain.ProfileDBAdapter;
import org.prideto.type.PridetoPath;
import org.prideto.type.RunningData;
import org.prideto.type.Status;

public class GoBasicActivity extends MapActivity implements TextToSpeech.OnInitListener{

	/** ランニング状態の管理 */
	protected Status status;
	/** 数値表示の書式 */
	protected DecimalFormat f = new DecimalFormat("0.00");
	/** 距離表示 */
	protected TextView distanceText;
	/** 経過時間表示 */
	protected TextView elapsedText;
	/** 速度表示 */
	protected TextView speedText;
	/** カロリー表示 */
	protected TextView caloriesText;
	/** マップ */
	private MapView googleMap;
	/** コントローラ */
	private MapController mc;

	/** 位置情報マネージャ */
	private LocationManager lm;
	/** 位置情報リスナ */
	private LocationListener locationListener;
	/** 走った道 */
	private PridetoPath myPath;
	/** The device's own location marker; onDestroy turns its GPS off. */
	private MyLocationOverlay marker;

	/** コンテキストメニューに対するイベント */
	private static final int PAUSE_RESUME = 0;
	private static final int PAUSE_SAVE = 1;
	private static final int PAUSE_EXIT = 2;

	/**
	 * 1秒おきの処理　 post→postで再帰的に遅れてrunが実行される．statusの更新と画面の更新を行う． 1回目だけ
	 * LocationListener.onLocationChanged
	 * (LocationListener中のLocationマネージャ) で指定している
	 */
	private Handler outerHandler = new Handler();
	/** 外側が定義されたあとに使用可能．内側でずっと再帰的に呼びだされる． */
	private Handler innerHandler = outerHandler;
	/**
	 * This is the body of the once-per-second loop on the main thread. tick and update both run
	 * before updateText reads Status. innerHandler is outerHandler itself, so cancelling on either
	 * removes the pending copy, before or after the loop's first run.
	 */
	private Runnable runnable = new Runnable() {
		public void run() {
			status.tick();
			status.update();
			updateText();

			googleMap.postInvalidate(); // MapView再描画（PathOverlayの再描画のため）

			// Handlerを繰り返す．1000msスパンで．
			innerHandler.postDelayed(this, 1000);
		}
	};

	/***************************** ここからミュージックプレイヤー用 ***********************************/
	/** 音楽を置いてあるフォルダのパス **/
	public static final String MEDIA_PATH = "/sdcard/";
	/**
	 * Every name sent to the playlist is also added here; entries accumulate on each service
	 * connection and are not cleared.
	 */
	private List<String> songs = new ArrayList<String>();
	/**
	 * This is null until the service connects, and again after it disconnects.
	 */
	private MusicPlayerInterface mpInterface;
	
	//音声案内
	public TextToSpeech mTts;
	public String Information;	
	
	private ProfileDBAdapter profileDBAdapter;
	private Cursor profileCursor;

	
	/** アクティビティ初期化時 */
	public void onCreate(Bundle savedInstanceState) {
		Toast.makeText(this, "onCreate", Toast.LENGTH_SHORT).show();
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.go_common_activity);

		/***************************** ここからミュージックプレイヤー用 **************************/
		Intent i = new Intent(GoBasicActivity.this, MusicPlayerService.class);
		// BIND_AUTO_CREATE creates the service if needed; the playlist is filled later, in
		// mConnection.onServiceConnected.
		this.bindService(i, mConnection, Context.BIND_AUTO_CREATE);
		/***************************** ここまで　　　　　　　　　　　　**************************/
		
		mTts = new TextToSpeech(this,this);
				
		// プロファイル情報読み込み
		this.profileDBAdapter = new ProfileDBAdapter(this);
		this.profileDBAdapter.open();
		this.profileCursor = this.profileDBAdapter.getAllProfileCursor();
		startManagingCursor(profileCursor);
		// The profile comes from the cursor's first row; its weight column goes to Status below,
		// before the cursor and the adapter are closed. The cursor is no longer managed then, since
		// a restart would requery it on the closed database and fail.
		this.profileCursor.moveToFirst();

		
		/***************************** ここからミュージックプレイヤー用 ***********************************/
		ImageButton musicPlayerBtn = (ImageButton) findViewById(R.id.music_player_btn);
		musicPlayerBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent musicPlayer = new Intent(GoBasicActivity.this,MusicListActivity.class);
				startActivity(musicPlayer);
			}
		});
		/***************************** ここまで　　　　　　　　　　　　　　***********************************/
		
		locationListener = new MyLocationListener();
		myPath = new PridetoPath();

		// Status must exist before the updateText call after the view lookups, since updateText
		// reads it.
		status = new Status(this.profileCursor.getInt(ProfileDBAdapter.WEIGHT_COLUMN));
		stopManagingCursor(profileCursor);
		profileCursor.close();
		this.profileDBAdapter.close();

		distanceText = (TextView) findViewById(R.id.distance);
		elapsedText = (TextView) findViewById(R.id.elapsed);
		speedText = (TextView) findViewById(R.id.speed);
		caloriesText = (TextView) findViewById(R.id.calories);
		updateText(); // 初期化

		googleMap = (MapView) findViewById(R.id.maps);

		googleMap.setFocusable(true); // クリック・選択での標的になるようにする．これは画面デバイスからの様々な入力で動作に関係する．．（キーが押された場合など）
		googleMap.setSatellite(false); // 衛星ビューを使わない

		// Long-pressing the map opens the pause menu built in onCreateContextMenu.
		registerForContextMenu(googleMap); // コンテキストメニューを利用可能に

		PathOverlay pathOverlay = new PathOverlay(googleMap, myPath, Color.RED);
		marker = new MyLocationOverlay(this, googleMap);
		// This shows the device's own location marker, which is drawn above the path because
		// overlays draw in list order.
		marker.enableMyLocation();
		
		List<Overlay> overlays = googleMap.getOverlays();
		overlays.add(pathOverlay);
		overlays.add(marker);

		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Fixes arrive no more often than every 5000 ms and after at least 10 m of movement. The
		// first fix starts the timing loop, so the clock does not run before GPS has a position.
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10,
				locationListener);

		// ズームレベル（1-21）
		mc = googleMap.getController();
		// The listener calls mc.animateTo, but its callbacks run on the main thread after onCreate
		// returns, so mc is set before any fix uses it.
		mc.setZoom(18);
		
	}

	/*****************************************************************************************/
	
	protected ServiceConnection mConnection = new ServiceConnection() {

		// This converts the binder to the AIDL proxy, then immediately fills the playlist.
		public void onServiceConnected(ComponentName className, IBinder service) {
			mpInterface = MusicPlayerInterface.Stub.asInterface(service);
			try {
				updateSongList();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			mpInterface = null;
		}
	};
	
	/** 曲をリストに更新する */
	public void updateSongList() throws RemoteException {
		try {
			File home = new File(MEDIA_PATH);
			// listFiles returns null when the folder is missing or unreadable, hence the null
			// check. clearPlaylist runs first so that a reconnection does not duplicate songs in
			// the service.
			File[] fileList = home.listFiles(new Mp3Filter());
			mpInterface.clearPlaylist();
			
			if (fileList != null) {
				for (File file : fileList) {
					songs.add(file.getName());
					mpInterface.addSongPlaylist(file.getName());
				}
			}
		} catch (DeadObjectException e) {
			// A DeadObjectException means the service process died during the call; it is logged
			// here, while other RemoteExceptions propagate to onServiceConnected, which prints
			// them.
			Log.e(getString(R.string.app_name), e.toString());
		}
	}
	
	/******************** ここまでミュージックプレイヤー用 *********** */
	
	protected void onDestroy() {
		// Stopping the loop first keeps it from ticking after the activity is gone; saving then
		// reads the final Status values.
		innerHandler.removeCallbacks(runnable); // 内側ループを停める(reject)
		lm.removeUpdates(locationListener);
		marker.disableMyLocation();
		saveResult(); // データを保存(accept)
		unbindService(mConnection);
		mTts.shutdown();
		super.onDestroy();
	}

	protected void saveResult() {
		// 日付取得
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		String today = new SimpleDateFormat("yyyyMMdd").format(date);

		// 現在のステータス
		int distance = status.getDistance();
		int time = status.getElapsed();
		double speed = status.getSpeed();
		double calorie = status.getCalories();

		// データをインサート
		if (distance > 0) {
			long index=0;
			RunningData _run = new RunningData(today, distance, time, speed,calorie);
			DiaryDBAdapter diaryDBAdapter = new DiaryDBAdapter(this);
			diaryDBAdapter.open();
			index = diaryDBAdapter.insertDiary(_run);
			diaryDBAdapter.close();
			
			GeopointDBAdapter geoDBAdapter = new GeopointDBAdapter(this);
			geoDBAdapter.open();
			// The diary row id returned by insertDiary links every stored point of myPath to this
			// run.
			geoDBAdapter.insertGeopoint(index,myPath);
			geoDBAdapter.close();
		}
	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	protected class MyLocationListener implements LocationListener {
		protected Location lastLocation = null; // 最後の位置座標
		protected GeoPoint gp = null; // マップに対する位置

		// 位置情報が変化したら呼びだされる
		public void onLocationChanged(Location loc) {

			// lastLocation is null only for this listener's first fix. Resuming after a pause makes a
			// new listener, so the first fix after it adds no distance covered while paused.
			if (lastLocation == null) {
				// 初回に限り，1秒後に計測ループを開始
				outerHandler.removeCallbacks(runnable);
				// Removing first leaves at most one pending start.
				outerHandler.postDelayed(runnable, 1000);
			} else {
				// 前の座標と今の座標から距離を計算してステータス更新.
				status.update((int) (lastLocation.distanceTo(loc)));
			}

			// 最後の座標を更新
			lastLocation = loc;

			// 新しい座標をgeopointに格納し，ルートの配列に追加
			gp = new GeoPoint((int) (loc.getLatitude() * 1E6),(int) (loc.getLongitude() * 1E6));

			// geopointをアニメーション付きでmyLocationとして，mcのコントローラに設定
			mc.animateTo(gp);

			// 今の座標をポリライン生成の配列に追加
			myPath.add(gp);

			// マップ再描画
			googleMap.invalidate();
		}

		public void onProviderDisabled(String provider) {}

		public void onProviderEnabled(String provider) {}

		public void onStatusChanged(String provider, int status, Bundle extras) {}
	}
	// コンテキストダイアログ
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// ランナー中の処理は，ここで停止
		innerHandler.removeCallbacks(runnable);
		// The run pauses as soon as the menu opens: the loop and GPS updates stop whatever item is
		// chosen later.
		lm.removeUpdates(locationListener);

		Resources res = getResources();
		menu.setHeaderTitle(res.getString(R.string.pause_title));
		menu.setHeaderIcon(res.getDrawable(android.R.drawable.ic_media_pause));
		// Each item's id doubles as its order, so the menu lists resume, save and exit.
		menu.add(0, PAUSE_RESUME, PAUSE_RESUME,
				res.getString(R.string.pause_resume));
		menu.add(0, PAUSE_SAVE, PAUSE_SAVE, res.getString(R.string.pause_save));
		menu.add(0, PAUSE_EXIT, PAUSE_EXIT, res.getString(R.string.pause_exit));
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	// ダイアログのボタンイベント
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case PAUSE_RESUME: // ランナー再開
			// Clearing before posting keeps a single copy of the loop pending, so Status never
			// ticks twice per second.
			innerHandler.removeCallbacks(runnable);
			innerHandler.postDelayed(runnable, 1000);
			locationListener = new MyLocationListener();
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10,locationListener);
			break;
		case PAUSE_SAVE: // Save保存ボタン
			// Save only shows a toast, and the loop and GPS stay stopped; the run itself is stored
			// by saveResult from onDestroy.
			Toast.makeText(this, "Save", Toast.LENGTH_SHORT).show();
			break;
		case PAUSE_EXIT: // 終了ボタン
			// finish leads to onDestroy, which stores the run.
			finish();
			break;
		}
		return super.onContextItemSelected(item);
	}

	// ステータス表示の更新など
	protected void updateText() {

		// 距離を取得
		int distance = status.getDistance();
		
		//単位設定の取得
		SharedPreferences mySharedPreferences = getSharedPreferences(PreferenceUnitActivity.MYPREFS, MODE_PRIVATE);	
		
		// The unit preference defaults to 1: 1 is metres, 2 kilometres, and 3 miles of 1609.344
		// metres. So 5000 m shows as "5000 m", "5.00 km" or "3.11 mile"; any other value leaves the
		// text unchanged.
		if (mySharedPreferences.getInt("Unit", 1)==1) distanceText.setText(distance + " m");
		else if (mySharedPreferences.getInt("Unit", 1)==2)distanceText.setText(f.format(distance / 1000.0) + " km");
		else if (mySharedPreferences.getInt("Unit", 1)==3)distanceText.setText(f.format(distance / 1609.344) + " mile");

		// 経過時間を取得
		int elapsed = status.getElapsed();
		// For example, 3725 s gives 1 h, 2 m and 5 s, shown as "1h 2 m 5 s"; under an hour the
		// hours part is dropped.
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

		mTts.setLanguage(Locale.US); // 発音地域
		mTts.setPitch(2.0f); // 音程
		mTts.setSpeechRate(1.0f); // 再生スピード
		

		// The greeting plays when elapsed is exactly 1. Otherwise the voice preference, default 1,
		// picks the interval: 1 every 10 s, 2 every minute, 3 every 5 minutes, 4 every 10 minutes.
		// With 3 at elapsed 900, 900 % 300 == 0, so it speaks "15minutes passed!", with the number
		// joined to the text without a space.
		if(elapsed==1)mTts.speak("welcome to prideto!", TextToSpeech.QUEUE_FLUSH, null);
			else if (mySharedPreferences.getInt("voice", 1)==1){	
				Information = "seconds passed!";
				if (elapsed!=0&&elapsed%10==0){
					int timedata = elapsed;
					mTts.speak(timedata+Information,
					TextToSpeech.QUEUE_FLUSH,  // Drop all pending entries in the playback queue.
					null);
				}
			}
			else if (mySharedPreferences.getInt("voice", 1)==2){	
				Information = "minutes passed!";
				if (elapsed!=0&&elapsed%60==0){
					int timedata = elapsed/60;
				mTts.speak(timedata+Information,
					TextToSpeech.QUEUE_FLUSH,  // Drop all pending entries in the playback queue.
					null);
				}
			}
			else if (mySharedPreferences.getInt("voice", 1)==3){	
				Information = "minutes passed!";
				if (elapsed!=0&&elapsed%(5*60)==0){
					int timedata = elapsed/60;
					mTts.speak(timedata+Information,
					TextToSpeech.QUEUE_FLUSH,  // Drop all pending entries in the playback queue.
					null);
				}
			}
			else if (mySharedPreferences.getInt("voice", 1)==4){	
				Information = "minutes passed!";
				if (elapsed!=0&&elapsed%(10*60)==0){
					int timedata = elapsed/60;
					mTts.speak(timedata+Information,
					TextToSpeech.QUEUE_FLUSH,  // Drop all pending entries in the playback queue.
					null);
				}
			}
	}
	
	//TextToSpeech初期化処理
	public void onInit(int status) {
	}
	
}
