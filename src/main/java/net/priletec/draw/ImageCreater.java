/*
 * Declares how images are made from a size or a file name and later released.
 */
package net.priletec.draw;

import java.io.IOException;

public interface ImageCreater {
	public GImage createImage(int width, int height);

	public GImage createImage(String filename) throws IOException;

	public void destroyImage(GImage image);
}
