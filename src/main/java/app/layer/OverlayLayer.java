package app.layer;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import animation.AnimationController;
import animation.AnimationSet;
import animation.BitmapShaderDrawer;
import app.galtatec.FileBackedBitmap;
import app.editor.panel.DraftFiles;
import app.util.AppPaths;
import app.util.DensityUtils;
import editor.overlay.BaseTool;
import editor.overlay.DefaultTool;
import editor.overlay.TransformTool;
import transform.DrawContext;
import transform.TransformModel;

//A freely moveable drawing layer which draws it's content with transformations.
public abstract class OverlayLayer implements Parcelable {

    /** The Constant SERIALIZER. */
    public static final Gson SERIALIZER = new Gson();
    public static final Gson GSON = SERIALIZER;
    public static final Gson MAPPER = SERIALIZER;

    /** Layer identifier. */
    public int layerId;

    /** Layer order index. */
    public int layerIndex;

    /** Layer type identifier. */
    public String type;

    /** Transformation of the layer. */
    public DrawContext transformState;

    public boolean selected;
    public boolean freeTransformed = false;

    // Switches between the default state and the transform tool.
    public boolean active;

    public boolean enabled;

    public boolean locked = false;
    /** Set on a text just added, until its first edit is done. */
    public boolean isNew;
    public LifeSpan lifeSpan = LifeSpan.create(0, Integer.MAX_VALUE);

    public BaseTool<? extends OverlayLayer> state; // Current state.
    public final DefaultTool defaultState; // Default state.

    // Transform tool, created on first activation.
    public TransformTool cache;
    //3D transform state
    public Transform3D transform3D;

    public AnimationController animationSet = new AnimationController();
    // Reused local bounds.
    public RectF bounds;
    //Background style, can be null
    public FillRenderer fillRenderer;

    /** Optional mask image applied as a shader to the content. */
    public BitmapShaderDrawer mask;

    // Passed to the transform tool on creation.
    public Marker animationData;

    // Listener callback.
    public ChangeCallback changeListener;

    /**
     * Leaves transformState null; it must be set before bounds, hit tests or drawing are used.
     */
    public OverlayLayer(String type) {
        this.type = type;
        defaultState = new DefaultTool(this);
        state = defaultState;
    }

    public OverlayLayer(String type, DrawContext context) {
        this.type = type;
        setDrawContext(context);
        defaultState = new DefaultTool(this);
        state = defaultState;
    }

    public final void setDrawContext(DrawContext context) {
        transformState = context;
        if (context != null) {
            // Links the context back to this layer, which is why every assignment should go
            // through this method.
            context.owner = this;
        }
    }

    /**
     * @return whether the layer is a {@link BitmapItem}.
     */
    public boolean isGroupLayer() {
        return this instanceof BitmapItem;
    }

    public boolean isTextLayer() {
        return false;
    }

    /** Whether the content is drawn with an offset (3D tilt) beyond its plain bounds. */
    public boolean hasOffset() {
        return false;
    }

    public final void setMatrixState(DrawContext context) {
        setDrawContext(context);
    }

    /**
     * Instantiates a new overlay layer.
     *
     * @param type the type
     * @param in   the in
     */
    public OverlayLayer(String type, Parcel in) {
        this.type = type;

        // Reads run in the same order as writeToParcel writes; both must be changed together.
        transformState = (DrawContext) in.readParcelable(DrawContext.class.getClassLoader());
        // Also sets the owner back-reference of the context just read.
        setDrawContext(transformState);
        selected = in.readInt() == 1;
        freeTransformed = in.readInt() == 1;
        active = in.readInt() == 1;
        layerIndex = in.readInt();
        layerId = in.readInt();
        enabled = in.readInt() == 1;
        locked = in.readInt() == 1;
        lifeSpan = (LifeSpan) in.readParcelable(LifeSpan.class.getClassLoader());
        //Animation set
        String json = in.readString();
        AnimationSet animationConfig = SERIALIZER.fromJson(json, AnimationSet.class);
        // An empty or null JSON keeps the default animation controller.
        if (animationConfig != null) animationSet = AnimationController.fromConfig(animationConfig);
        defaultState = new DefaultTool(this);
        state = defaultState;
        //mask filePath
        String path = in.readString();
        // An empty path means no mask was written.
        if (!TextUtils.isEmpty(path)) {
            FileBackedBitmap b = new FileBackedBitmap();
            b.filePath = path;
            mask = new BitmapShaderDrawer(b);
        }
    }

