/*
 * Abstract image; the static creater must be set before any image is loaded through it.
 */
package net.priletec.draw;

public abstract class GImage {
    // 画像の作成を行うクラス
    public static ImageCreater creater;

    public abstract GDrawContext getDrawContext();

    public abstract int getHeight();

    public abstract int getWidth();

}
