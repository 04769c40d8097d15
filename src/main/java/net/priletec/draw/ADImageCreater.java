/*
 * Builds ADImage objects for Android, either as an empty bitmap of a given size or by decoding a
 * drawable resource that is found by file name within the given package.
 */
package net.priletec.draw;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/*
 * Androidの画像ファイルを作成するクラス。
 */
public class ADImageCreater implements ImageCreater {

    private String packageName;
    private Context c = null;

    /**
     * コンストラクタ
     * 
     * @param c
     *            Activity(this)
     * @param packageName
     */
    public ADImageCreater(Context c, String packageName) {
        this.c = c;
        this.packageName = packageName;
    }

    @Override
    public GImage createImage(int width, int height) {
        ADImage gi = new ADImage();
        // ARGB_4444 stores 4 bits per channel, so 16 bits per pixel.
        gi.originalBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_4444);
        return gi;
    }

    /**
     * 画像をファイルから作成する。
     * 
     * @param filename
     *            File name.
     */
    @Override
    public GImage createImage(String filename) throws IOException {

        // Loading by name needs a Context for its Resources, and without one it fails with
        // IOException.
        if (c == null) {
            throw new IOException();
        }

        ADImage gi = new ADImage();

        // 画像ファイルから拡張子を除いたリソース名を作成。
        int pathOffset = filename.lastIndexOf('/');
        // The directory and extension are dropped, so "img/title.png" becomes "title", the
        // drawable name that is looked up. A name with no dot makes substring(0, -1) throw
        // StringIndexOutOfBoundsException.
        String imageName = filename.substring(pathOffset + 1);
        int resNameOffset = imageName.lastIndexOf('.');
        String resImageName = imageName.substring(0, resNameOffset);

        Resources r = c.getResources();

        // 文字列からリソースIDを取得
        int resID = r.getIdentifier(resImageName, "drawable", packageName);

        gi.originalBitmap = BitmapFactory.decodeResource(r, resID);
        // A failed decode comes out as IOException, which is what callers such as TitleContent
        // catch.
        if (gi.originalBitmap == null) {
            throw new IOException();
        }
        return gi;
    }

    @Override
    public void destroyImage(GImage image) {

    }
}
