/*
 * Builds GImage objects for drawing with OpenGL ES, either as a blank bitmap of a given size or as
 * a bitmap decoded from a drawable resource picked by file name. When a GL handle is present, a
 * loaded bitmap is stretched onto a power-of-two canvas and uploaded as a texture, and the texture
 * name is stored in the image. destroyImage deletes that texture later. The handle comes from the
 * constructor or setGL, and it must be set before createImage(String) for a texture to be made.
 */
package net.priletec.draw;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

public class GLImageCreater implements ImageCreater {

	private Context context = null;
	private String tag = "GLImageCreater";
	/**
	 * Null until supplied; while it is null, loaded images get no texture.
	 */
	private GGL10 gl;

	private String packageName;

	public GLImageCreater(Context context, String packageName) {
		this.context = context;
		gl = null;
		this.packageName = packageName;
	}

	public GLImageCreater(Context context, GGL10 gl, String packageName) {
		this.context = context;
		this.gl = gl;
		this.packageName = packageName;
	}

	public void setGL(GGL10 gl) {
		this.gl = gl;
	}

	public GImage createImage(int width, int height) {
		GLImage image = new GLImage();
		// Blank images only get this 4444 bitmap; no texture is made here even when a GL handle is
		// set.
		image.originalBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_4444);
		return image;
	}

	public GImage createImage(String filename) throws IOException {
		if (context == null) {
			throw new IOException();
		}

		GLImage image = new GLImage();

		// The drawable resource name is the file name without directory and extension
		int index = filename.lastIndexOf('/');
		String resourceName = filename.substring(index + 1);
		index = resourceName.lastIndexOf('.');
		// The name must contain a dot after its last slash. For "img/player.png" the first index
		// is 3, giving "player.png", and the second is 6, giving "player".
		resourceName = resourceName.substring(0, index);

		Resources res = context.getResources();
		// Looks the name up among the drawable resources of the package given to the constructor.
		int id = res.getIdentifier(resourceName, "drawable", packageName);
		image.originalBitmap = BitmapFactory.decodeResource(res, id);
		if (image.originalBitmap == null) {
			throw new IOException();
		}

		if (gl != null) {
			image.tw = -1;
			image.th = -1;
			while (image.tw == -1 || image.th == -1) {
				image.tw = image.originalBitmap.getWidth();
				image.th = image.originalBitmap.getHeight();
			}

			// Round texture sizes up to the next power of two
			if ((image.tw & (image.tw - 1)) != 0) {
				// A width of 100 fails the test because 100 & 99 is 96, so i doubles 1, 2, 4, ...
				// up to 128; a width of 64 gives 64 & 63 = 0 and is kept.
				int i = 1;
				while (i < image.tw)
					i *= 2;
				image.tw = i;
			}
			if ((image.th & (image.th - 1)) != 0) {
				int i = 1;
				while (i < image.th)
					i *= 2;
				image.th = i;
			}

			image.mbitmap = Bitmap.createBitmap(image.tw, image.th, Bitmap.Config.ARGB_8888);
			Canvas offscreen = new Canvas(image.mbitmap);

			// The whole source is scaled to fill the texture, so a 100x60 bitmap is stretched to
			// 128x64 rather than padded.
			offscreen.drawBitmap(image.originalBitmap, new Rect(
					0,
					0,
					image.originalBitmap.getWidth(),
					image.originalBitmap.getHeight()),
					new Rect(0, 0, image.tw, image.th), null);

			int[] tex = new int[1];

			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glGenTextures(1, tex, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, tex[0]);

			// Uploads the 8888 copy as level 0 of the bound texture; the decoded original is also
			// kept in the image.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, image.mbitmap, 0);

			// Edges are clamped and both filters are linear, so the texture needs no mipmap
			// levels.
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
					GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
					GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
					GL10.GL_LINEAR);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
					GL10.GL_LINEAR);

			image.texture = tex[0];
		}
		return image;
	}

	/**
	 * Without a GL handle no texture was made, so there is none to delete.
	 */
	public void destroyImage(GImage image) {
		if (image instanceof GLImage && gl != null) {
			GLImage img = (GLImage) image;
			int[] tex = { img.texture };
			gl.glDeleteTextures(1, tex, 0);
			Log.d(tag, "glDelete tex = " + img.texture);
		}
	}
}
