/*
 * Plays one Android raw resource, chosen by the base name of a file path, through a MediaPlayer
 * behind the SoundObject interface. The constructor loads the resource and starts asynchronous
 * preparation. The listeners set in init use isPrepared to track readiness, and isPlaying and
 * isReleased to carry out a play or release that was requested before preparation finished.
 * Stopping, and finishing on its own, both stop the player and prepare it again so that play can
 * start it once more.
 */
package net.priletec.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * <p>
 * UnityもどきゲームエンジンのためのAndroidのアセットの音用クラスのクラスです
 * 
 */
public class ADSoundObject implements SoundObject {
	/**
	 * Becomes true only in the prepared or seek-complete callback; stop and completion clear it
	 * while the player prepares again.
	 */
	boolean isPrepared = false;
	MediaPlayer player;
	/**
	 * Records a requested play, so onPrepared can start a sound that was asked for before it was
	 * ready.
	 */
	boolean isPlaying;
	boolean isReleased;
	//コンストラクタです
	public ADSoundObject(String fileName, Context c,String path) {
		// Keeps only the base name for the raw-resource lookup, e.g. "se/jump.ogg" becomes "jump";
		// a name without an extension is kept whole.
		int pos = fileName.lastIndexOf('/');
		fileName = fileName.substring(pos + 1);
		pos = fileName.lastIndexOf('.');
		if (pos >= 0) fileName = fileName.substring(0, pos);
		
		isPlaying = false;
		isReleased = false;
		isPrepared = false;
		player = new MediaPlayer();
		player.setLooping(false);
		try {
			// A name with no raw resource throws NotFoundException, caught below: the sound stays
			// silent.
			AssetFileDescriptor afd = c.getResources().openRawResourceFd(
					c.getResources().getIdentifier(fileName, "raw",path));
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
			// The player holds its own copy of the descriptor.
			afd.close();
			// Listeners must be registered before prepareAsync, or onPrepared could fire with no
			// handler to set isPrepared.
			init();
			player.prepareAsync();
		} catch (IllegalArgumentException e) {
			Log.e("sound", "setDataSource() error");
			e.printStackTrace();
		} catch (IllegalStateException e) {
			Log.e("sound", "setDataSource() error");
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			Log.e("sound", "setDataSource() error");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("sound", "setDataSource() error");
			e.printStackTrace();
		}
	}
	//Sound再生時の初期化を行います
	private void init() {
		
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				isPrepared = true;
				if (isPlaying) {
					player.start();
				}
				if (isReleased) {
					player.release();
				}
				
				
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Stop followed by prepareAsync brings the finished player back to a startable
				// state; until onPrepared fires, play only sets isPlaying.
				isPrepared = false;
				isPlaying=false;
				player.stop();
				try {
					player.prepareAsync();
				} catch (IllegalStateException e) {
					Log.e("sound", "prepareAsync() error");
					e.printStackTrace();
				}
				
			}
		});
		player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				isPrepared = true;
				if (isPlaying) {
					player.start();
				}
				if (isReleased) {
					player.release();
				}
				
				
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				System.out.println("Sound Error");
				// Returning false makes MediaPlayer also call the completion listener, which runs
				// the stop-and-prepare path.
				return false;
			}
		});
		
	}

	//Soundオブジェクトの場合、play関数はストリームを止めない様に設計されています
	@Override
	public void play(){
		if (player != null) {
			isPlaying = true;
			// Before preparation this only records isPlaying for onPrepared; while already playing
			// it does nothing, so the stream is not restarted.
			if (!player.isPlaying()&&isPrepared) {
				
				player.start();
				
			}
		}
	}
	//メディアプレイヤーを開放します
	@Override
	public void release(){
		if (player != null) {
			isReleased = true;
			// An unprepared player is released later by onPrepared through isReleased.
			if (isPrepared) {
				player.release();
			}
		}
	}
	
	//Soundを停止させます
	@Override
	public void stop()throws GameSoundException{
		if (player != null) {
			// A paused player is stopped too, so the next play starts from the beginning.
			if (isPrepared) {
					isPrepared = false;
					isPlaying=false;
					player.stop();
					try {
						player.prepareAsync();
					} catch (IllegalStateException e) {
						Log.e("sound", "prepareAsync() error");
						e.printStackTrace();
					}
				
			
			}
			isPlaying=false;
		}
	}
	//Soundを一時停止します
	@Override
	public void pause()throws GameSoundException{
		if (player != null) {
			// Clearing isPlaying also cancels a play that is still waiting for preparation.
			if (isPrepared&&player.isPlaying()) {
				player.pause();
			}
			isPlaying=false;
		}
	}
	//-1を渡すと無限ループになります
	@Override
	public void setLoopCount(int count){
		if (player != null) {
			
			// Only -1 changes looping; any other count leaves the current setting, which starts as
			// no looping.
			if (count==-1) {
				player.setLooping(true);
			}
		}
	}
}
