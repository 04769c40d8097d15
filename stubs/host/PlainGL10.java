/*
 * Stand-in for the device's OpenGL ES 1.0, which a host without a GPU lacks: a GL10 that draws
 * nothing and hands out texture names, so that the game's renderer can run where the start and the
 * tests call it in place of the GL thread.
 */
package host;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class PlainGL10 {
	private PlainGL10() {
	}

	public static GL10 create() {
		final int[] lastName = {0};
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int[] names = (int[]) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) {
							names[(Integer) args[2] + i] = ++lastName[0];
						}
					}
					Class<?> type = method.getReturnType();
					return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null;
				});
	}
}
