/*
 * Declares the drawing operations that each platform context implements. It also holds the anchor
 * flags they read and two sizes: gameSize, the coordinate space callers draw in, and screenSize.
 */
package net.priletec.draw;

import java.util.List;

import net.priletec.shape.GPoint;
import net.priletec.shape.GSize;

/**
 * 
 * 画面への描画を行うクラス。環境ごとにこのクラスを継承したクラスを実装する。
 *
 */
public abstract class GDrawContext {
    /**
     * Anchor values are bit flags combined with |. TOP is 0, so it means no vertical flag and y is
     * the top edge, while BOTTOM | HCENTER is 9.
     */
    public static final int TOP = 0;
    public static final int BOTTOM = 1;
    public static final int LEFT = 1 << 1;
    public static final int RIGHT = 1 << 2;
    public static final int HCENTER = 1 << 3;
    public static final int TRANS_NONE = 0;
    
    /**
     * Starts at -1 by -1. GLContext divides by these values to map game coordinates, so
     * setGameSize must run before it draws.
     */
    protected GSize gameSize = new GSize(-1, -1);
    protected GSize screenSize = new GSize(-1, -1);

    /**
     * ゲーム画面のサイズを設定する。
     * ゲーム内の座標はこのメソッドで指定したサイズ内で指定する。
     * @param width
     * @param height
     */
    public void setGameSize(int width, int height) { gameSize.setSize(width, height); }
    
    /**
     * ゲーム画面のサイズを取得する。
     * @return ゲーム画面のサイズ
     */
    public GSize getGameSize() { return gameSize; }
    
    /**
     * スクリーンのサイズを設定する。
     * @param width
     * @param height
     */
    public void setScreenSize(int width, int height) { screenSize.setSize(width, height); }
    
    /**
     * スクリーンのサイズを取得する。
     * @return スクリーンのサイズ
     */
    public GSize getScreenSize() { return screenSize; }
    
    public abstract void drawImage(GImage image, int x, int y, int anchor);

    public abstract void setColor(int color);

    public abstract void setColorWithAlpha(int r, int g, int b, int alpha);
    
    public abstract void setColorWithAlpha(int color);

    public abstract void setAlpha(int alpha);
    
    public abstract int getColor();
    
    public abstract void drawLine(int startX, int startY, int stopX, int stopY);

    public abstract void fillRect(int x, int y, int width, int height);

    public abstract void drawString(String text, int x, int y, int anchor);

    public abstract void setFont(GFont font);

    /**
     * Draws a width by height source region at its own size; the overload below scales the same
     * region into w by h.
     */
    public abstract void drawRegion(GImage image, int x_src, int y_src,
            int width, int height, int transform, int x_dest, int y_dest,
            int anchor);

    public abstract void drawRegion(GImage image, int x_src, int y_src,
            int width, int height, int transform, int x_dest, int y_dest,
            int w, int h, int anchor);

    /**
     * 画像を表示する前の初期化処理
     */
    public abstract void drawClear();
    
    /**
     * 同じ画像を複数回表示する。
     * @param image 表示対象の画像
     * @param points 表示位置のリスト
     * @param anchor アンカー
     */
    public abstract void drawImages(GImage image, List<GPoint> points, int anchor);
}
