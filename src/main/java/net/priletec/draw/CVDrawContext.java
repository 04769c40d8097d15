package net.priletec.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

import net.priletec.shape.GPoint;

/**
 * Bitmapに対する描画機能を提供するクラス。Androidの場合はCanvasで実装される。
 * 
 */
public class CVDrawContext extends GDrawContext {

    /**
     * A single Paint carries the current color and style across calls.
     */
    Canvas canvas;
    Paint paint;

    /**
     * コンストラクタ
     * @param c 描画対象のCanvas
     */
    public CVDrawContext(Canvas c) {
        canvas = c;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // This later call wins, so the starting color is 0x88888888, a half-transparent grey.
        paint.setColor(0x88888888);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 描画対象のCanvasを設定する。
     * @param c Canvas
     */
    public void setCanvas(Canvas c) {
        canvas = c;
    }

    /* (非 Javadoc)
     * @see net.priletec.draw.GDrawContext#drawImage(net.priletec.draw.GImage, int, int, int)
     */
    public void drawImage(GImage image, int x, int y, int anchor) {
        // Only ADImage works here. A GLImage passed in throws ClassCastException.
        ADImage img = (ADImage) image;
        int px = x;
        int py = y;
        if ((anchor & net.priletec.draw.GDrawContext.HCENTER) != 0) {
            px = x - img.originalBitmap.getWidth() / 2;
        }
        if ((anchor & net.priletec.draw.GDrawContext.BOTTOM) != 0) {
            py = y - img.originalBitmap.getHeight();
        }
        // Drawn with a null Paint, so the current color and alpha do not affect images.
        canvas.drawBitmap(img.originalBitmap, px, py, null);
    }

    /* (非 Javadoc)
     * @see net.priletec.draw.GDrawContext#setColor(int)
     */
    @Override
    public void setColor(int color) {
        paint.setColor(color - 0x01000000);
    }

    /* (非 Javadoc)
     * @see net.priletec.draw.GDrawContext#setColorWithAlpha(int, int, int, int)
     */
    @Override
    public void setColorWithAlpha(int r, int g, int b, int a) {
        // Android's setARGB takes alpha first, so the arguments are reordered.
        paint.setARGB(a, r, g, b);
    }

    /* (非 Javadoc)
     * @see net.priletec.draw.GDrawContext#getColor()
     */
    @Override
    public int getColor() {
        return paint.getColor();
    }

    /* (非 Javadoc)
     * @see net.priletec.draw.GDrawContext#setColorWithAlpha(int)
     */
    @Override
    public void setColorWithAlpha(int color) {
        // Takes a full ARGB int unchanged, including its alpha byte.
        paint.setColor(color);
    }

    /* (非 Javadoc)
     * @see net.priletec.draw.GDrawContext#setAlpha(int)
     */
    public void setAlpha(int a) {
        paint.setAlpha(a);
    }

    /* (非 Javadoc)
     * @see net.priletec.draw.GDrawContext#drawLine(int, int, int, int)
     */
    @Override
    public void drawLine(int startX, int startY, int stopX, int stopY) {
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    /* (非 Javadoc)
     * @see net.priletec.draw.GDrawContext#fillRect(int, int, int, int)
     */
    @Override
    public void fillRect(int x, int y, int width, int height) {
        // FILL is set only for this call and reset to STROKE afterwards, so drawLine keeps
        // stroking.
        paint.setStyle(Paint.Style.FILL);
        // Canvas takes right and bottom edges, so width and height are added to x and y.
        canvas.drawRect(x, y, x + width, y + height, paint);
        paint.setStyle(Paint.Style.STROKE);
    }

    /* (非 Javadoc)
     * @see net.priletec.draw.GDrawContext#drawString(java.lang.String, int, int, int)
     */
    public void drawString(String text, int x, int y, int anchor) {
        // drawText treats y as the text baseline. The anchor is not used.
        canvas.drawText(text, x, y, paint);
    }

    /* (非 Javadoc)
     * @see net.priletec.draw.GDrawContext#setFont(net.priletec.draw.GFont)
     */
    @Override
    public void setFont(GFont font) {

    }

    /* (非 Javadoc)
     * @see net.priletec.draw.GDrawContext#drawRegion(net.priletec.draw.GImage, int, int, int, int, int, int, int, int)
     */
    public void drawRegion(GImage image, int x_src, int y_src, int width,
            int height, int transform, int x_dest, int y_dest, int anchor) {
        ADImage img = (ADImage) image;
        // Source and destination are the same size, so there is no scaling. transform and anchor
        // are not used.
        Rect src = new Rect(x_src, y_src, x_src + width, y_src + height);
        Rect dst = new Rect(x_dest, y_dest, x_dest + width, y_dest + height);

        canvas.drawBitmap(img.originalBitmap, src, dst, paint);
    }

    /* (非 Javadoc)
     * @see net.priletec.draw.GDrawContext#drawRegion(net.priletec.draw.GImage, int, int, int, int, int, int, int, int, int, int)
     */
    public void drawRegion(GImage image, int x_src, int y_src, int width,
            int height, int transform, int x_dest, int y_dest, int w, int h,
            int anchor) {
        ADImage img = (ADImage) image;
        Rect src = new Rect(x_src, y_src, x_src + width, y_src + height);
        // The destination is w by h, so the region is stretched from width by height.
        Rect dst = new Rect(x_dest, y_dest, x_dest + w, y_dest + h);

        canvas.drawBitmap(img.originalBitmap, src, dst, paint);
    }

    /* (非 Javadoc)
     * @see net.priletec.draw.GDrawContext#drawClear()
     */
    @Override
    public void drawClear() {
        // Fills the whole canvas opaque black, whatever the Paint holds.
        canvas.drawColor(0xFF000000);
    }

    /* (非 Javadoc)
     * @see net.priletec.draw.GDrawContext#drawImages(net.priletec.draw.GImage, java.util.List, int)
     */
    @Override
    public void drawImages(GImage image, List<GPoint> points, int anchor) {

    }
}
