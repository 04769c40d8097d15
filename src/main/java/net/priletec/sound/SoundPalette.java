package net.priletec.sound;

import java.util.HashMap;

/**
 * <p>
 * 番号付きのBGMと効果音のスロットを持つサウンド管理クラスです
 * <p>
 * Singleton: create() makes it once and instance() returns it. The sounds are made by the
 * SoundObjectCreater given to setCreater; one BGM plays at a time and loops.
 */
public class SoundPalette {
	private static SoundPalette soundPalette = null;

	private SoundObjectCreater creater;
	private HashMap<Integer, SoundObject> bgmSlots = new HashMap<Integer, SoundObject>();
	private HashMap<Integer, SoundObject> seSlots = new HashMap<Integer, SoundObject>();
	private SoundObject currentBgm = null;

	private SoundPalette() {
	}

	public static SoundPalette create() {
		if (soundPalette == null) {
			soundPalette = new SoundPalette();
		}
		return soundPalette;
	}

	public static SoundPalette instance() {
		return soundPalette;
	}

	public void setCreater(SoundObjectCreater creater) {
		this.creater = creater;
	}

	/**
	 * Puts a looping BGM in the slot; the sound it replaces is released.
	 */
	public void addBgmMidi(int slot, String fileName) {
		SoundObject sound = creater.createObject(fileName, "bgm");
		sound.setLoopCount(-1);
		release(bgmSlots.put(slot, sound));
	}

	public void addSeMidi(int slot, String fileName) {
		release(seSlots.put(slot, creater.createObject(fileName, "se")));
	}

	private void release(SoundObject old) {
		if (old != null) {
			if (old == currentBgm) {
				currentBgm = null;
			}
			old.release();
		}
	}

	/**
	 * Stops the BGM playing now and plays the one in the slot.
	 */
	public void playBgm(int slot) {
		stop();
		currentBgm = bgmSlots.get(slot);
		restart();
	}

	public void playSe(int slot) {
		SoundObject se = seSlots.get(slot);
		if (se != null) {
			try {
				se.play();
			} catch (GameSoundException e) {
				e.printStackTrace();
			}
		}
	}

	public void stop() {
		if (currentBgm != null) {
			try {
				currentBgm.stop();
			} catch (GameSoundException e) {
				e.printStackTrace();
			}
		}
	}

	public void pause() {
		if (currentBgm != null) {
			try {
				currentBgm.pause();
			} catch (GameSoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Plays the current BGM again after pause or stop.
	 */
	public void restart() {
		if (currentBgm != null) {
			try {
				currentBgm.play();
			} catch (GameSoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Where GameCoreJNI's native side registers its sound callbacks.
	 */
	public native void nativeRegisterCallbacks();
}
