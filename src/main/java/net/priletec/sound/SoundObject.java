package net.priletec.sound;

/**
 * <p>
 * UnityもどきゲームエンジンのためのAndroidの効果音インターフェースです
 * 
 */
interface SoundObject {
	/**
	 * <p>
	 * 音を再生します
	 * <p>
	 */
	public void play()throws GameSoundException;
	/**
	 * <p>
	 * 音を停止させます
	 * <p>
	 */
	public void stop()throws GameSoundException;
	/**
	 * <p>
	 * 音を一時停止させます
	 * <p>
	 */
	public void pause()throws GameSoundException;
	/**
	 * <p>
	 * ループ回数をセットします
	 * -1を入れると無限ループになります
	 * <p>
	 */
	public void setLoopCount(int loopNumber);
	//メモリ開放用のreleaseメソッドです
	public void release();
	
}
