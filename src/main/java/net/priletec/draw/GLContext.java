/*
 * Draws with OpenGL ES 1.x by mapping game coordinates onto the -1..1 clip range: x' = 2x /
 * gameWidth - 1 and y' = 2(gameHeight - y) / gameHeight - 1, so y grows downward as it does in the
 * game. Every quad is four vertices drawn as a triangle strip. The vertex and texcoord pointers
 * cache their last quad so that repeated draws can skip rebuilding buffers. setGL and a game size
 * must both be set before any draw call.
 */
package net.priletec.draw;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import net.priletec.shape.GPoint;

public class GLContext extends GDrawContext {

    GGL10 gl;
    GLCoordinatePointer vertex = new GLCoordinatePointer(
            GLCoordinatePointer.MODE_VERTEX);

    GLCoordinatePointer texcoord = new GLCoordinatePointer(
            GLCoordinatePointer.MODE_TEXCOORD);

    /**
     * With a 400 by 300 game, x = 72 and y = 110 give px = -0.64 and py ≈ 0.267, the quad's
     * top-left corner. A 128-pixel-wide image spans 0.64 in clip units.
     */
    public void drawImage(GImage image, int x, int y, int anchor) {
        // Texturing is switched on in each call because fillRect switches it off.
        gl.glEnable(GL10.GL_TEXTURE_2D);
        GLImage img = (GLImage) image;

        texcoord.setPointer(0.0f, 0.0f, 1.0f, 1.0f, gl);

        float px = (float)(x * 2) / gameSize.width - 1.0f;
        float py = (float)((gameSize.height - y) * 2) / gameSize.height - 1.0f;
        float width = (float)(img.originalBitmap.getWidth() * 2) / gameSize.width;
        float height = (float)(img.originalBitmap.getHeight() * 2) / gameSize.height;
        // HCENTER puts x at the image's middle, BOTTOM puts y at its bottom edge.
        if ((anchor & HCENTER) != 0) {
            px -= width / 2;
        }
        if ((anchor & BOTTOM) != 0) {
            py += height;
        }
        gl.glBindTexture(GL10.GL_TEXTURE_2D, img.texture);
        // Push and pop keep the translation that setPointer may load from leaking into later
        // draws.
        gl.glPushMatrix();

        vertex.setPointer(px, py, width, height, gl);

        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();
    }

    public void setGL(GGL10 g) {
        this.gl = g;
    }

    @Override
    public void setColor(int color) {
        // The alpha byte is ignored and alpha is forced to 1, so 0x00FF8000 gives (1.0, about
        // 0.502, 0.0, 1.0).
        float r = ((0x00FF0000 & color) >> 16);
        float g = ((0xFF00 & color) >> 8);
        float b = (0xFF & color);

        gl.glColor4f(r / 255.0f, g / 255.0f, b / 255.0f, 1.0f);
    }

    @Override
    public void setColorWithAlpha(int r, int g, int b, int a) {
        gl.glColor4f(r / 255.0f, g / 255.0f, b / 255.0f, a / 255.0f);
    }

