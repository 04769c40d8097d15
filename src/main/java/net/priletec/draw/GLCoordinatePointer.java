/*
 * Holds one quad's coordinates in a direct, native-order buffer and points GL at it, redoing as
 * little as it can. In vertex mode, a quad of the size last written is reached by translating the
 * model-view matrix rather than by rewriting the buffer. In texcoord mode, an identical rectangle
 * is skipped. clear() resets the cache.
 */
package net.priletec.draw;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLCoordinatePointer {

    public static final int MODE_VERTEX = 0;
    public static final int MODE_TEXCOORD = 1;

    FloatBuffer buffer;
    float preX;
    float preY;
    float preW;
    float preH;
    int coordinateMode;

    public GLCoordinatePointer(int mode) {
        if (mode == MODE_VERTEX) {
            // 48 bytes is four vertices times three floats times four bytes; the texcoord buffer
            // needs 4 * 2 * 4 = 32.
            ByteBuffer vb = ByteBuffer.allocateDirect(48);
            vb.order(ByteOrder.nativeOrder());
            buffer = vb.asFloatBuffer();
        } else {
            ByteBuffer vb = ByteBuffer.allocateDirect(32);
            vb.order(ByteOrder.nativeOrder());
            buffer = vb.asFloatBuffer();
        }
        // -1 marks nothing cached, so the first call with a positive size always writes the
        // buffer.
        preX = -1.0f;
        preY = -1.0f;
        preW = -1.0f;
        preH = -1.0f;
        coordinateMode = mode;
    }

    public void clear() {
        preX = -1.0f;
        preY = -1.0f;
        preW = -1.0f;
        preH = -1.0f;
    }

    public void setPointer(float x, float y, float w, float h, GL10 gl) {
        if (coordinateMode == MODE_VERTEX) {
            if ((preW != w) || (preH != h)) {
                float[] v = new float[] {
                        x, y - h, 0.0f,
                        x + w, y - h, 0.0f,
                        x, y, 0.0f,
                        x + w, y, 0.0f
                        };
                buffer.put(v);
                // put moved the position to the end. Rewinding makes GL read from the first float
                // and lets the next put overwrite it.
                buffer.position(0);
                gl.glVertexPointer(3, GL10.GL_FLOAT, 0, buffer);
            } else {
                // サイズが同じ場合は前回の頂点からの平行移動で描画する。
                gl.glMatrixMode(GL10.GL_MODELVIEW);
                gl.glLoadIdentity();

                // preX and preY hold where the buffer's vertices were built, because this branch
                // returns before updating them. For example, a quad built at x = -0.64 and drawn
                // next at x = -0.5 translates by 0.14.
                float dx = (x - preX);
                float dy = (y - preY);
                gl.glTranslatef(dx, dy, 0.0f);
                return;
            }
        } else if (coordinateMode == MODE_TEXCOORD) {
            if ((preX == x) && (preY == y) && (preW == w) && (preH == h)) {
                return;
            }
            float[]  v = new float[] {
                    x, y + h,
                    x + w, y + h,
                    x, y,
                    x + w, y
                    };
            buffer.put(v);

            buffer.position(0);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, buffer);
        }
        preX = x;
        preY = y;
        preW = w;
        preH = h;
    }
}
