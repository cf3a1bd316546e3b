/*
 * Bound service that plays songs from an in-memory playlist of file names, each resolved under
 * MusicListActivity.MEDIA_PATH. Clients fill the playlist and drive playback through the
 * MusicPlayerInterface stub returned from onBind. playFile, stop and the completion callback all
 * move currentPosition, which is -1 until a song is chosen. When a song ends the next one starts,
 * and after the last song the position wraps to 0 without playing.
 */
package org.prideto.app;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicPlayerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private MediaPlayer mp = new MediaPlayer();
    private List<String> songs = new ArrayList<String>();
    /**
     * -1 means no song has been chosen; clients read it through current() to choose between
     * starting the first song and resuming.
     */
    private int currentPosition = -1;
    private NotificationManager nm; 
    private static final int NOTIFY_ID = R.layout.music_list_activity;
    
    @Override
    public void onCreate() {
    	super.onCreate();
    	
    	nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }
    
    @Override
    public void onDestroy(){
    	// Releases the player and removes the notification with NOTIFY_ID when the service is torn
    	// down.
    	mp.stop();
    	mp.release();
    	nm.cancel(NOTIFY_ID);
    	super.onDestroy();
    }
    
    public IBinder getBinder(){
    	return mBinder;
    }
    
    private void playSong(String songName) {
    	try {
    		// reset returns the player to its idle state, so a new data source can be set whatever
    		// it was doing before.
    		mp.reset();
    		mp.setDataSource(songName);
    		mp.prepare();
    		mp.start();
        	
            // Advance to the next song when this one ends
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    			@Override
    			public void onCompletion(MediaPlayer player) {
    				nextSong();	
    			}
            	
            });
		} catch (IOException e) {}
    }

    private void nextSong() {
    	currentPosition++;
    	// With three songs, position 2 becomes 3, which is past the end, so it wraps to 0 and
    	// cancels the notification without starting playback.
    	if(currentPosition >= songs.size()) {
    		currentPosition=0;
    		nm.cancel(NOTIFY_ID);
    	} else {
    		playSong(MusicListActivity.MEDIA_PATH + songs.get(currentPosition));
    	}
    }
    
    private final MusicPlayerInterface.Stub mBinder = new MusicPlayerInterface.Stub() {
        /** {@inheritDoc} */
		@Override
		public void playFile(int pos) throws DeadObjectException {
			try {
	    		// Set before the lookup, so an out-of-range pos still becomes currentPosition even
	    		// though the IndexOutOfBoundsException stops playback.
	    		currentPosition = pos;
				playSong(MusicListActivity.MEDIA_PATH + songs.get(pos));
			} catch(IndexOutOfBoundsException e) {}
		}

		/** {@inheritDoc} */
		@Override
		public void addSongPlaylist(String song) throws DeadObjectException {
			songs.add(song);
		}
		
		/** {@inheritDoc} */
		@Override
		public void clearPlaylist() throws DeadObjectException {
			songs.clear();			
		}
		
		/** {@inheritDoc} */
		@Override
		public void pause() throws DeadObjectException {
	    	mp.pause();
		}
		
		@Override
		public void stop() throws DeadObjectException {
			nm.cancel(NOTIFY_ID);
			mp.stop();
			// Back to -1, no song chosen, so the next play request from the list screen starts
			// the first song through playFile(0) instead of resuming the stopped player.
			currentPosition = -1;
		}
		@Override
		public void play() throws DeadObjectException {
			mp.start();
		}
		
        /** {@inheritDoc} */
		@Override
		public boolean IsPlay() throws RemoteException {
			if(mp.isPlaying() == true)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		
        /** {@inheritDoc} */
		@Override
		public int current() throws RemoteException {
			// Returns the raw index, including -1.
			return currentPosition;			
		}
    };
}
