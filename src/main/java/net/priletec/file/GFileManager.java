/*
 * Holds one process-wide file manager: instance() returns null until a subclass registers itself
 * through setFileManager, and each later registration replaces the earlier one.
 */
package net.priletec.file;

import java.io.InputStream;

public abstract class GFileManager {
	private static GFileManager manager = null;

	public abstract InputStream getFileInputStream(String filename);

	public abstract byte[] getFileData(String filename);

	public static GFileManager instance() {
		return manager;
	}

	protected static void setFileManager(GFileManager fileManager) {
		manager = fileManager;
	}
}
