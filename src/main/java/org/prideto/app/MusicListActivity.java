/*
 * Music player screen that lists the files in /sdcard/ accepted by Mp3Filter and drives
 * MusicPlayerService through its MusicPlayerInterface binder. onCreate binds to the service; once
 * the connection arrives, the list is filled and the same names are pushed into the service
 * playlist, so list positions and playlist indexes line up. The play/pause, stop and row-click
 * handlers all call through mpInterface, which stays null until the service connects and is set
 * back to null if the connection drops; while it is null they do nothing.
 */
package org.prideto.app;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicListActivity extends ListActivity {
	
	public static final String MEDIA_PATH = "/sdcard/";
	private List<String> songs = new ArrayList<String>();
	private MusicPlayerInterface mpInterface;
	Button PlayPause;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.music_list_activity);
		// BIND_AUTO_CREATE starts the service if it is not running; the binder arrives later in
		// mConnection, not during this call.
		bindService(new Intent(this, MusicPlayerService.class), mConnection, 
				Context.BIND_AUTO_CREATE);
		PlayPause 				= (Button)findViewById(R.id.play_pause);
		Button Stop 			= (Button)findViewById(R.id.stop);
		
		Button Go 				= (Button)findViewById(R.id.prideto);
		
		Go.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				finish();
			}
		});
		
		PlayPause.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (mpInterface == null) return;
				try {
					// PlayPauseAudio returns 0 after starting playback, so the button then offers
					// "pause", and 1 after pausing, so it offers "play".
					if(PlayPauseAudio() == 0)
					{
						MusicListActivity.this.PlayPause.setText("pause");
						
					}
					else
					{
						MusicListActivity.this.PlayPause.setText("play");						
					}
					
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		});
		
		Stop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (mpInterface == null) return;
				try {
					mpInterface.stop();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				// After a stop the button offers "play" again.
				MusicListActivity.this.PlayPause.setText("play");
			}
		});
		
	}
	
	/**
	 * Toggles playback; returns 0 when playback started, 1 when paused.
	 */
	private int PlayPauseAudio() throws RemoteException
	{
		int ret = -1;
		// If the player is playing, it is paused and 1 is returned. Otherwise a current index of
		// -1, meaning no song has been chosen, starts the first playlist entry, and any other
		// index resumes the player with play().
		if(mpInterface.IsPlay() == true)
		{
			mpInterface.pause();
			Toast.makeText(getApplicationContext(), "pause", Toast.LENGTH_SHORT).show();	
			ret = 1;
		}
		else
		{
			int current = mpInterface.current();
			if(current == -1)
				mpInterface.playFile(0);
			else
				 mpInterface.play();
			Toast.makeText(getApplicationContext(), "play", Toast.LENGTH_SHORT).show();	
			ret = 0;
		}		
		return ret;		
	}
	public void updateSongList() throws RemoteException {
		try {
			File home = new File(MEDIA_PATH);
			File[] songFiles = home.listFiles(new Mp3Filter());
			// The service playlist is emptied first and then gets each name in the order listFiles
			// returned them, which is the same order added to songs and shown in the adapter.
			mpInterface.clearPlaylist();
			songs.clear();
			// listFiles returns null when the directory cannot be listed; then no adapter is set
			// and the list stays empty.
			if (songFiles != null) {
				for (File file : songFiles) {
					songs.add(file.getName());
					mpInterface.addSongPlaylist(file.getName());
				}
				
				ArrayAdapter<String> songList = new ArrayAdapter<String>(this,
						R.layout.song_item, songs);
				setListAdapter(songList);
			}
		} catch (DeadObjectException e) {
			Log.e(getString(R.string.app_name), e.toString());
		}
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Stops first and then plays the tapped index, which equals the playlist position because
		// both lists were filled in the same loop.
		if (mpInterface == null) return;
		try {
			mpInterface.stop();
			PlayPause.setText("pause");			
			mpInterface.playFile(position);
		} catch (DeadObjectException e) {
			Log.e(getString(R.string.app_name), e.toString());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		unbindService(mConnection);
		super.onDestroy();
	}

	private ServiceConnection mConnection = new ServiceConnection() {
		// Called when the connection with the service is established
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Turns the binder into the interface before updateSongList runs, since that method
			// calls through it.
			mpInterface = MusicPlayerInterface.Stub.asInterface(service);
			try {
				updateSongList();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			// Called when the connection with the service has been
			// unexpectedly lost.
			mpInterface = null;
		}
	};

}
