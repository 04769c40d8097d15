package net.priletec.sound;

/**
 * <p>
 * UnityもどきゲームエンジンのためのAndroidのアセットの音生成インターフェースのクラスです
 * 
 */
public interface SoundObjectCreater {
	/**
	 * <p>
	 * ファイル名から音オブジェクトを生成します
	 * <p>
	 */
	public SoundObject createObject(String id,String type);
}
