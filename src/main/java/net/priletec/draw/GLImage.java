/*
 * GL-side image. texture is the texture name that GLContext binds when drawing it, the pixel size
 * of originalBitmap sets the size of the drawn quad, and getDrawContext draws into that bitmap
 * through a Canvas.
 */
package net.priletec.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.nio.FloatBuffer;

public class GLImage extends GImage  {
    FloatBuffer buf;
    int texture;

    int tw;
    int th;

    Bitmap originalBitmap = null;
    Bitmap mbitmap;
    public static Context c = null;
    
    GLImage() {
    }

    /* (非 Javadoc)
     * @see net.priletec.draw.GImage#getHeight()
     */
    @Override
    public int getHeight() {
        return originalBitmap != null? originalBitmap.getHeight() : -1;
    }

    /* (非 Javadoc)
     * @see net.priletec.draw.GImage#getWidth()
     */
    @Override
    public int getWidth() {
        return originalBitmap != null? originalBitmap.getWidth() : -1;
    }

    /**
     * Returns a new CVDrawContext on each call, drawing onto originalBitmap.
     */
    public GDrawContext getDrawContext() {
        Canvas canvas = new Canvas(originalBitmap);
        GDrawContext g = new CVDrawContext(canvas);
        return g;
    }
}
