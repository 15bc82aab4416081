/*
 * Keeps a request's target size and crop settings in a mutable builder whose fields callers set
 * directly or through resize.
 */
package imaging;

/** Size and crop options of a LoadRequest. */
public final class RequestSpec {

    public static final class Builder {
        public int targetWidth;
        public int targetHeight;
        public boolean cropEnabled;
        public int cropGravity;

        public Builder resize(int width, int height) {
            this.targetWidth = width;
            this.targetHeight = height;
            return this;
        }

        /**
         * True when either dimension is non-zero, so resize(0, 0) means no size was asked for.
         */
        public boolean hasSize() {
            return targetWidth != 0 || targetHeight != 0;
        }
    }
}