    @Override
    public void setColorWithAlpha(int color) {

    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    public void drawLine(int startX, int startY, int stopX, int stopY) {

    }

    @Override
    public void fillRect(int x, int y, int w, int h) {
        // With texturing off, the quad is filled with the current colour only.
        gl.glDisable(GL10.GL_TEXTURE_2D);

        float px = (float)(x * 2) / gameSize.width - 1.0f;
        float py = (float)((gameSize.height - y) * 2) / gameSize.height - 1.0f;
        float width = (float)(w * 2) / gameSize.width;
        float height = (float)(h * 2) / gameSize.height;

        gl.glPushMatrix();

        vertex.setPointer(px, py, width, height, gl);

        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();
    }

    @Override
    public void drawString(String text, int x, int y, int anchor) {

    }

    @Override
    public void setFont(GFont font) {

    }

    @Override
    public void drawRegion(GImage image, int x_src, int y_src, int width,
            int height, int transform, int x_dest, int y_dest, int anchor) {
        // Draws at source size by passing width and height as the destination size.
        drawRegion(image, x_src, y_src, width, height, transform, x_dest, y_dest, width, height, anchor);
    }

    @Override
    public void drawRegion(GImage image, int x_src, int y_src, int width,
            int height, int transform, int x_dest, int y_dest, int w, int h,
            int anchor) {
        gl.glEnable(GL10.GL_TEXTURE_2D);
        GLImage img = (GLImage) image;

        // With x_src = 32 and width = 16 on a 256-pixel bitmap, the texture range starts at
        // 32.4/256 ≈ 0.127 and is 15.2/256 ≈ 0.059 wide. The sampled area therefore ends 0.4 px
        // short of each edge of the region.
        float insetX = x_src + 0.4f;
        float insetWidth = width - 2 * 0.4f;
        float insetY = y_src + 0.4f;
        float insetHeight = height - 2 * 0.4f;

        // 切り出し範囲を各辺0.4ピクセルずつ内側に寄せてテクスチャ座標に変換する。
        float texX = insetX / img.originalBitmap.getWidth();
        float texW = insetWidth / img.originalBitmap.getWidth();
        float texY = insetY / img.originalBitmap.getHeight();
        float texH = insetHeight / img.originalBitmap.getHeight();
        texcoord.setPointer(texX, texY, texW, texH, gl);

        float px = (float) (x_dest * 2) / gameSize.width - 1.0f;
        float py = (float) ((gameSize.height - y_dest) * 2) / gameSize.height
                - 1.0f;
        float wid = (float) (w * 2) / gameSize.width;
        float hei = (float) (h * 2) / gameSize.height;

        gl.glBindTexture(GL10.GL_TEXTURE_2D, img.texture);
        gl.glPushMatrix();

        vertex.setPointer(px, py, wid, hei, gl);

        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();
    }

    @Override
    public void drawClear() {
        // Clears only the colour buffer, to the current clear colour.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void drawImages(GImage image, List<GPoint> points, int anchor) {
        gl.glEnable(GL10.GL_TEXTURE_2D);
        GLImage img = (GLImage) image;

        texcoord.setPointer(0f, 0f, 1f, 1f, gl);

        // The buffer takes 48 bytes per point: four vertices of three floats at four bytes each.
        // It uses native byte order, as GL expects of a direct buffer.
        ByteBuffer vb = ByteBuffer.allocateDirect(points.size() * 48);
        vb.order(ByteOrder.nativeOrder());
        FloatBuffer buffer = vb.asFloatBuffer();
        for (int i = 0; i < points.size(); i++) {
            float px = (float)(points.get(i).x * 2) / gameSize.width - 1.0f;
            // Each point maps to the top-left corner of its quad, using the same formula as
            // drawImage.
            float py = (float)((gameSize.height - points.get(i).y) * 2) / gameSize.height - 1.0f;
            float width = (float)(img.originalBitmap.getWidth() * 2) / gameSize.width;
            float height = (float)(img.originalBitmap.getHeight() * 2) / gameSize.height;
            float[] v = new float[] {
                    px,
                    py - height,
                    0.0f,
                    px + width,
                    py - height,
                    0.0f,
                    px,
                    py,
                    0.0f,
                    px + width,
                    py,
                    0.0f
                    };
            buffer.put(v);
        }
        gl.glBindTexture(GL10.GL_TEXTURE_2D, img.texture);
        // glVertexPointer is pointed at this buffer below, so the cache is reset to make the next
        // setPointer rebuild its own vertices instead of translating.
        vertex.clear();
        // Each quad is a strip of its own, pointed at where it starts in the buffer, so no
        // triangles join the quads and each takes the four texture coordinates.
        for (int i = 0; i < points.size(); i++) {
            // The four vertices of point i start at float 12 * i.
            buffer.position(i * 12);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, buffer);
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        }
    }

}