    public void copyStateFrom(OverlayLayer other) {
        setDrawContext(other.transformState);
        selected = other.selected;
    }

    public void notifyChanged() {
        ChangeCallback cb = changeListener;
        if (cb != null) cb.onChanged();
    }

    public void onZOrderChanged(int oldZ) {
        // no-op
    }

    /** Resets current selection state. */
    public final void resetSelection() {
        selected = false;
        // Only leaving the active state swaps the tool, so an inactive layer gets no change
        // callback.
        if (active) {
            active = false;
            updateCacheState();
        }
    }

    /** Ends editing of this layer: it is no longer selected or active. */
    public final void finishEditing() {
        resetSelection();
    }

    public final void setFill(ShapeStyle2 fill) {
        if (fill == null) {
            fillRenderer = null;
        } else {
            FillRenderer shapeDrawer = fillRenderer;
            if (shapeDrawer == null) {
                fillRenderer = new FillRenderer(fill);
            } else {
                shapeDrawer.fillStyle = fill;
                // The renderer is rebuilt only when the shape id differs; color and invalidation
                // are always applied.
                if (!fill.shape.equals(shapeDrawer.shapeType)) shapeDrawer.updateShape();
                shapeDrawer.paint.setColor(fill.color);
                shapeDrawer.shape.invalidate();
            }
        }
        notifyChanged();
    }

    public boolean isAnimating() {
        return false;
    }

    /**
     * Switches between the default state and the transform tool state.
     */
    public final void updateCacheState() {
        BaseTool<? extends OverlayLayer> old = state;
        if (active) {
            // The transform tool is created once and reused; later activations only reset its
            // handles.
            if (cache == null) {
                TransformTool tool = new TransformTool(this);
                cache = tool;
                tool.listener = animationData;
            } else {
                cache.resetHandles();
            }
            state = cache;
        } else {
            state = defaultState;
        }

        // Listeners are notified only when the tool really switches.
        boolean changed = old != state;
        if (changed) notifyChanged();
    }

    /**
     * Point using origin coordinates.
     *
     * @param x x-coordinate.
     * @param y y-coordinate.
     * @return  whether the point is inside the content.
     */
    public final boolean containsPoint(float x, float y) {
        // The point is mapped in place through the inverse transform; the edges count as inside.
        float[] points = {x, y};
        //Map canvas to content point
        transformState.mapPointInverse(points, points);
        x = points[0]; y = points[1];
        return x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight();
    }

    /**
     * Returns whether the layer is in a cached state.
     *
     * @return true, if is cached
     */
    public boolean isCached() {
        return false;
    }

    public abstract float getHeight();

    /**
     * Layer content width.
     *
     * @return  the width the of the item
     */
    public abstract float getWidth();

    /**
     * Actual transformed content width.
     *
     * @return  drawn width
     */
    public final float getScaledWidth() {
        DrawContext cxt = transformState;
        // Absolute value, because a mirrored layer has a negative scale.
        return Math.abs(getWidth() * cxt.scaleX * cxt.size.scaleX);
    }

    /**
     * Actual transformed content height.
     *
     * @return  drawn height
     */
    public final float getScaledHeight() {
        DrawContext cxt = transformState;
        return Math.abs(getHeight() * cxt.scaleY * cxt.size.scaleY);
    }

    /**
     * Scaled by view scale.
     *
     * @return  item width scaled by the horizontal scale
     */
    public final float getCanvasWidth() {
        // Uses only the view scale, not the inner transform scale.
        return Math.abs(getWidth() * transformState.scaleX);
    }

