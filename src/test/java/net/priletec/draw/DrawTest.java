package net.priletec.draw;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import net.priletec.shape.GPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Where the draw contexts put images: the anchor on a canvas and in GL, and the quads of a GL
 * image drawn at several points. The game is 400x300, the image 40x20.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/** The GL calls that place quads: each vertex pointer's first vertex, and each draw. */
	private final List<String> calls = new ArrayList<String>();
	private final GGL10 gl = new GGL10((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				if (method.getName().equals("glVertexPointer")) {
					FloatBuffer buffer = (FloatBuffer) args[3];
					calls.add("vertex " + buffer.get(buffer.position()) + " " + buffer.get(buffer.position() + 1));
				} else if (method.getName().equals("glDrawArrays")) {
					calls.add("draw " + args[1] + " " + args[2]);
				}
				return method.getReturnType() == int.class ? (Object) 0 : null;
			}));

	@Test
	public void aCentredImageOnACanvasHasItsMiddleAtX() {
		float[] at = new float[2];
		Canvas canvas = new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				at[0] = left;
				at[1] = top;
			}
		};
		GImage image = new ADImageCreater(context, context.getPackageName()).createImage(40, 20);
		new CVDrawContext(canvas).drawImage(image, 100, 50, GDrawContext.HCENTER | GDrawContext.BOTTOM);
		assertEquals("[80.0, 30.0]", Arrays.toString(at));
	}

	/** In GL's units the image is 0.2 wide and 2/15 high; (200,150) is the middle of the screen. */
	@Test
	public void glPlacesAnImageByItsAnchorAndDrawsEachPointsQuadApart() {
		GLContext screen = new GLContext();
		screen.setGL(gl);
		screen.setGameSize(400, 300);
		GImage image = new GLImageCreater(context, gl, context.getPackageName()).createImage(40, 20);

		screen.drawImage(image, 200, 150, GDrawContext.HCENTER | GDrawContext.BOTTOM);
		assertEquals(Arrays.asList("vertex -0.1 0.0", "draw 0 4"), calls);

		calls.clear();
		screen.drawImages(image, Arrays.asList(new GPoint(0, 0), new GPoint(200, 150)), 0);
		float height = (float) (20 * 2) / 300;
		assertEquals(Arrays.asList("vertex -1.0 " + (1.0f - height), "draw 0 4", "vertex 0.0 " + (0.0f - height),
				"draw 0 4"), calls);
	}

	/** The activity's creater has no GL until the surface is made; its images have no texture to delete. */
	@Test
	public void anImageMadeWithoutGLIsDestroyedWithoutIt() throws Exception {
		GLImageCreater creater = new GLImageCreater(context, context.getPackageName());
		creater.destroyImage(creater.createImage("bomb.png"));
	}
}
