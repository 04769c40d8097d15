package net.priletec.sound;

/**
 * <p>
 * UnityもどきゲームエンジンのためのAndroidのサウンドエクセプションクラスです
 * 
 */
@SuppressWarnings("serial")
public class GameSoundException extends Exception {
}
