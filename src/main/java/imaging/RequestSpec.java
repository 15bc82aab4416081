package imaging;

/** Size and crop options of a LoadRequest. */
public final class RequestSpec {

    public final int targetWidth;
    public final int targetHeight;
    public final boolean cropEnabled;
    public final int cropGravity;

    RequestSpec(Builder builder) {
        this.targetWidth = builder.targetWidth;
        this.targetHeight = builder.targetHeight;
        this.cropEnabled = builder.cropEnabled;
        this.cropGravity = builder.cropGravity;
    }

    public static final class Builder {
        public int targetWidth;
        public int targetHeight;
        public boolean cropEnabled;
        public int cropGravity;

        public Builder resize(int width, int height) {
            if (width < 0 || height < 0) {
                throw new IllegalArgumentException("Width and height must be positive.");
            }
            this.targetWidth = width;
            this.targetHeight = height;
            return this;
        }

        public boolean hasSize() {
            return targetWidth != 0 || targetHeight != 0;
        }

        public RequestSpec build() {
            return new RequestSpec(this);
        }
    }
}
