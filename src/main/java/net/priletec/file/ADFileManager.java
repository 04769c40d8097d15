/*
 * Reads files from the application's assets through the Android AssetManager, either as an open
 * stream or as a whole byte array; create() also registers the new instance as the shared
 * GFileManager.
 */
package net.priletec.file;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ADFileManager extends GFileManager {
	Context context;

	public ADFileManager(Context context) {
		this.context = context;
	}

	/**
	 * Returns null when the asset cannot be opened; the caller owns any stream returned and must
	 * close it.
	 */
	@Override
	public InputStream getFileInputStream(String filename) {
		AssetManager manager = context.getResources().getAssets();
		InputStream in = null;
		try {
			in = manager.open(filename);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return in;
	}

	@Override
	public byte[] getFileData(String filename) {
		 // リソースマネージャを、アプリケーションのコンテキストから取得する。
		AssetManager as = context.getResources().getAssets();
		 // assets 内のファイルのストリーム
		InputStream in = null;
		 ByteArrayOutputStream out = new ByteArrayOutputStream();
		 // On a read error the bytes read so far are still returned, so an asset that cannot be
		 // opened yields an empty array rather than null.
		 try {
		 in = as.open(filename);
		 // 4KB
		 final int DEFAULT_BUFFER_SIZE = 1024 * 4;
		 byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];

		 for (;;) {
		 int n = in.read(buffer);
		 if (-1 == n) // ストリーム終端まで読み取っていた。
		 break;
		 out.write(buffer, 0, n);
		 }
		 } catch (IOException e) {
		 e.printStackTrace();
		 } finally {
		 // エラーが出ようが出まいが、InputStreamはクローズしておきましょう。
		 if (null != in) {
		 try {
		 in.close();
		 } catch (IOException e) {
		 e.printStackTrace();
		 }
		 }
		 }
		// 結果をツラツラ返して終了。
		return out.toByteArray();
	}
	
	public static GFileManager create(Context context) {
		ADFileManager fileManager = new ADFileManager(context);
		setFileManager(fileManager);
		return fileManager;
	}

}
