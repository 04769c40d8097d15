/*
 * Image backed by an Android Bitmap. Width and height come from originalBitmap and are -1 while it
 * is unset. getDrawContext wraps that bitmap in a new Canvas so that CVDrawContext draws straight
 * into its pixels.
 */
package net.priletec.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.nio.FloatBuffer;

public class ADImage extends GImage {
    FloatBuffer buf;
    int texture;

    int tw;
    int th;

    Bitmap originalBitmap = null;
    Bitmap mbitmap;
    public static Context c = null;

    ADImage() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.priletec.draw.GImage#getHeight()
     */
    @Override
    public int getHeight() {
        return originalBitmap != null ? originalBitmap.getHeight() : -1;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.priletec.draw.GImage#getWidth()
     */
    @Override
    public int getWidth() {
        return originalBitmap != null ? originalBitmap.getWidth() : -1;
    }

    public GDrawContext getDrawContext() {
        // Each call builds a new Canvas, and an Android Canvas needs a mutable bitmap.
        Canvas canvas = new Canvas(originalBitmap);
        GDrawContext g = new CVDrawContext(canvas);
        return g;
    }
}
