/*
 * A singleton music player that plays songs from a PlayList through one MediaPlayer, created with
 * the instance and reused via reset and prepareAsync. play() either resumes a paused track or
 * loads the playlist's current song. playLast, playNext and the completion handler move the
 * playlist's position and then call play() to load the new song. Registered callbacks hear status
 * changes, switches, completion and where the previous song stopped. releasePlayer tears
 * everything down, and the next getInstance call builds a new player.
 */
package com.bridarex.media.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bridarex.media.model.PlayList;
import com.bridarex.media.model.Song;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicPlayer implements MediaPlayer.OnCompletionListener, IPlayback {
	private static final String LOG_TAG = "Player";

	public static final int STATE_PREPARING = -1;
	public static final int STATE_PLAYING = 0;
	public static final int STATE_PAUSED = 1;

	private AudioManager audioManager;
	/**
	 * Volatile so the double-checked locking in getInstance sees a fully built instance.
	 */
	private static volatile MusicPlayer instance;
	private PlayList playList;
	private Song currentSong;
	private List<Callback> callbacks = new ArrayList<>();

	private MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * True after pause(); the next play() resumes the loaded track instead of reloading the
	 * current song.
	 */
	private boolean paused;

	public static MusicPlayer getInstance() {
		if (instance == null) {
			synchronized (MusicPlayer.class) {
				if (instance == null) {
					instance = new MusicPlayer();
				}
			}
		}
		return instance;
	}

	private MusicPlayer() {
		playList = new PlayList();
		mediaPlayer.setOnCompletionListener(this);
	}

	private void init() {

	}

	/**
	 * Set current play list
	 * 
	 * @param list
	 *            PlayList
	 */
	@Override
	public void setPlayList(PlayList list) {
		// A null list becomes an empty one, so play() finds no song instead of failing on null.
		this.playList = list == null ? new PlayList() : list;
	}

	@Override
	public boolean play() {
		final Song song = playList.getCurrentSong();

		// Resuming ignores which song is current, so callers that want a fresh load clear paused
		// first, as every play overload and the track switches do.
		if (paused) {
			paused = false;
			if (mediaPlayer != null) {
				mediaPlayer.start();
			}
			notifyPlayStatus(STATE_PLAYING);
			return true;
		}

		if (song == null) {
			return false;
		}

		try {
			// On switching to a different song id, the old song's position is saved in whole
			// seconds (95300 ms gives "95") and reported so it can be continued later.
			if (currentSong == null || !currentSong.getId().equals(song.getId())) {
				if (currentSong != null && mediaPlayer != null) {
					currentSong.setPlayingSecond(mediaPlayer.getCurrentPosition() / 1000 + "");
					notifyPlayingContinue(currentSong);
				}

				currentSong = song;
			}

			mediaPlayer.reset();
			mediaPlayer.setDataSource(song.getPath());
			mediaPlayer.prepareAsync();
			notifyPlayStatus(STATE_PREPARING);

			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mediaPlayer.start();
					notifyPlayStatus(STATE_PLAYING);
					notifyPlayCurrent(song);
				}
			});
		} catch (IOException e) {
			Log.e(LOG_TAG, "play: ", e);
			notifyPlayStatus(STATE_PAUSED);

			return false;
		}

		return true;
	}

	@Override
	public boolean play(PlayList list) {
		if (list != null) {
			paused = false;
			setPlayList(list);
			return play();
		}
		return false;
	}

	@Override
	public boolean play(PlayList list, int index) {
		// The index must be within the list: with 3 songs only 0 to 2 are accepted.
		if (list != null && index >= 0 && index < list.getNumOfSongs()) {
			paused = false;
			list.setPlayingIndex(index);
			setPlayList(list);
			return play();
		}
		return false;
	}
	
	@Override
	public boolean play(Song song) {
		if (song != null) {
			paused = false;
			// Replaces the current playlist's contents with just this song rather than installing
			// a new list.
			playList.getSongs().clear();
			playList.getSongs().add(song);
			return play();
		}
		return false;
	}

	@Override
	public boolean playLast() {
		paused = false;
		if (playList.hasLast()) {
			Song song = playList.last();
			play();
			notifySwitchLast(song);
			return true;
		}
		return false;
	}

	@Override
	public boolean playNext() {
		paused = false;
		if (playList.hasNext(false)) {
			Song song = playList.next();
			play();
			notifySwitchNext(song);
			return true;
		}
		return false;
	}

	@Override
	public boolean pause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			this.paused = true;
			notifyPlayStatus(STATE_PAUSED);
			return true;
		}
		return false;
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
	}

	@Override
	public int getProgress() {
		return mediaPlayer.getCurrentPosition();
	}

	@Nullable
	@Override
	public Song getPlayingSong() {
		return playList.getCurrentSong();
	}

	@Override
	public boolean seekTo(int duration) {
		boolean success = false;
		if (!playList.getSongs().isEmpty()) {
			Song mCurrentSong = playList.getCurrentSong();
			if (null != mCurrentSong) {
				// if seek to end, do next
				if (mCurrentSong.getDuration() <= duration) {
					onCompletion(mediaPlayer);
				} else {
					mediaPlayer.seekTo(duration);
				}
				success = true;
			}
		}
		return success;

	}

	@Override
	public void setPlayMode(PlayMode playMode) {
		playList.setPlayMode(playMode);
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		Song song = null;
		// SINGLE replays the same song; otherwise the next song plays if the list allows one. With
		// none, callbacks get onComplete with null.
		if (playList.getPlayMode() == PlayMode.SINGLE) {
			song = playList.getCurrentSong();
			play();
		} else if (playList.hasNext(true)) {
			song = playList.next();
			play();
		}
		notifyComplete(song);
	}

	@Override
	public void releasePlayer() {
		// After this the instance cannot play again; clearing the static lets getInstance create a
		// new one.
		playList = null;
		mediaPlayer.reset();
		mediaPlayer.release();
		mediaPlayer = null;
		instance = null;
	}

	@Override
	public void registerCallback(Callback callback) {
		callbacks.add(callback);
	}

	@Override
	public void unregisterCallback(Callback callback) {
		callbacks.remove(callback);
	}

	@Override
	public void removeCallbacks() {
		callbacks.clear();
	}

	private void notifyPlayStatus(int state) {

		// Only status notifications swallow callback exceptions; the other notify methods let them
		// propagate to the caller.
		try{
			for (Callback callback : callbacks) {
				if (callback != null) {
					callback.onPlayStatusChanged(state);
				}
			}
		}catch (Exception e){

		}
	}

	private void notifyPlayCurrent(Song song) {
		for (Callback callback : callbacks) {
			callback.onPlayCurrent(song);
		}
	}

	private void notifyPlayingContinue(Song song) {
		for (Callback callback : callbacks) {
			callback.onPlayingContinue(song);
		}
	}

	private void notifySwitchLast(Song song) {
		for (Callback callback : callbacks) {
			callback.onSwitchLast(song);
		}
	}

	private void notifySwitchNext(Song song) {
		for (Callback callback : callbacks) {
			callback.onSwitchNext(song);
		}
	}

	private void notifyComplete(Song song) {
		for (Callback callback : callbacks) {
			callback.onComplete(song);
		}
	}
}
