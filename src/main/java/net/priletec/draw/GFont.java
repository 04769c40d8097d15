package net.priletec.draw;

/**
 * All factories return a plain GFont. face, style and size are not stored, and getSize always
 * returns 0.
 */
public class GFont {

    /**
     * Style values chosen to match the parameters of getFont.
     */
    public static final int FACE_SYSTEM = 0;
    public static final int STYLE_PLAIN = 1;
    public static final int SIZE_MEDIUM = 2;
    public static final int SIZE_SMALL = 4;

    /**
     * デフォルトフォントであるGFontを返す。
     * @return GFontオブジェクト
     */
    public static GFont getDefaultFont() {
        return new GFont();
    }

    /**
     * フォントオブジェクトを作成する。
     * @param face フォント名
     * @param style フォントスタイル
     * @param size フォントサイズ
     * @return 指定したフォントを設定したGFontオブジェクト
     */
    public static GFont getFont(int face, int style, int size) {
        return new GFont();
    }

    /**
     * フォントのサイズを取得する。
     * @return フォントのサイズ
     */
    public int getSize() {
        return 0;
    }
}
