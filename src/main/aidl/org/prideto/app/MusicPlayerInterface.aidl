package org.prideto.app;

interface MusicPlayerInterface {
	void playFile(int pos);
	void addSongPlaylist(String song);
	void clearPlaylist();
	void pause();
	void stop();
	void play();
	boolean IsPlay();
	int current();
}
