package net.priletec.shape;

public class GSize {
      public int width; // 幅
      public int height; // 高さ

      /**
       * 指定した幅、高さを持つGSizeを生成する。
       * @param width 幅
       * @param height 高さ
       */
      public GSize(int width, int height) {
          // No check is made, so zero or negative values are stored as given.
          this.width = width;
          this.height = height;
      }

      /**
       * 指定したGSizeと同じ幅、高さを持つGSizeを生成する。
       * @param size サイズ
       */
      public GSize(GSize size) {
          // Copies the two ints, so later changes to either object do not affect the other; a null
          // size throws NullPointerException.
          this.width = size.width;
          this.height = size.height;
      }


      /**
       * 指定した幅、高さを設定する。
       * @param width 幅
       * @param height 高さ
       */
      public void setSize(int width, int height) {
          this.width = width;
          this.height = height;
      }

      /**
       * このサイズの幅、高さの値に指定した値を加算する。
       * @param width 幅に加算する値
       * @param height 高さに加算する値
       */
      public void translate(int width, int height) {
          // Adds to the current values rather than replacing them; int overflow wraps around.
          this.width += width;
          this.height += height;
      }

        /**
         * 指定されたオブジェクトがこのGSizeと等しい場合にtrueを返す。
         * @param obj 比較対象となるオブジェクト
         */
        @Override
        public boolean equals(Object obj) {
            boolean result = false;
            if (obj instanceof GSize) {
                GSize other = (GSize)obj;
                if ((this.width == other.width) &&
                    (this.height == other.height)) {

                    result = true;
                    }
                }
            return result;
        }
}