    /**
     * Gets the local bounds.
     *
     * @return content bounds in drawn coordinates if it was not transformed.
     */
    public RectF getLocalBounds() {
        // The same RectF is reused and overwritten on every call, so callers must not keep it.
        if (bounds == null) bounds = new RectF();
        bounds.set(0, 0, getWidth(), getHeight());
        return bounds;
    }

    /**
     * Computes the transformed bounds in drawn coordinates into {@code out}.
     */
    public final void computeBounds(RectF out) {
        final RectF r = getLocalBounds();

        // Include the background shape bounds
        FillRenderer renderer = this.fillRenderer;
        if (renderer != null) {
            // The background shape can reach past the content; the result is merged into the
            // reused local bounds.
            RectF rb = renderer.shape.expandBounds(r, renderer.fillStyle);
            if (rb != r) r.union(rb);
        }

        // Note thread safety, matrix and camera known objects
        if (isCached()) {
            // Locked because the shared matrix and camera are mutated.
            synchronized (this) {
                if (transform3D == null) {
                    Matrix matrix = new Matrix();
                    Camera camera = new Camera();
                    Transform3D model3D = new Transform3D();
                    model3D.matrix = matrix;
                    model3D.camera = camera;
                    transform3D = model3D;
                }
                transform3D.camera.save();
                TextOverlay.applyCameraRotation(transform3D.camera, (TextOverlay) this, transform3D.matrix);
                transform3D.matrix.mapRect(out, r);
                // Get additional depth
                Camera camera = transform3D.camera;
                TextOverlay overlay = (TextOverlay) this;
                Matrix matrix = transform3D.matrix;
                // Depth is at least 1, so a depth of 1 or less adds nothing to the bounds.
                float depth = Math.max(1f, DensityUtils.scaleDepth(overlay.style.tdDepth));
                if (depth > 1) {
                    camera.translate(0, 0, depth);
                    camera.getMatrix(matrix);
                    // Moves the pivot to the content center, e.g. 200x100 content is translated by
                    // (-100,-50) and back.
                    matrix.preTranslate(-overlay.getWidth() / 2f, -overlay.getHeight() / 2f);
                    matrix.postTranslate(overlay.getWidth() / 2f, overlay.getHeight() / 2f);
                } else matrix = null;
                if (matrix != null) {
                    matrix.mapRect(r);
                    out.union(r);
                }
                // Matched with save above, so the camera holds no state between calls.
                transform3D.camera.restore();
            }

        } else {
            out.set(r);
        }

        // Grows the bounds half a pixel on each side to cover anti-aliased edges.
        out.inset(-.5f, -.5f);
    }

    /** Matrix and camera used to compute 3D bounds. */
    public static final class Transform3D {
        public Matrix matrix;
        public Camera camera;
    }

    /**
     * Converts this item to storable data.
     *
     * @return the init data
     */
    public LayerData toData() {
        return null;
    }

    /**
     * Loads state from the deserialized data.
     * @param data the model to load possible optional data from
     */
    public final void loadFromData(LayerData data, String resDir, boolean tempDir) {
        type = data.layerType;
        // Replace the context
        setDrawContext(new DrawContext(data.transform));
        this.freeTransformed = data.freeTransformed;
        this.lifeSpan = data.lifeSpan;
        animationSet = AnimationController.fromConfig(data.animation);
        if (data.textBackground != null) fillRenderer = new FillRenderer(data.textBackground);
        if (!TextUtils.isEmpty(data.mask)) {
            // Draft masks are resolved by DraftFiles; otherwise the path is taken relative to
            // resDir. A mask file that is missing is skipped without error.
            if (tempDir) {
                String path = DraftFiles.resolvePath(resDir, data.mask, true);
                if (new File(path).exists()) {
                    FileBackedBitmap b = new FileBackedBitmap();
                    b.filePath = path;
                    mask = new BitmapShaderDrawer(b);
                }
            } else {
                String absPath = AppPaths.getExternalPath(resDir + "/" + data.mask);
                if (new File(absPath).exists()) {
                    FileBackedBitmap b = new FileBackedBitmap();
                    b.filePath = absPath;
                    mask = new BitmapShaderDrawer(b);
                }
            }
        }
    }

    public void restore(LayerData data, String resDir, boolean tempDir) {
        loadFromData(data, resDir, tempDir);
    }

    /**
     * Extract additional properties to the model data.
     * @param out the out model
     */
    public final void saveToData(LayerData out) {
        out.layerType = type;
        DrawContext cxt = transformState;
        TransformModel model = new TransformModel();
        // The matrix is shared with the model, not copied.
        model.matrix = cxt.matrix;
        model.scaleX = cxt.scaleX;
        model.scaleY = cxt.scaleY;
        model.rotation = cxt.rotation;
        out.transform = model;
        out.freeTransformed = freeTransformed;
        out.lifeSpan = lifeSpan;
        //Write animation config
        out.animation = animationSet.toConfig();
        if (fillRenderer != null)
            out.textBackground = fillRenderer.fillStyle.copy();
        if (mask != null)
            out.mask = DraftFiles.resolveSourcePath(mask.source.filePath, ".rstm/");
    }

    //All items are able to transform through the draw context
    // Applies time transformations, draws current frame.
    public void drawWithAnimation(Canvas canvas, ArrayList markerBatch, long time) {
        canvas.save();
        // The base transform goes first, then the animation matrix, so the animation works in
        // layer space.
        canvas.concat(transformState.buildMatrix());
        Matrix m = animationSet.computeMatrix(this, time);
        if (m != null) canvas.concat(m); // Apply animation matrix.
        animationSet.draw(canvas, this, time, markerBatch, m);
        canvas.restore();

        // Selection state is drawn only while not animating.
        if (selected && !isAnimating()) state.draw(canvas);
    }

    // Draws the item content relative to the drawn coordinates after matrix transformations.
    public void drawWithTransform(Canvas canvas) {
        canvas.save();
        canvas.concat(transformState.matrix); // The current transformation
        drawContent(canvas);
        canvas.restore();
    }

    // Draws the untransformed content.
    public abstract void drawContent(Canvas canvas);

    public int getLayerType() {
        return -1;
    }

    // Copies content to another model.
    public final void copyTo(OverlayLayer out) {
        final DrawContext cxt = transformState;
        // The matrix gets its own copy, so later edits do not reach the source layer.
        DrawContext model = new DrawContext(cxt.size);
        model.matrix = new Matrix(cxt.matrix);
        model.scaleX = cxt.scaleX;
        model.scaleY = cxt.scaleY;
        model.rotation = cxt.rotation;
        out.setDrawContext(model);
        out.selected = this.selected;
        out.freeTransformed = this.freeTransformed;
    }

    public OverlayLayer duplicate() {
        throw new UnsupportedOperationException();
    }

    /**
     * Callback when content has been modified.
     */
    public interface ChangeCallback {
        void onChanged();
    }

    /**
     * Callbacks from a layer's tools to the editor.
     */
    public interface Marker {
        /** The layer was double-tapped: open its editor. */
        void onDoubleTap(OverlayLayer layer);

        /** A transform gesture on the layer ended; force completes its undo entry in any case. */
        void closeEditor(OverlayLayer layer, boolean force);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(transformState, flags);
        out.writeInt(selected ? 1 : 0);
        out.writeInt(freeTransformed ? 1 : 0);
        out.writeInt(active ? 1 : 0);
        out.writeInt(layerIndex);
        out.writeInt(layerId);
        out.writeInt(enabled ? 1 : 0);
        out.writeInt(locked ? 1 : 0);
        out.writeParcelable(lifeSpan, flags);
        AnimationSet set = animationSet.toConfig();
        String json = SERIALIZER.toJson(set);
        out.writeString(json);
        //mask file path
        out.writeString(mask != null ? mask.source.filePath : "");
    }

}
