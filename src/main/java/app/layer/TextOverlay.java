/*
 * Models one text layer of an image editor and renders it. The text's per-character style lists
 * live in TextOverlayStyle and are turned into two spannable copies: fillText for the glyph fill
 * and outlineText for strokes and highlights. Normally these are laid out as StaticLayouts; when
 * renderState.isOpacityChanged() is true they are drawn along an arc path instead. Editing methods
 * change a style list, reapply the matching spans, lay the text out again and call notifyChanged,
 * which also marks the bitmap, shadow and depth caches dirty. drawContent later uses those flags
 * to rebuild shaders, rasterize the text, derive shadow and 3D depth layers, and draw. Layers are
 * built from project data, a Parcel or duplicate(), and saved through toData and writeToParcel.
 */
package app.layer;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;

import app.galtatec.FileBackedBitmap;
import transform.ContentSize;
import transform.DrawContext;
import app.editor.panel.DraftFiles;
import diagnostics.DiagnosticsHook;
import app.font.AnalyticsLogger;
import app.font.BlendModes;
import app.font.ColorMatrixApplier;
import app.editor3.FontDownloadFragment;
import app.font2.FontItem;
import app.font2.FontUtils;
import app.ui.GradientFactory;
import app.util.ListUtils;
import app.math.BlendModesHelper;
import app.editor.command.BackgroundTask;
import app.util.AppPaths;
import app.util.ArrayUtils;
import app.util.ColorUtils;
import app.util.DensityUtils;
import app.util.ImageIO;
import app.util.Size2F;
import com.solsavex.addtext.ui.editor.OverlayController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import tasks.TaskResult;

/**
 * Most state is in public mutable fields. copyStateFrom shares the style, spannables, layouts and
 * paints by reference rather than copying them, so two layers linked that way see each other's
 * edits.
 */
public final class TextOverlay extends OverlayLayer {

    /**
     * Used by maskPaint, so the rendered content survives only where the mask layer drawn beneath
     * it has alpha.
     */
    public static final PorterDuffXfermode SRC_IN = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private static final PorterDuffXfermode SRC = new PorterDuffXfermode(PorterDuff.Mode.SRC);

    /**
     * Two dp in pixels, rounded. This is the smallest inset on every side; horizontalPadding and
     * verticalPadding raise it to half the widest stroke.
     */
    public static final int DEFAULT_PADDING = DensityUtils.dpToPxRounded(2.0F);
    /**
     * Static and shared by every layer for drawing textBitmap, so changing its settings affects
     * all text layers.
     */
    public static final Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    // Size details of the last text bitmap that could not be created
    public static String lastBitmapInfo = "";
    /**
     * Null until setText runs for the first time; setText compares the old and new lengths to
     * decide how to resize each per-character style list.
     */
    public String text;
    /**
     * Layout of fillText with textPaint. Outside arc mode its width drives getWidth, and it is the
     * line width stored by toData and writeToParcel.
     */
    public StaticLayout textLayout;
    /**
     * Layout of outlineText with outlinePaint, built only while hasOutlineLayer() is true. It is
     * drawn before textLayout so strokes and highlights sit under the fill.
     */
    public StaticLayout outlineLayout;
    /**
     * Raster of drawText produced by renderBitmap. While non-null, drawContent draws this bitmap
     * instead of live text, and it is the source of the shadow and depth images.
     */
    public Bitmap textBitmap;
    /**
     * Blurred alpha-only copy of textBitmap; shadowOffset receives the pixel offset that
     * extractAlpha reports for it.
     */
    public Bitmap shadowBitmap;
    /**
     * Created lazily by getShadowPaint. It has to be set back to null for a new shadow colour to
     * take effect.
     */
    public Paint shadowPaint;
    /**
     * Loaded texture image. applyTexture wraps it in a BitmapShader, and clearTextureShader
     * recycles it.
     */
    public Bitmap textureBitmap;
    /**
     * In 3D mode this is set to the very same bitmap object as textBitmap, not to a separate copy.
     */
    public Bitmap depthBitmap;
    public TextPaint textPaint;
    public TextPaint outlinePaint;
    /**
     * Offscreen layer for masked drawing, created once at no more than about 512 px on a side,
     * together with maskCanvas.
     */
    public Bitmap maskLayerBitmap;
    public Canvas maskCanvas;
    public Paint maskPaint;
    /**
     * Run at the end of every setText, after the spans are reapplied but before any new layout is
     * built.
     */
    public Runnable onTextChanged;
    /**
     * Spannable copies of text. Both get font, size, bold, italic, underline and strikethrough
     * spans; only fillText gets fill colours, and only outlineText gets stroke and background
     * spans.
     */
    public SpannableStringBuilder fillText;
    public SpannableStringBuilder outlineText;
    /**
     * Cache flags read and cleared by drawContent. markDirty sets the bitmap, shadow and depth
     * flags; layoutText also sets the texture and gradient flags.
     */
    public boolean bitmapDirty;
    public boolean shadowDirty;
    /**
     * Two-element array that Bitmap.extractAlpha fills with the x and y offset of the blurred
     * bitmap relative to textBitmap. It is usually negative, because the blur spreads past the
     * source edges.
     */
    public int[] shadowOffset;
    public boolean textureDirty;
    public Matrix textureMatrix;
    /**
     * When true, the texture shader and colour matrix go to outlinePaint instead of textPaint;
     * gradientOnOutline does the same for the gradient shader.
     */
    public boolean textureOnOutline;
    public boolean gradientDirty;
    public boolean gradientOnOutline;
    public boolean depthDirty;
    public Paint depthPaint;
    /**
     * State for arc drawing: path, bounds, paints, text size, typeface and colours. Each
     * apply*Spans pass copies its last range's values into it.
     */
    public TextRenderState renderState;
    /** Style waiting for a part of the text; see PendingStyle. */
    public final PendingStyle pendingStyle = new PendingStyle();
    /**
     * When its bitmap loads, drawWithTransform and drawWithAnimation draw through
     * drawFromFileBitmap instead of the base class path.
     */
    public FileBackedBitmap mask;
    /**
     * Scratch matrix reused by applyCameraTransform and drawFromFileBitmap so that drawing does
     * not allocate a matrix each frame.
     */
    public Matrix cameraMatrix;
    /**
     * Scratch rectangles reused for every depth layer drawn in drawContent.
     */
    public Rect depthSrcRect;
    public RectF depthDstRect;
    public TextOverlayStyle style;
    /**
     * Reads must follow the order used by writeToParcel: base-class fields (read by the
     * constructor), style, text, line width, mask, and then the two outline flags.
     */
    public static final Parcelable.Creator<TextOverlay> CREATOR = new Parcelable.Creator<TextOverlay>() {

        @Override
        public final TextOverlay createFromParcel(Parcel parcel) {
            // The (String, Parcel) constructor only calls super, so every field the other
            // constructors set is initialised here, in the same order.
            TextOverlay textOverlay = new TextOverlay("TEXT", parcel);
            textOverlay.fillText = new SpannableStringBuilder();
            textOverlay.outlineText = new SpannableStringBuilder();
            textOverlay.bitmapDirty = true;
            textOverlay.shadowDirty = true;
            textOverlay.shadowOffset = new int[2];
            textOverlay.textureDirty = true;
            textOverlay.textureMatrix = new Matrix();
            textOverlay.textureOnOutline = false;
            textOverlay.gradientDirty = true;
            textOverlay.gradientOnOutline = false;
            textOverlay.depthDirty = true;
            textOverlay.depthPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            textOverlay.renderState = new TextRenderState();
            textOverlay.mask = new FileBackedBitmap();
            textOverlay.cameraMatrix = new Matrix();
            textOverlay.depthSrcRect = new Rect();
            textOverlay.depthDstRect = new RectF();
            // The paints must exist before setText, because its span passes and refreshLayout use
            // textPaint and outlinePaint.
            textOverlay.initPaints();
            // Style is read before the text because setText resizes the style's per-character
            // lists against the text length.
            textOverlay.style = (TextOverlayStyle) parcel.readParcelable(TextOverlayStyle.class.getClassLoader());
            textOverlay.setText(parcel.readString());
            textOverlay.applyAllSpans();
            // writeToParcel stores 0 when there was no layout, so an explicit width is applied
            // only for a positive value. The applyAllSpans before it has already fitted the width
            // to the content through layoutText(-1), and the call after it keeps the restored
            // width because textLayout then has a non-zero width.
            int i = parcel.readInt();
            if (i > 0) {
                textOverlay.layoutText(i);
            }
            textOverlay.applyAllSpans();
            // Replaces the empty FileBackedBitmap created above with the parcelled one.
            textOverlay.mask = (FileBackedBitmap) parcel.readParcelable(FileBackedBitmap.class.getClassLoader());
            textOverlay.textureOnOutline = parcel.readInt() != 0;
            textOverlay.gradientOnOutline = parcel.readInt() != 0;

            return textOverlay;
        }

        @Override
        public final TextOverlay[] newArray(int n) {
            return new TextOverlay[n];
        }
    };

    /**
     * Leaves style, text, paints and layouts null; duplicate fills them in right after copyTo.
     */
    public TextOverlay() {
        super("TEXT");
        fillText = new SpannableStringBuilder();
        outlineText = new SpannableStringBuilder();
        bitmapDirty = true;
        shadowDirty = true;
        shadowOffset = new int[2];
        textureDirty = true;
        textureMatrix = new Matrix();
        textureOnOutline = false;
        gradientDirty = true;
        gradientOnOutline = false;
        depthDirty = true;
        depthPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        renderState = new TextRenderState();
        mask = new FileBackedBitmap();
        cameraMatrix = new Matrix();
        depthSrcRect = new Rect();
        depthDstRect = new RectF();
    }

    /**
     * Rasterizes the layer into a new ARGB bitmap with the same aspect as the layer, and returns
     * null for empty text or an unusable size. Special-script text gets 256 px per line; otherwise
     * the size follows the on-canvas size. Either way the longer side is capped at 2048, small
     * results are raised to about 300 px, and the canvas is scaled so that drawText, working in
     * layer units, fills the bitmap.
     */
    public static Bitmap renderBitmap(TextOverlay textOverlay) {
        if (ArrayUtils.isEmpty(textOverlay.text))
            return null;
        // Width over height in layer units, padding included; every branch below keeps this ratio.
        float aspect = textOverlay.getWidth() / textOverlay.getHeight();
        Size2F bitmapSize;
        // Text holding any OTHER_SYMBOL code point gets a fixed resolution per line instead of one
        // based on canvas size.
        if (textOverlay.hasSpecialScript()) {
            StaticLayout layout = textOverlay.textLayout;
            int lineCount;
            if (layout != null) {
                lineCount = layout.getLineCount();
            } else {
                // Without a layout, lines are counted from newlines: "a\nb" gives 2, and empty
                // text gives 0.
                String str = textOverlay.text;
                if (ArrayUtils.isEmpty(str)) {
                    lineCount = 0;
                } else {
                    lineCount = 1;
                    for (int i = 0; i < str.length(); i++) {
                        if (str.charAt(i) == '\n') {
                            lineCount++;
                        }
                    }
                }
            }
            // Example: 2 lines with padding 4 give height 512 + 8 = 520; with aspect 6 the width
            // is 3120, which exceeds 2048. The scale is then min(2048/3120, 2048/520) ≈ 0.656,
            // giving about 2048 x 341.
            int linesHeight = lineCount * 256;
            float height = textOverlay.verticalPadding() * 2 + linesHeight;
            float width = aspect * height;
            float limit = 2048;
            if (width <= limit && height <= limit) {
                bitmapSize = new Size2F(width, height);
            } else {
                float downscale = Math.min(limit / width, limit / height);
                bitmapSize = new Size2F(width * downscale, height * downscale);
            }
        } else {
            float targetWidth, targetHeight;
            // Targets the canvas width, capped at 2048, when that is larger than the layer's
            // on-screen height (height times the absolute transform scale); otherwise it targets
            // that on-screen height, also capped.
            if (textOverlay.getCanvasWidth() > Math.abs(textOverlay.getHeight() * textOverlay.transformState.scale)) {
                targetWidth = Math.min(textOverlay.getCanvasWidth(), 2048.0f);
                targetHeight = targetWidth / aspect;
            } else {
                targetHeight = Math.min(Math.abs(textOverlay.getHeight() * textOverlay.transformState.scale), 2048.0f);
                targetWidth = aspect * targetHeight;
            }

            // Only when both sides are at most 300 is the bitmap enlarged until one side reaches
            // 300. Example: 150 x 50 is scaled by min(2, 6) = 2, giving 300 x 100.
            if (targetWidth <= 300.0f && targetHeight <= 300.0f) {
                float upscale = Math.min(300.0f / targetWidth, 300.0f / targetHeight);
                targetWidth *= upscale;
                targetHeight *= upscale;
            }

            // Caps the longer side at 2048 while keeping the aspect: 3000 x 1000 is scaled by
            // 0.683 to 2048 x 683.
            if (!(targetWidth > 2048.0f) && !(targetHeight > 2048.0f)) {
                bitmapSize = new Size2F(targetWidth, targetHeight);
            } else {
                float downscale = Math.min(2048.0f / targetWidth, 2048.0f / targetHeight);
                bitmapSize = new Size2F(targetWidth * downscale, targetHeight * downscale);
            }
        }

        int bitmapWidth = Math.round(bitmapSize.width);
        int bitmapHeight = Math.round(bitmapSize.height);
        // After rounding, a bitmap is created only for sides between 1 and 4096 px; anything else
        // falls through to the diagnostics path.
        if (bitmapWidth > 0 && bitmapHeight > 0 && bitmapWidth <= 4096 && bitmapHeight <= 4096) {
            Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Maps layer units to bitmap pixels, so drawText needs no knowledge of the bitmap's
            // size.
            canvas.scale(bitmap.getWidth() / textOverlay.getWidth(), bitmap.getHeight() / textOverlay.getHeight());
            textOverlay.drawText(canvas);
            return bitmap;
        }
        StaticLayout layout = textOverlay.textLayout;
        // Records the rejected size, the text length, the line count and the canvas and on-screen
        // sizes for the exception drawContent may throw. The analytics event is logged only while
        // OverlayController.fontRegistry is set.
        String info = bitmapWidth + "x" + bitmapHeight + ",L." + layout.getText().length() + " " + layout.getLineCount() + " "
                + textOverlay.getCanvasWidth() + "x" + Math.abs(textOverlay.getHeight() * textOverlay.transformState.scale);
        lastBitmapInfo = info;
        DiagnosticsHook listener = OverlayController.fontRegistry;
        if (listener != null) {
            if (info == null) {
                AnalyticsLogger.logEvent("null_bitmap");
            } else {
                AnalyticsLogger.logItemEvent("null_bitmap", info);
            }
        }
        return null;
    }

    /**
     * Same as fromProjectData.
     */
    public static TextOverlay fromData(TextLayerData textLayerData, String resDir, boolean tempDir) {
        return fromProjectData(textLayerData, resDir, tempDir);
    }

    /**
     * Rebuilds a layer from saved project data and changes that data's style objects in place.
     * Font and texture paths are resolved against resDir, missing text sizes default to 250, and
     * every per-character list is resized to the text length before construction. Then come the
     * base-class data, the stored line width, the spans and an optional mask image.
     */
    public static TextOverlay fromProjectData(TextLayerData textLayerData, String resDir, boolean tempDir) {
        for (FontSpan fontSpan : textLayerData.style.fontInfo.ranges) {
            FontItem fontItem = fontSpan.fontInfo;
            // Fonts in the "assets_fonts" category keep their stored path; every other font path
            // is resolved against the project folder.
            if (!"assets_fonts".equals(fontItem.category)) {
                fontItem.filePath = DraftFiles.resolvePath(resDir, fontItem.filePath, tempDir);
            }
        }

        TextOverlayStyle textOverlayStyle = textLayerData.style;
        textOverlayStyle.textureFilePath = DraftFiles.resolvePath(resDir, textOverlayStyle.textureFilePath, tempDir);
        textOverlayStyle = textLayerData.style;
        String str = textLayerData.text;
        int length = str.length();
        // With no size ranges at all, every character is given size 250 before the resize below.
        if (ArrayUtils.isEmptyArray(textOverlayStyle.textSize.ranges)) {
            SizeSpanSet sizeSpanSet = textOverlayStyle.textSize;
            sizeSpanSet.fillSizes(0, length, 250);
            sizeSpanSet.rebuildRanges();
        }

        // Each list must match the text length before the constructor calls setText; setText
        // treats a null old text as a first fill and only pads lists that are too short.
        textOverlayStyle.textSize.resize(length);
        textOverlayStyle.fontInfo.resize(length);
        textOverlayStyle.italic.resize(length);
        textOverlayStyle.bold.resize(length);
        textOverlayStyle.underline.resize(length);
        textOverlayStyle.strikethrough.resize(length);
        textOverlayStyle.fillColor.resizeColors(length);
        textOverlayStyle.stroke.resize(length);
        textOverlayStyle.highlightColor.resizeColors(length);
        // No DrawContext is supplied here; the base-class state comes from loadFromData on the
        // next line.
        TextOverlay textOverlay = new TextOverlay(str, (DrawContext) null, textOverlayStyle);
        textOverlay.loadFromData(textLayerData, resDir, tempDir);
        // Restores the saved wrap width; a stored -1 goes through the width-choosing branch of
        // layoutText.
        textOverlay.layoutText(textLayerData.lineWidth);
        textOverlay.applyAllSpans();
        // A missing or unreadable mask is not fatal: the IOException is logged and the layer keeps
        // the empty mask it was built with.
        if (!ArrayUtils.isEmpty(DraftFiles.resolvePath(resDir, textLayerData.maskFilePath, false))) {
            try {
                String resolvePath = DraftFiles.resolvePath(resDir, textLayerData.maskFilePath, false);
                FileBackedBitmap fileBackedBitmap = new FileBackedBitmap();
                fileBackedBitmap.filePath = resolvePath;
                fileBackedBitmap.bitmap = ImageIO.loadBitmap(resolvePath);
                textOverlay.mask = fileBackedBitmap;
            } catch (IOException e) {
                AppPaths.logError("TextOv.createFromProjData-pmask", e);
            }
        }

        return textOverlay;
    }

    /**
     * Writes into matrix a rotation about the layer's centre: the pre-translate moves the centre
     * to the origin, the camera rotates, and the post-translate moves it back. Camera rotations
     * add to whatever the camera already holds.
     */
    public static void applyCameraRotation(Camera camera, TextOverlay textOverlay, Matrix matrix) {
        camera.rotateY(textOverlay.clampRotation(textOverlay.style.rotationY));
        camera.rotateX(textOverlay.clampRotation(textOverlay.style.rotationX));
        camera.getMatrix(matrix);
        matrix.preTranslate(-textOverlay.getWidth() / 2.0f, -textOverlay.getHeight() / 2.0f);
        matrix.postTranslate(textOverlay.getWidth() / 2.0f, textOverlay.getHeight() / 2.0f);
    }

    @Override
    public final void copyStateFrom(OverlayLayer overlayLayer) {
        super.copyStateFrom(overlayLayer);
        TextOverlay textOverlay = (TextOverlay) overlayLayer;
        if (this.textureBitmap != null) {
            TextOverlayStyle textOverlayStyle = textOverlay.style;
            if (textOverlayStyle != null) {
                String str = textOverlayStyle.textureFilePath;
                if (str != null && !str.equals(this.style.textureFilePath) && new File(textOverlay.style.textureFilePath).exists()) {
                    this.textureBitmap.recycle();
                    this.textureBitmap = null;
                    // The dirty flag is set on the source, and copied to this layer further down,
                    // so both layers reload the texture on their next draw.
                    textOverlay.textureDirty = true;
                }
            }
        }

        if (this.shadowPaint != null) {
            TextOverlayStyle textOverlayStyle2 = textOverlay.style;
            if (textOverlayStyle2 != null && textOverlayStyle2.hasShadow) {
                // getShadowPaint caches colour and alpha, so clearing it makes the next draw use
                // the new style's shadow colour.
                this.shadowPaint = null;
            }
        }

        this.style = textOverlay.style;
        this.text = textOverlay.text;
        this.fillText = textOverlay.fillText;
        this.outlineText = textOverlay.outlineText;
        this.textLayout = textOverlay.textLayout;
        this.outlineLayout = textOverlay.outlineLayout;
        this.textPaint = textOverlay.textPaint;
        this.outlinePaint = textOverlay.outlinePaint;
        this.renderState = textOverlay.renderState;
        this.mask = textOverlay.mask;
        this.bitmapDirty = textOverlay.bitmapDirty;
        this.shadowDirty = textOverlay.shadowDirty;
        this.depthDirty = textOverlay.depthDirty;
        this.textureDirty = textOverlay.textureDirty;
        this.gradientDirty = textOverlay.gradientDirty;
        this.textureOnOutline = textOverlay.textureOnOutline;
        this.gradientOnOutline = textOverlay.gradientOnOutline;
        // textureBitmap and shadowPaint are not taken from the other layer; this layer rebuilds
        // them lazily.
        this.fillRenderer = textOverlay.fillRenderer;
    }

    /**
     * Looks up the style's blend mode in BlendModes.blendModes. SparseArray.get returns null for a
     * missing key, which clears the xfermode and gives normal drawing. The shadow paint is touched
     * only when a shadow is on, to avoid creating it.
     */
    public final void applyXfermodes() {
        SparseArray<PorterDuffXfermode> blendModes = BlendModes.blendModes;
        this.textPaint.setXfermode(blendModes.get(this.style.blendMode));
        this.outlinePaint.setXfermode(blendModes.get(this.style.blendMode));
        if (this.style.hasShadow) {
            getShadowPaint().setXfermode(blendModes.get(this.style.blendMode));
        }
    }

    /**
     * Marks or clears strikethrough for the character range [start, end), then rebuilds the spans
     * and the layout.
     */
    public final void applyStrikethrough(int start, int end, boolean enabled) {
        if (enabled) {
            this.style.strikethrough.markRange(start, end);
        } else {
            this.style.strikethrough.clearRange(start, end);
        }

        applyStrikethroughSpans();
        refreshLayout();
        notifyChanged();
    }

    /**
     * Stores i % 256 as the alpha used by the fill, stroke and background spans. Java's % keeps
     * the sign, so a negative i stays negative and the spans fall back to style.opacity. The fill
     * renderer scales its own colour alpha by i/255, so i = 128 halves it, and a negative i
     * restores the full colour alpha.
     */
    @Override
    public final void onZOrderChanged(int i) {
        this.style.alphaOverride = i % 256;
        applyForegroundSpans();
        applyHighlightSpans();
        applyBackgroundSpans();
        markDirty();

        FillRenderer fillRenderer = this.fillRenderer;
        if (fillRenderer != null) {
            Paint paint = fillRenderer.paint;
            if (i >= 0) {
                paint.setAlpha((int) (Color.alpha(fillRenderer.fillStyle.color) * i / 255.0f));
            } else {
                paint.setAlpha(Color.alpha(fillRenderer.fillStyle.color));
            }
        }
    }

    /**
     * Every span pass follows the same pattern: remove the old spans of that type, then add one
     * per range, clamped to the text. Ranges that start at or past the end are skipped. Flag 34 is
     * SPAN_EXCLUSIVE_INCLUSIVE, so the span grows over text inserted at its end.
     */
    public final void applyStrikethroughSpans() {
        BooleanSpanSet booleanSpanSet = this.style.strikethrough;
        AppPaths.removeSpansOfType(this.fillText, StrikethroughSpan.class);
        AppPaths.removeSpansOfType(this.outlineText, StrikethroughSpan.class);
        if (booleanSpanSet != null && booleanSpanSet.ranges != null) {
            for (IndexRange indexRange : booleanSpanSet.ranges) {
                int spanStart = Math.max(0, indexRange.start);
                int spanEnd = Math.min(indexRange.end, this.fillText.length());
                if (spanStart < this.fillText.length() && spanEnd >= spanStart) {
                    this.fillText.setSpan(new StrikethroughSpan(), spanStart, spanEnd, 34);
                    this.outlineText.setSpan(new StrikethroughSpan(), spanStart, spanEnd, 34);
                }
            }
        }
    }

    // Sets the stroke color of [start, end), keeping existing stroke widths.
    public final void applySpanRange(int color, int width, int start, int end) {
        StyleRanges styleRanges = this.style.stroke;
        int index = start;
        while (true) {
            if (index >= end) {
                this.style.stroke.assignRange(new StrokeInfo(width, color), start, end);
                break;
            }
            if (styleRanges.strokes.get(index) != null) {
                break;
            }
            index++;
        }

        styleRanges = this.style.stroke;
        StrokeInfo strokeInfo = null;
        // Characters that already have a stroke get a new StrokeInfo with their old width and the
        // new colour. A new object is needed because setText can put one shared StrokeInfo into
        // many slots. Example: [w4 red, null] with colour blue and width 6 becomes [w4 blue, w6
        // blue].
        for (; start < end; start++) {
            StrokeInfo strokeInfo2 = (StrokeInfo) styleRanges.strokes.get(start);
            if (strokeInfo2 != null) {
                StrokeInfo infoCopy = new StrokeInfo();
                infoCopy.width = strokeInfo2.width;
                infoCopy.color = color;
                styleRanges.strokes.set(start, infoCopy);
            } else {
                if (strokeInfo == null) {
                    strokeInfo = new StrokeInfo(width, color);
                }
                styleRanges.strokes.set(start, strokeInfo);
            }
        }

        // After the slots change, the ranges are recompacted, the outline spans rebuilt, the arc
        // path recomputed and the outline layout rebuilt, since stroke width changes the padding
        // and the arc length.
        styleRanges.compactRanges();
        applyHighlightSpans();
        computeArcPath();
        updateOverlayLayout();
        notifyChanged();
    }

    // Sets the stroke width of [start, end), keeping existing stroke colors.
    public final void applyColorSpan(int width, int start, int end) {
        StyleRanges styleRanges = this.style.stroke;
        int index = start;
        while (true) {
            if (index >= end) {
                this.style.stroke.assignRange(new StrokeInfo(width, -16777216), start, end);
                break;
            }
            if (styleRanges.strokes.get(index) != null) {
                break;
            }
            index++;
        }

        styleRanges = this.style.stroke;
        for (; start < end; start++) {
            StrokeInfo strokeInfo = (StrokeInfo) styleRanges.strokes.get(start);
            if (strokeInfo != null) {
                StrokeInfo infoCopy = new StrokeInfo();
                infoCopy.color = strokeInfo.color;
                infoCopy.width = width;
                styleRanges.strokes.set(start, infoCopy);
            }
        }

        styleRanges.compactRanges();
        applyHighlightSpans();
        computeArcPath();
        updateOverlayLayout();
        notifyChanged();
    }

    /**
     * Rebuilds the StrokeColorSpans on outlineText from the stroke ranges. The colour's own alpha
     * is replaced, not multiplied: 0x80FF0000 with opacity 200 is drawn with alpha 200.
     * renderState keeps the last range's width and colour for arc drawing.
     */
    public final void applyHighlightSpans() {
        StyleRanges styleRanges = this.style.stroke;
        AppPaths.removeSpansOfType(this.outlineText, StrokeColorSpan.class);
        if (styleRanges != null && styleRanges.ranges != null) {
            for (StrokeSpan strokeSpan : styleRanges.ranges) {
                int spanStart = Math.max(0, strokeSpan.start);
                int spanEnd = Math.min(strokeSpan.end, this.outlineText.length());
                if (spanStart < this.outlineText.length() && spanEnd >= spanStart) {
                    int color = strokeSpan.strokeInfo.color;
                    int alpha = this.style.alphaOverride;
                    if (alpha < 0) {
                        alpha = this.style.opacity;
                    }

                    int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                    int strokeWidth = strokeSpan.strokeInfo.width;
                    StrokeColorSpan strokeColorSpan = new StrokeColorSpan(argb);
                    strokeColorSpan.width = strokeWidth;
                    this.outlineText.setSpan(strokeColorSpan, spanStart, spanEnd, 33);
                    this.renderState.strokeWidth = strokeWidth;
                    this.renderState.strokeColor = argb;
                }
            }
        }
    }

    @Override
    public final boolean isTextLayer() {
        return true;
    }

    /**
     * Same as refreshLayout.
     */
    public final void updateLayout() {
        refreshLayout();
    }

    /** Takes the tool that matches active (the perspective transform tool or the default one) and redraws. */
    public final void updateCache() {
        // markDirty here duplicates what notifyChanged also does; updateCacheState runs between
        // the two steps.
        markDirty();
        updateCacheState();
        notifyChanged();
    }

    /**
     * In arc mode only the arc path is recomputed and the layouts are left as they are; otherwise
     * layoutText(-1) keeps the current wrap width, or fits the width to the content when there is
     * none.
     */
    public final void refreshLayout() {
        if (this.renderState.isOpacityChanged()) {
            computeArcPath();
        } else {
            layoutText(-1);
        }
        notifyChanged();
    }

    /**
     * Sets the pixel size of the characters in [start, end). With keepWidth the current wrap width
     * is kept; otherwise the width is refitted to the longest line at the new size.
     */
    public final void applyTextSize(int size, int start, int end, boolean keepWidth) {
        SizeSpanSet sizeSpanSet = this.style.textSize;
        sizeSpanSet.fillSizes(start, end, size);
        sizeSpanSet.rebuildRanges();
        applySizeSpans();
        if (keepWidth) {
            refreshLayout();
        } else {
            fitWidthToContent();
        }

        notifyChanged();
    }

    /**
     * Applies the camera to the canvas about a pivot at half of the passed sizes. Callers pass
     * getWidth() and getHeight(), so a 400-unit-wide layer pivots at x 200. The scratch matrix is
     * reset first, but the camera itself is not.
     */
    public final void applyCameraTransform(Canvas canvas, Camera camera, float centerX, float centerY) {
        Matrix matrix_local = this.cameraMatrix;
        matrix_local.reset();
        camera.getMatrix(matrix_local);
        matrix_local.preTranslate(-centerX / 2.0f, -centerY / 2.0f);
        matrix_local.postTranslate(centerX / 2.0f, centerY / 2.0f);
        canvas.concat(matrix_local);
    }

    /**
     * AbsoluteSizeSpan is built with a single argument, so sizes are in pixels. renderState takes
     * the size of the last range in the list.
     */
    public final void applySizeSpans() {
        SizeSpanSet sizeSpanSet = this.style.textSize;
        AppPaths.removeSpansOfType(this.fillText, AbsoluteSizeSpan.class);
        AppPaths.removeSpansOfType(this.outlineText, AbsoluteSizeSpan.class);
        if (sizeSpanSet != null && sizeSpanSet.ranges != null) {
            for (SizeSpan sizeSpan : sizeSpanSet.ranges) {
                int spanStart = Math.max(0, sizeSpan.start);
                int spanEnd = Math.min(sizeSpan.end, this.fillText.length());
                if (spanStart < this.fillText.length() && spanEnd >= spanStart) {
                    int size = sizeSpan.size;
                    this.fillText.setSpan(new AbsoluteSizeSpan(size), spanStart, spanEnd, 33);
                    this.outlineText.setSpan(new AbsoluteSizeSpan(size), spanStart, spanEnd, 33);
                    TextRenderState textRenderState = this.renderState;
                    textRenderState.textSize = size;
                    textRenderState.applyTypeface();
                }
            }
        }
    }

    /**
     * Writes Integer.MIN_VALUE into the highlight slots of [start, end), with end clamped to the
     * list size. A start past the list size changes nothing, but the ranges and spans are still
     * rebuilt.
     */
    public final void clearHighlightRange(int start, int end) {
        ColorSpanSet colorSpanSet = this.style.highlightColor;
        if (start <= colorSpanSet.values.size()) {
            int clampedEnd = Math.min(end, colorSpanSet.values.size());
            for (int index = start; index < clampedEnd; index++) {
                colorSpanSet.values.set(index, Integer.MIN_VALUE);
            }
        }
        colorSpanSet.rebuildRanges();
        applyBackgroundSpans();
        notifyChanged();
    }

    /**
     * Resizes every per-character style list to the new text length, then copies the text into
     * both spannables and reapplies all spans. Size, font and stroke lists are handled here; the
     * others are handled through adjustForTextChange. Slots are added or removed only at the end:
     * "Hello" to "Hi" removes indexes 4, 3 and 2, even if the edit was in the middle. No layout is
     * built here, so callers must refresh it.
     */
    public final void setText(String newText) {
        String oldText = this.text;
        SizeSpanSet sizeSpanSet = this.style.textSize;
        // On the first call every list is padded up to the new length with its current default,
        // and lists that are already long enough are left unchanged.
        if (oldText == null) {
            int missing = newText.length() - sizeSpanSet.values.size();
            for (int i = 0; i < missing; i++) {
                sizeSpanSet.values.add(sizeSpanSet.defaultSize);
            }

            sizeSpanSet.rebuildRanges();
        } else if (oldText.length() != newText.length()) {
            if (newText.length() < oldText.length()) {
                if (!sizeSpanSet.values.isEmpty()) {
                    sizeSpanSet.defaultSize = (Integer) ListUtils.getItem(1, sizeSpanSet.values);
                }

                if (!sizeSpanSet.values.isEmpty()) {
                    // Removes from the last index down so the indexes still to be removed stay
                    // valid.
                    for (int index = oldText.length() - 1; index > newText.length() - 1; index--) {
                        sizeSpanSet.values.remove(index);
                    }
                }
            } else {
                if (!sizeSpanSet.values.isEmpty()) {
                    sizeSpanSet.defaultSize = (Integer) ListUtils.getItem(1, sizeSpanSet.values);
                }

                // Growth appends the default, which was just reset from the list, once for each
                // missing character: "Hi" to "Hi!!" appends two entries.
                int missing = newText.length() - sizeSpanSet.values.size();
                for (int i = 0; i < missing; i++) {
                    sizeSpanSet.values.add(sizeSpanSet.defaultSize);
                }
            }

            sizeSpanSet.rebuildRanges();
        }

        this.style.italic.adjustForTextChange(oldText, newText);
        this.style.bold.adjustForTextChange(oldText, newText);
        this.style.underline.adjustForTextChange(oldText, newText);
        this.style.strikethrough.adjustForTextChange(oldText, newText);

        FontSpanSet fontSpanSet = this.style.fontInfo;
        if (oldText == null) {
            int missing = newText.length() - fontSpanSet.values.size();
            for (int i = 0; i < missing; i++) {
                fontSpanSet.values.add(fontSpanSet.defaultFont);
            }

            fontSpanSet.rebuildRanges();
        } else if (oldText.length() != newText.length()) {
            if (newText.length() < oldText.length()) {
                if (!fontSpanSet.values.isEmpty()) {
                    fontSpanSet.defaultFont = (FontItem) ListUtils.getItem(1, fontSpanSet.values);
                }

                if (!fontSpanSet.values.isEmpty()) {
                    for (int index = oldText.length() - 1; index > newText.length() - 1; index--) {
                        fontSpanSet.values.remove(index);
                    }
                }
            } else {
                if (!fontSpanSet.values.isEmpty()) {
                    fontSpanSet.defaultFont = (FontItem) ListUtils.getItem(1, fontSpanSet.values);
                }

                int missing = newText.length() - fontSpanSet.values.size();
                for (int i = 0; i < missing; i++) {
                    fontSpanSet.values.add(fontSpanSet.defaultFont);
                }
            }

            fontSpanSet.rebuildRanges();
        }

        this.style.fillColor.adjustForTextChange(oldText, newText);
        this.style.highlightColor.adjustForTextChange(oldText, newText);

        StyleRanges styleRanges = this.style.stroke;
        if (oldText == null) {
            int missing = newText.length() - styleRanges.strokes.size();
            for (int i = 0; i < missing; i++) {
                // The same StrokeInfo object is added to every new slot, which is why
                // applySpanRange and applyColorSpan replace slots instead of editing them in
                // place.
                styleRanges.strokes.add(styleRanges.current);
            }

            styleRanges.compactRanges();
        } else if (oldText.length() != newText.length()) {
            if (newText.length() < oldText.length()) {
                if (!styleRanges.strokes.isEmpty()) {
                    styleRanges.current = (StrokeInfo) ListUtils.getItem(1, styleRanges.strokes);
                }

                if (!styleRanges.strokes.isEmpty()) {
                    for (int index = oldText.length() - 1; index > newText.length() - 1; index--) {
                        styleRanges.strokes.remove(index);
                    }
                }
            } else {
                if (!styleRanges.strokes.isEmpty()) {
                    styleRanges.current = (StrokeInfo) ListUtils.getItem(1, styleRanges.strokes);
                }

                int missing = newText.length() - styleRanges.strokes.size();
                for (int i = 0; i < missing; i++) {
                    styleRanges.strokes.add(styleRanges.current);
                }
            }
            styleRanges.compactRanges();
        }

        // The text is assigned only after the lists match it, because the span passes below clamp
        // ranges against fillText's length.
        this.text = newText;

        // The existing builders are reused, so any layer sharing them through copyStateFrom sees
        // the new text too.
        this.fillText.replace(0, this.fillText.length(), newText);
        this.outlineText.replace(0, this.outlineText.length(), newText);
        applyFontSpans();
        applySizeSpans();
        applyItalicSpans();
        applyBoldSpans();
        applyUnderlineSpans();
        applyStrikethroughSpans();
        applyForegroundSpans();
        applyHighlightSpans();
        applyBackgroundSpans();
        if (this.onTextChanged != null) {
            this.onTextChanged.run();
        }
    }

    /**
     * Sets the stroke slots of [start, end) to null, meaning no stroke, with end clamped to the
     * list size, then refreshes everything that depends on strokes.
     */
    public final void clearColorRange(int start, int end) {
        StyleRanges styleRanges = this.style.stroke;
        if (start <= styleRanges.strokes.size()) {
            int clampedEnd = Math.min(end, styleRanges.strokes.size());
            for (int index = start; index < clampedEnd; index++) {
                styleRanges.strokes.set(index, null);
            }
        }

        styleRanges.compactRanges();
        applyHighlightSpans();
        computeArcPath();
        updateOverlayLayout();
        notifyChanged();
    }

    /**
     * Stores the texture colour filter and applies it, when it has exactly five values, to
     * whichever paint carries the texture. With dirty set, this layer's notifyChanged also marks
     * the cached bitmaps dirty; otherwise only the base notification is sent, which is how
     * applyTexture calls it during drawing.
     */
    public final void setColorMatrix(int[] values, boolean dirty) {
        // With no texture bitmap yet, curvedText starts a load or applies whatever is available.
        if (this.textureBitmap == null) {
            curvedText();
        }

        this.style.textureFilter = values;
        if (values.length == 5) {
            if (this.textureOnOutline) {
                ColorMatrixApplier.applyColorMatrix(this.outlinePaint, values[0], values[1], values[2], values[3], values[4]);
            } else {
                ColorMatrixApplier.applyColorMatrix(this.textPaint, values[0], values[1], values[2], values[3], values[4]);
            }
        }

        if (dirty) {
            notifyChanged();
        } else {
            super.notifyChanged();
        }
    }

    /**
     * Only when the shared fill colour of the whole text is not fully opaque is every character
     * set to white (-1, which is 0xFFFFFFFF).
     */
    public final void ensureOpaqueColor() {
        if (Color.alpha(this.style.fillColor.commonColor(0, this.text.length())) < 255) {
            Integer white = -1;
            this.style.fillColor.markRange(0, this.text.length(), white);
            applyForegroundSpans();
            notifyChanged();
        }
    }

    /**
     * Marks or clears underline for [start, end), then rebuilds the spans and the layout.
     */
    public final void applyUnderline(int start, int end, boolean enabled) {
        if (enabled) {
            this.style.underline.markRange(start, end);
        } else {
            this.style.underline.clearRange(start, end);
        }

        applyUnderlineSpans();
        refreshLayout();
        notifyChanged();
    }

    /**
     * Limits rotation to ±80 degrees only in 3D mode: 95 becomes 80 and -120 becomes -80. Outside
     * 3D mode, 95 stays 95.
     */
    public final int clampRotation(int degrees) {
        if (this.style.tdEnabled) {
            if (degrees > 80) {
                return 80;
            }
            if (degrees < -80) {
                return -80;
            }
        }
        return degrees;
    }

    /**
     * Same pattern as the strikethrough pass, with UnderlineSpan on both copies.
     */
    public final void applyUnderlineSpans() {
        BooleanSpanSet booleanSpanSet = this.style.underline;
        AppPaths.removeSpansOfType(this.fillText, UnderlineSpan.class);
        AppPaths.removeSpansOfType(this.outlineText, UnderlineSpan.class);
        if (booleanSpanSet != null && booleanSpanSet.ranges != null) {
            for (IndexRange indexRange : booleanSpanSet.ranges) {
                int spanStart = Math.max(0, indexRange.start);
                int spanEnd = Math.min(indexRange.end, this.fillText.length());
                if (spanStart < this.fillText.length() && spanEnd >= spanStart) {
                    this.fillText.setSpan(new UnderlineSpan(), spanStart, spanEnd, 34);
                    this.outlineText.setSpan(new UnderlineSpan(), spanStart, spanEnd, 34);
                }
            }
        }
    }

    /**
     * Returns true at the first char index whose code point is OTHER_SYMBOL, and false for null or
     * empty text. renderBitmap and drawContent then rasterize with a per-line size.
     */
    public final boolean hasSpecialScript() {
        String str = this.text;
        if (str == null) {
            return false;
        }

        for (int i = 0; i < str.length(); i++) {
            if (Character.getType(str.codePointAt(i)) == Character.OTHER_SYMBOL) {
                return true;
            }
        }

        return false;
    }

    /**
     * Rebuilds only the outline layout, reusing textLayout's width so both layouts wrap their
     * lines at the same places. Nothing happens in arc mode, without a fill layout, or when there
     * is no outline content.
     */
    public final void updateOverlayLayout() {
        if (this.textLayout != null && !this.renderState.isOpacityChanged() && hasOutlineLayer()) {
            this.outlineLayout = TextLayoutBuilder.create(this.outlineText,
                    this.textLayout.getWidth(),
                    this.outlinePaint,
                    this.style.layoutAlign,
                    2.0f * DensityUtils.dpToPx(this.style.lineSpacing),
                    this.style.justificationMode != 0);
        }
    }

    /**
     * Builds both layouts at the given width. A width of 0 or less chooses one: the current
     * layout's non-zero width; for non-empty text, an unwrapped layout at Integer.MAX_VALUE shrunk
     * to its longest line; otherwise 0. Example: "Hi\nWorld" with line widths 30 and 80 ends at
     * width 80.
     */
    public final void layoutText(int width) {
        int width2 = width;
        if (width <= 0) {
            if (this.textLayout != null && this.textLayout.getWidth() != 0) {
                width2 = this.textLayout.getWidth();
            } else if (!ArrayUtils.isEmpty(this.text)) {
                layoutText(Integer.MAX_VALUE);
                fitWidthToContent();
                width2 = this.textLayout.getWidth();
            } else {
                width2 = 0;
            }
        }

        // Line spacing is twice the style's spacing in dp, and any non-zero justificationMode
        // turns justification on.
        if (hasOutlineLayer()) {
            this.outlineLayout = TextLayoutBuilder.create(this.outlineText, width2,
                    this.outlinePaint,
                    this.style.layoutAlign,
                    DensityUtils.dpToPx(this.style.lineSpacing) * 2.0f,
                    this.style.justificationMode != 0);
        }
        this.textLayout = TextLayoutBuilder.create(this.fillText, width2,
                this.textPaint, this.style.layoutAlign,
                DensityUtils.dpToPx(this.style.lineSpacing) * 2.0f,
                this.style.justificationMode != 0);

        // Layer size follows the layout, so the texture and gradient shaders, which are sized to
        // the content area, are marked for rebuilding as well as the bitmaps.
        markDirty();
        this.textureDirty = true;
        this.gradientDirty = true;
    }

    /**
     * When the shadow and highlight overlay is needed, background spans are removed before
     * rasterizing. That keeps the highlight out of textBitmap and its shadow; the spans are put
     * back and drawContent draws outlineLayout under the bitmap instead.
     */
    public final void refreshTextBitmap() {
        if (needsBackgroundOverlay()) {
            AppPaths.removeSpansOfType(this.outlineText, BackgroundColorSpan.class);
            this.textBitmap = renderBitmap(this);
            applyBackgroundSpans();
        } else {
            this.textBitmap = renderBitmap(this);
        }
    }

    /**
     * Wraps the texture in a repeating shader. The matrix maps the texture onto the content area
     * (layer minus padding), scaled to fit from the top-left corner, then applies the style's
     * rotation, scale and offset. Example: a 100 x 50 texture on 400 x 300 content is scaled by
     * min(4, 6) = 4 to 400 x 200, and the rest repeats. Texture and gradient exclude each other.
     */
    public final void applyTexture() {
        if (this.textureBitmap != null) {
            Shader bitmapShader = new BitmapShader(this.textureBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Matrix matrix = this.textureMatrix;
            matrix.reset();
            RectF rectF = new RectF(0.0f, 0.0f, this.textureBitmap.getWidth(), this.textureBitmap.getHeight());
            matrix.setRectToRect(rectF, new RectF(0.0f, 0.0f, getWidth() - (horizontalPadding() * 2), getHeight() - (verticalPadding() * 2)), Matrix.ScaleToFit.START);
            // These post-operations act about the origin, so rotation turns the texture around the
            // content's top-left corner.
            matrix.postRotate(this.style.textureDegree);
            matrix.postScale(this.style.textureScaleX, this.style.textureScaleY);
            matrix.postTranslate(this.style.textureTranslateX, this.style.textureTranslateY);
            bitmapShader.setLocalMatrix(matrix);
            if (this.textureOnOutline) {
                this.outlinePaint.setShader(bitmapShader);
            } else {
                this.textPaint.setShader(bitmapShader);
            }

            setColorMatrix(this.style.textureFilter, false);
            this.style.hasTexture = true;
            this.style.hasGradient = false;
        }
    }

    /**
     * Draws the fill renderer's shape behind the text. Its size unit is 1% of the layout width: a
     * 500 px layout gives 5. The bounds come from getLocalBounds, so they include the shadow
     * extension, shifted by the fill's translation. Requires a non-null fillRenderer and
     * textLayout.
     */
    public final void drawBorder(Canvas canvas) {
        FillRenderer fillRenderer = this.fillRenderer;
        RectF localBounds = getLocalBounds();
        float sizeUnit = this.textLayout.getWidth() / 100.0f;
        localBounds.offset(fillRenderer.fillStyle.translateX, fillRenderer.fillStyle.translateY);
        fillRenderer.shape.sizeUnit = sizeUnit;
        fillRenderer.shape.draw(localBounds, fillRenderer.fillStyle, fillRenderer.paint, canvas);
    }

    /**
     * Draws the text live, inset by the padding. In arc mode the stroke and then the fill are
     * drawn along renderState.path; otherwise outlineLayout is drawn before textLayout, so the
     * fill sits on top of strokes and highlights.
     */
    public final void drawText(Canvas canvas) {
        canvas.save();
        canvas.translate(horizontalPadding(), verticalPadding());
        if (this.renderState.isOpacityChanged()) {
            TextRenderState textRenderState = this.renderState;
            boolean showOutline = this.style.hasStroke();
            Rect bounds = textRenderState.bounds;
            // Vertical offset from the arc: glyph bounds top is negative above the baseline, so
            // top -40 gives an offset of 40, which moves the glyphs down by their height above the
            // baseline. Flipped text uses the bottom edge instead.
            float fLS = -(textRenderState.flipped ? bounds.bottom : bounds.top);
            // The typeface is loaded on first use from the font in renderState.
            if (textRenderState.typeface == null) {
                textRenderState.typeface = FontUtils.loadTypeface(textRenderState.fontInfo);
            }
            Path path = textRenderState.path;

            if (showOutline && textRenderState.strokeWidth > 0) {
                Paint paint = textRenderState.strokePaint;
                paint.set(this.outlinePaint);
                paint.setTextSize(textRenderState.textSize);
                paint.setTypeface(textRenderState.typeface);
                paint.setColor(textRenderState.strokeColor);
                paint.setStrokeWidth(textRenderState.strokeWidth);
                canvas.drawTextOnPath(textRenderState.text, path, 0.0f, fLS, paint);
            }

            Paint paint2 = textRenderState.paint;
            paint2.set(this.textPaint);
            paint2.setTextSize(textRenderState.textSize);
            paint2.setTypeface(textRenderState.typeface);
            paint2.setColor(textRenderState.fillColor);
            canvas.drawTextOnPath(textRenderState.text, path, 0.0f, fLS, paint2);
        } else {
            if (hasOutlineLayer()) {
                this.outlineLayout.draw(canvas);
            }

            this.textLayout.draw(canvas);
        }
        canvas.restore();
    }

    // Draws the content masked by the mask bitmap, using a scaled-down offscreen layer.
    public final void drawFromFileBitmap(Canvas canvas) {
        if (this.maskLayerBitmap == null) {
            ContentSize contentSize = this.transformState.size;
            int contentWidth = (int) contentSize.width;
            int contentHeight = (int) contentSize.height;
            float width = contentWidth;
            float widthFactor = Math.min(1.0f, 512.0f / width);
            float height = contentHeight;
            float factor = Math.max(widthFactor, Math.min(1.0f, 512.0f / height));
            this.maskLayerBitmap = Bitmap.createBitmap(Math.round(width * factor), Math.round(factor * height), Bitmap.Config.ARGB_8888);
            this.maskCanvas = new Canvas(this.maskLayerBitmap);
        }

        ContentSize contentSize = this.transformState.size;
        // Opens a layer the size of the content, composited with textPaint when restored. Flag 31
        // is ALL_SAVE_FLAG; the final restore in this method closes this layer.
        canvas.saveLayer(0.0f, 0.0f, (int) contentSize.width, (int) contentSize.height, this.textPaint, 31);
        PorterDuff.Mode mode = PorterDuff.Mode.CLEAR;
        canvas.drawColor(0, mode);
        canvas.save();
        float canvasWidth = this.transformState.size.width;
        FileBackedBitmap mask = this.mask;
        mask.ensureBitmapLoaded();
        Bitmap maskBitmap = mask.bitmap;
        // Scales the mask so its width matches the content width: content 1000 wide with a 500 px
        // mask gives scale 2.
        float scale = canvasWidth / (maskBitmap == null ? 0 : maskBitmap.getWidth());
        canvas.scale(scale, scale);
        this.mask.ensureBitmapLoaded();
        canvas.drawBitmap(this.mask.bitmap, 0.0f, 0.0f, null);
        canvas.restore();
        this.maskCanvas.drawColor(0, mode);
        this.maskCanvas.save();
        Matrix matrix = this.cameraMatrix;
        matrix.reset();
        matrix.set(this.transformState.matrix);
        // The content is drawn into maskCanvas in mask-pixel space, with the transform shrunk by
        // 1/scale, and canvas.scale below enlarges it back. With scale 2, content is drawn at half
        // size and then doubled.
        float f = 1.0f / scale;
        matrix.postScale(f, f);
        this.maskCanvas.concat(matrix);
        drawContent(this.maskCanvas);
        this.maskCanvas.restore();
        canvas.scale(scale, scale);
        if (this.maskPaint == null) {
            this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            this.maskPaint.setXfermode(SRC_IN);
        }

        // SRC_IN keeps the content only where the mask drawn earlier in this layer has alpha.
        canvas.drawBitmap(this.maskLayerBitmap, 0.0f, 0.0f, this.maskPaint);
        canvas.restore();
    }

    /**
     * Only an actual change sets the flag and notifies; notifyChanged marks the shadow for
     * rebuilding.
     */
    public final void setGlowEnabled(boolean enabled) {
        if (enabled != this.style.hasShadow) {
            this.style.hasShadow = enabled;
            notifyChanged();
        }
    }

    /**
     * Lays the text out again at the longest line width, rounded up: line widths 120.3 and 98 give
     * 121. Does nothing when there is no layout yet.
     */
    public final void fitWidthToContent() {
        if (this.textLayout == null) {
            return;
        }

        float f = 0.0f;
        for (int i = 0; i < this.textLayout.getLineCount(); i++) {
            float lineMax = this.textLayout.getLineMax(i);
            if (lineMax > f) {
                f = lineMax;
            }
        }

        layoutText((int) Math.ceil(f));
    }

    /**
     * Half the widest stroke, when larger than DEFAULT_PADDING, so strokes around the edge glyphs
     * stay inside the layer: a stroke width of 10 gives 5 if that exceeds the default.
     */
    public final int horizontalPadding() {
        int i = DEFAULT_PADDING;
        if (this.style.hasStroke()) {
            int iMaxWidth = this.style.stroke.maxWidth() / 2;
            if (iMaxWidth > i) {
                i = iMaxWidth;
            }
        }

        return i;
    }

    /**
     * Builds the paint once. The SRC_ATOP colour filter paints the shadow's alpha mask in the
     * shadow colour without its alpha, and that alpha is applied as the paint alpha instead.
     */
    public final Paint getShadowPaint() {
        if (this.shadowPaint == null) {
            this.shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            this.shadowPaint.setColorFilter(new PorterDuffColorFilter(ColorUtils.stripAlpha(this.style.shadowColor), PorterDuff.Mode.SRC_ATOP));
            this.shadowPaint.setAlpha(Color.alpha(this.style.shadowColor));
        }

        return this.shadowPaint;
    }

    /** Inset of the text from each side, as horizontalPadding(). */
    public final int getInset() {
        return horizontalPadding();
    }

    /** Lays the text out to the given width, as layoutText(int). */
    public final void setMaxWidth(int width) {
        layoutText(width);
    }

    /**
     * Same formula as horizontalPadding, so the inset is equal on all four sides.
     */
    public final int verticalPadding() {
        int i = DEFAULT_PADDING;
        if (this.style.hasStroke()) {
            int iMaxWidth = this.style.stroke.maxWidth() / 2;
            if (iMaxWidth > i) {
                i = iMaxWidth;
            }
        }

        return i;
    }

    /**
     * Outline mode consists of a shader on outlinePaint, a black background span over the whole
     * text when there are no highlight colours, and a fill paint turned into a one-pixel black
     * stroke with the fill colour spans removed. That state is undone here before copying and
     * rebuilt afterwards.
     */
    @Override
    public final OverlayLayer duplicate() {
        // Temporarily move outline shaders back to the fill paint so the copy starts from the plain state.
        boolean restoreTextureOnOutline;
        if (!this.textureOnOutline) {
            restoreTextureOnOutline = false;
        } else {
            this.textureOnOutline = false;
            this.textPaint.setStyle(Paint.Style.FILL);
            // When the outline holds no shader, the texture is reapplied through curvedText so the
            // fill gets it back.
            if (this.outlinePaint.getShader() == null) {
                if (this.style.hasTexture) {
                    curvedText();
                }
            } else {
                this.textPaint.setShader(this.outlinePaint.getShader());
            }

            applyForegroundSpans();
            if (!this.style.hasHighlightColor()) {
                AppPaths.removeSpansOfType(this.outlineText, BackgroundColorSpan.class);
            }

            this.outlinePaint.setShader(null);
            notifyChanged();
            restoreTextureOnOutline = true;
        }

        boolean restoreGradientOnOutline;
        if (!this.gradientOnOutline) {
            restoreGradientOnOutline = false;
        } else {
            this.gradientOnOutline = false;
            this.textPaint.setStyle(Paint.Style.FILL);
            if (this.outlinePaint.getShader() == null) {
                if (this.style.hasGradient) {
                    applyGradient();
                }
            } else {
                this.textPaint.setShader(this.outlinePaint.getShader());
            }

            applyForegroundSpans();
            if (!this.style.hasHighlightColor()) {
                AppPaths.removeSpansOfType(this.outlineText, BackgroundColorSpan.class);
            }

            this.outlinePaint.setShader(null);
            notifyChanged();
            restoreGradientOnOutline = true;
        }

        // The copy gets its own paints, a copied style and new spannables, and is laid out at the
        // same width, so later edits on one layer do not reach the other.
        TextOverlay textOverlay = new TextOverlay();
        copyTo(textOverlay);
        textOverlay.textPaint = new TextPaint(this.textPaint);
        textOverlay.outlinePaint = new TextPaint(this.outlinePaint);
        textOverlay.style = this.style.copy();
        textOverlay.text = this.text;
        textOverlay.fillText = new SpannableStringBuilder(this.fillText);
        textOverlay.outlineText = new SpannableStringBuilder(this.outlineText);
        if (this.textLayout != null) {
            textOverlay.layoutText(this.textLayout.getWidth());
        }

        // The arc state is copied field by field into new Path, Rect and paint objects, so the two
        // layers never share arc drawing state. The defaults set first are all overwritten by the
        // source values.
        TextRenderState source = this.renderState;
        TextRenderState stateCopy = new TextRenderState(0);
        stateCopy.bendProgress = 50;
        stateCopy.flipped = true;
        stateCopy.angle = 0;
        stateCopy.path = new Path();
        stateCopy.bounds = new Rect();
        stateCopy.fillColor = -1;
        stateCopy.strokeColor = 0;
        stateCopy.arcRect = new RectF();
        stateCopy.bendProgress = source.bendProgress;
        stateCopy.flipped = source.flipped;
        stateCopy.angle = source.angle;
        stateCopy.arcWidth = source.arcWidth;
        stateCopy.arcHeight = source.arcHeight;
        stateCopy.path = new Path(source.path);
        stateCopy.text = source.text;
        stateCopy.bounds = new Rect(source.bounds);
        stateCopy.paint = new TextPaint(source.paint);
        stateCopy.strokePaint = new TextPaint(source.strokePaint);
        stateCopy.textSize = source.textSize;
        FontItem fontItem = source.fontInfo;
        if (fontItem != null) {
            stateCopy.fontInfo = fontItem.copy();
        }
        stateCopy.italic = source.italic;
        stateCopy.bold = source.bold;
        stateCopy.fillColor = source.fillColor;
        stateCopy.strokeColor = source.strokeColor;
        stateCopy.strokeWidth = source.strokeWidth;
        textOverlay.renderState = stateCopy;

        // Only the mask's file path is carried over; the copy's bitmap is loaded later by
        // ensureBitmapLoaded.
        textOverlay.mask.filePath = this.mask.filePath;
        // Any cached bitmaps the copy holds after copyTo are dropped, so it rebuilds them on its
        // first draw.
        if (textOverlay.textBitmap != null) {
            textOverlay.textBitmap.recycle();
            textOverlay.textBitmap = null;
        }

        textOverlay.recycleBlurBitmap();
        if (textOverlay.depthBitmap != null) {
            textOverlay.depthBitmap.recycle();
            textOverlay.depthBitmap = null;
        }

        if (textOverlay.maskLayerBitmap != null) {
            textOverlay.maskLayerBitmap.recycle();
            textOverlay.maskLayerBitmap = null;
        }

        textOverlay.clearTextureShader();
        if (this.fillRenderer != null) {
            textOverlay.fillRenderer = new FillRenderer(this.fillRenderer.fillStyle.copy());
        }

        // Puts this layer back into outline mode: the shader goes back to outlinePaint (or is
        // reapplied), and the fill paint becomes a thin black stroke with no fill colour spans.
        if (restoreTextureOnOutline) {
            this.textureOnOutline = true;
            if ((this.textPaint != null) && (this.textPaint.getShader() instanceof BitmapShader))
                this.outlinePaint.setShader(this.textPaint.getShader());
            else
                curvedText();

            if (!this.style.hasHighlightColor())
                this.outlineText.setSpan(new BackgroundColorSpan(-16777216), 0, this.text.length(), 33);

            updateOverlayLayout();
            this.textPaint.setShader(null);
            AppPaths.removeSpansOfType(this.fillText, ForegroundColorSpan.class);
            this.textPaint.setStyle(Paint.Style.STROKE);
            this.textPaint.setStrokeWidth(1.0f);
            this.textPaint.setColor(-16777216);
            notifyChanged();
        }
        if (restoreGradientOnOutline) {
            this.gradientOnOutline = true;
            if ((this.textPaint != null) && (this.textPaint.getShader() instanceof LinearGradient)) {
                this.outlinePaint.setShader(this.textPaint.getShader());
            } else {
                applyGradient();
            }
            if (!this.style.hasHighlightColor()) {
                this.outlineText.setSpan(new BackgroundColorSpan(-16777216), 0, this.text.length(), 33);
            }

            updateOverlayLayout();
            this.textPaint.setShader(null);
            AppPaths.removeSpansOfType(this.fillText, ForegroundColorSpan.class);
            this.textPaint.setStyle(Paint.Style.STROKE);
            this.textPaint.setStrokeWidth(1.0f);
            this.textPaint.setColor(-16777216);
            notifyChanged();
        }

        return textOverlay;
    }

    /**
     * True only when a shadow and a highlight colour are both present, outside arc mode and
     * outside 3D mode; refreshTextBitmap and drawContent then keep the highlight out of the
     * raster.
     */
    public final boolean needsBackgroundOverlay() {
        return this.style.hasShadow && this.style.hasHighlightColor() && !this.renderState.isOpacityChanged() && !this.style.tdEnabled;
    }

    /**
     * Reapplies every span type, then the letter spacing (style.letterSpace 10 gives 0.1 em) and
     * the arc bend, and then lays the text out. Font and size go first so later passes run on
     * correctly sized text.
     */
    public final void applyAllSpans() {
        applyFontSpans();
        applySizeSpans();
        applyUnderlineSpans();
        applyStrikethroughSpans();
        applyItalicSpans();
        applyBoldSpans();
        applyForegroundSpans();
        applyHighlightSpans();
        applyBackgroundSpans();
        float letterSpacing = this.style.letterSpace / 100.0f;
        this.textPaint.setLetterSpacing(letterSpacing);
        this.outlinePaint.setLetterSpacing(letterSpacing);
        this.renderState.setRotationPercent(this.style.bendProgress);
        refreshLayout();
    }

    @Override
    public final LayerData toData() {
        TextLayerData textLayerData = new TextLayerData();
        saveToData(textLayerData);
        textLayerData.text = this.text;
        textLayerData.lineWidth = this.textLayout != null ? this.textLayout.getWidth() : -1;
        TextOverlayStyle textOverlayStyleCopy = this.style.copy();
        for (FontSpan fontSpan : textOverlayStyleCopy.fontInfo.ranges) {
            FontItem fontItem = fontSpan.fontInfo;
            if (!"assets_fonts".equals(fontItem.category)) {
                fontItem.filePath = DraftFiles.resolveSourcePath(fontItem.filePath, "extra_fonts".equals(fontItem.category) ? ".rsfe/" : fontItem.isGoogleFont() ? ".rsfg/" : fontItem.isUserFont() ? ".rsfu/" : "");
            }
        }

        textOverlayStyleCopy.textureFilePath = DraftFiles.resolveSourcePath(textOverlayStyleCopy.textureFilePath, ".rstt/");
        textLayerData.style = textOverlayStyleCopy;
        textLayerData.maskFilePath = DraftFiles.resolveSourcePath(this.mask.filePath, ".rstm/");
        return textLayerData;
    }

    /**
     * Outline paint strokes with round joins and starts fully transparent (colour 0).
     */
    public final void initPaints() {
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.outlinePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        this.outlinePaint.setColor(0);
    }

    /** Paints rebuilt from scratch, as initPaints(). */
    public final void resetPaint() {
        initPaints();
    }

    /** The paints without the texture: its bitmap, shader and colour filter are dropped. */
    public final void layerPaint() {
        clearTextureShader();
    }

    /** Lays the text out again, as refreshLayout(). */
    public final void rebuildText() {
        refreshLayout();
    }

    /** Puts every range style back on the text, as applyAllSpans(). */
    public final void refreshStyle() {
        applyAllSpans();
    }

    /** Marks the cached bitmaps dirty and tells the listener, as invalidateAll(). */
    public final void invalidateCache() {
        invalidateAll();
    }

    /**
     * Same as invalidateAll.
     */
    public final void invalidate() {
        invalidateAll();
    }

    /** Starts editing a new text: the fill color of [start, end) is set to color. */
    public final void initEditing(int start, int end, int color) {
        setColorRange(start, end, color);
    }

    /**
     * Builds a two-colour linear gradient over the content area at the style's angle and puts it
     * on the paint chosen by gradientOnOutline. Gradient and texture exclude each other.
     */
    public final void applyGradient() {
        LinearGradient linearGradient = GradientFactory.createLinearGradient(
                getWidth() - (horizontalPadding() * 2),
                getHeight() - (verticalPadding() * 2),
                this.style.gradientDegree,
                this.style.gradientColors[0],
                this.style.gradientColors[1]);
        if (this.gradientOnOutline) {
            this.outlinePaint.setShader(linearGradient);
        } else {
            this.textPaint.setShader(linearGradient);
        }

        this.style.hasGradient = true;
        this.style.hasTexture = false;
    }

    // Loads the texture bitmap in the background if needed, otherwise applies it right away.
    public final void curvedText() {
        if (this.textureBitmap == null && this.style.hasTextureFile()) {
            TaskResult.call(new BackgroundTask(1, this), FontDownloadFragment.executor).continueWith(new BitmapLoadCallback(this), TaskResult.callbackExecutor);
        } else {
            applyTexture();
        }
    }

    /**
     * Leaves the texture and gradient flags alone; layoutText sets those when the size may have
     * changed.
     */
    public final void markDirty() {
        this.bitmapDirty = true;
        this.shadowDirty = true;
        this.depthDirty = true;
    }

    /** Marks the cached bitmaps dirty and tells the listener that the layer changed. */
    public final void invalidateAll() {
        markDirty();
        notifyChanged();
    }

    /**
     * True when any outline content exists: strokes, highlights, or a texture or gradient placed
     * on the outline. Outline layouts are built and drawn only then.
     */
    public final boolean hasOutlineLayer() {
        return this.style.hasStroke() || this.style.hasHighlightColor() || this.textureOnOutline || this.gradientOnOutline;
    }

    @Override
    public final void drawWithAnimation(Canvas canvas, ArrayList arrayList, long time) {
        applyXfermodes();
        FileBackedBitmap mask = this.mask;
        mask.ensureBitmapLoaded();
        if (mask.bitmap != null) {
            canvas.save();
            canvas.concat(this.transformState.size.matrix);
            drawFromFileBitmap(canvas);
            canvas.restore();
            if (this.selected && !isAnimating()) {
                this.state.drawSelection(canvas);
            }
        } else {
            super.drawWithAnimation(canvas, arrayList, time);
        }
    }

    /**
     * Recycles and forgets the shadow bitmap; safe to call when there is none.
     */
    public final void recycleBlurBitmap() {
        if (this.shadowBitmap != null) {
            this.shadowBitmap.recycle();
            this.shadowBitmap = null;
        }
    }

    @Override
    public final void drawContent(Canvas canvas) {
        canvas.save();
        applyXfermodes();
        // A new Camera on each draw, so rotations from earlier frames do not pile up.
        Camera camera = new Camera();
        camera.rotateY(clampRotation(this.style.rotationY));
        camera.rotateX(clampRotation(this.style.rotationX));
        applyCameraTransform(canvas, camera, getWidth(), getHeight());
        if (this.textureDirty) {
            if (this.style.hasTexture) {
                curvedText();
            } else {
                clearTextureShader();
            }

            this.textureDirty = false;
        }

        if (this.gradientDirty) {
            if (this.style.hasGradient) {
                applyGradient();
            } else if ((this.textPaint != null) && (this.textPaint.getShader() instanceof LinearGradient)) {
                this.textPaint.setShader(null);
            }

            this.gradientDirty = false;
        }

        if (this.bitmapDirty) {
            // Special-script text is always rasterized. Plain text with no shadow, rotation, 3D or
            // enabled flag is rasterized only when free-transformed outside arc mode; otherwise
            // its bitmap is dropped and the text is drawn live. Any one of those effects forces a
            // raster.
            if (!hasSpecialScript()) {
                TextOverlayStyle textOverlayStyle = this.style;
                if (!textOverlayStyle.hasShadow && textOverlayStyle.rotationX == 0 && textOverlayStyle.rotationY == 0
                        && !textOverlayStyle.tdEnabled && !this.enabled) {
                    if (this.freeTransformed && !this.renderState.isOpacityChanged()) {
                        refreshTextBitmap();
                    } else if (this.textBitmap != null) {
                        this.textBitmap.recycle();
                        this.textBitmap = null;
                    }
                } else {
                    refreshTextBitmap();
                }
            } else {
                refreshTextBitmap();
            }
            this.bitmapDirty = false;
        }

        int[] offset = this.shadowOffset;
        if (this.shadowDirty) {
            if (this.style.hasShadow) {
                // The shadow needs textBitmap. If it still cannot be created, the exception
                // carries the sizes renderBitmap recorded.
                if (this.textBitmap == null && !ArrayUtils.isEmpty(this.text)) {
                    lastBitmapInfo = "";
                    refreshTextBitmap();
                    if (this.textBitmap == null) {
                        throw new RuntimeException("textBitmap is null. Di: " + lastBitmapInfo);
                    }
                }

                if (ArrayUtils.isEmpty(this.text)) {
                    recycleBlurBitmap();
                } else {
                    // A plain average over ranges, not weighted by length: ranges of size 100 and
                    // 50 give 75 whatever their lengths.
                    SizeSpanSet sizeSpanSet = this.style.textSize;
                    int averageSize;
                    if (ArrayUtils.isEmptyArray(sizeSpanSet.ranges)) {
                        averageSize = 0;
                    } else {
                        int total = 0;
                        for (SizeSpan sizeSpan : sizeSpanSet.ranges) {
                            total += sizeSpan.size;
                        }
                        averageSize = total / sizeSpanSet.ranges.length;
                    }
                    if (averageSize < 1) {
                        recycleBlurBitmap();
                    } else {
                        // Bitmap pixels per layer unit, so the blur scales with the raster
                        // resolution.
                        float width = this.textBitmap.getWidth() / getWidth();
                        if (width <= 0.0f) {
                            recycleBlurBitmap();
                        } else {
                            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                            // Blur radius is percent × average size / 100 / 6 × ratio, and a
                            // percent of 0 counts as 1. Example: 60% of 120 at ratio 2 gives
                            // 60·120/100/6·2 = 24 px.
                            float blurPercent = this.style.shadowBlurPercent == 0.0f ? 1.0f : this.style.shadowBlurPercent;
                            paint.setMaskFilter(new BlurMaskFilter(blurPercent * averageSize / 100.0f / 6.0f * width, BlurMaskFilter.Blur.NORMAL));
                            this.shadowBitmap = this.textBitmap.extractAlpha(paint, offset);
                        }
                    }
                }
            } else {
                recycleBlurBitmap();
            }

            this.shadowDirty = false;
        }

        if (this.depthDirty) {
            if (this.style.tdEnabled) {
                if (ArrayUtils.isEmpty(this.text)) {
                    if (this.depthBitmap != null) {
                        this.depthBitmap.recycle();
                        this.depthBitmap = null;
                    }
                } else {
                    // The depth layers reuse the text raster itself as their image.
                    this.depthBitmap = this.textBitmap;
                }
            } else if (this.depthBitmap != null) {
                this.depthBitmap.recycle();
                this.depthBitmap = null;
            }

            this.depthDirty = false;
        }

        // Outside 3D, or without a depth image, the border is drawn here under the text; in 3D it
        // is drawn with the depth camera instead.
        if (this.fillRenderer != null && (!this.style.tdEnabled || this.depthBitmap == null)) {
            drawBorder(canvas);
        }

        if (this.textBitmap != null) {
            // Draws outlineLayout, which carries the highlight that refreshTextBitmap kept out of
            // the raster, under the bitmap.
            if (needsBackgroundOverlay() && this.shadowBitmap != null) {
                canvas.save();
                canvas.translate(horizontalPadding(), verticalPadding());
                this.outlineLayout.draw(canvas);
                canvas.restore();
            }

            // 3D text: stack copies of the text bitmap along the z axis behind the front face.
            if (this.style.tdEnabled && this.depthBitmap != null) {
                // Pops the save from the start of drawContent so each depth layer gets its own
                // camera. The save and camera applied after the loop restore the balance for the
                // final restore.
                canvas.restore();
                // Depth is at least 1 px and step is 1/quality, with quality at least 1. Example:
                // 20 px depth at quality 4 gives step 0.25 and 80 layers.
                float depth = Math.max(1.0f, DensityUtils.dpToPx(this.style.tdDepth));
                float step = 1.0f / Math.max(this.style.tdQuality, 1.0f);
                int layerCount = (int) Math.ceil(depth / step);
                int alpha = this.style.alphaOverride;
                int layerAlpha = alpha < 0 ? this.style.opacity : alpha;
                Paint depthPaint = this.depthPaint;
                depthPaint.setAlpha(layerAlpha);
                // Tint alpha is darkness% of 220: darkness 50 gives 110.
                int tint = ColorUtils.withAlpha((int) (this.style.tdDarkness / 100.0f * 220.0f), this.style.tdDColor);
                depthPaint.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_ATOP));
                Camera depthCamera = new Camera();
                depthCamera.rotateY(clampRotation(this.style.rotationY));
                depthCamera.rotateX(clampRotation(this.style.rotationX));
                // The camera starts at full depth and moves forward by step per layer, so the
                // deepest layers are drawn first and nearer ones cover them. The last layer lands
                // at about z 0.
                depthCamera.translate(0.0f, 0.0f, depth);
                if (this.fillRenderer != null) {
                    canvas.save();
                    applyCameraTransform(canvas, depthCamera, getWidth(), getHeight());
                    drawBorder(canvas);
                    canvas.restore();
                }

                // In 3D mode the shadow is drawn once, at the deepest camera position.
                if (this.style.hasShadow && this.shadowBitmap != null) {
                    canvas.save();
                    applyCameraTransform(canvas, depthCamera, getWidth(), getHeight());
                    float scaleX = getWidth() / this.textBitmap.getWidth();
                    float scaleY = getHeight() / this.textBitmap.getHeight();
                    canvas.scale(scaleX, scaleY);
                    canvas.drawBitmap(this.shadowBitmap, this.style.shadowOffsetX / scaleX + offset[0], this.style.shadowOffsetY / scaleY + offset[1], getShadowPaint());
                    canvas.restore();
                }

                int width = this.depthBitmap.getWidth();
                int height = this.depthBitmap.getHeight();
                Rect srcRect = this.depthSrcRect;
                srcRect.set(0, 0, width, height);
                RectF dstRect = this.depthDstRect;
                dstRect.set(0.0f, 0.0f, getWidth(), getHeight());
                for (int layer = 0; layer < layerCount; layer++) {
                    canvas.save();
                    if (this.style.tdLayerTint) {
                        // Per-layer tint falls toward the front: with 4 layers and darkness 100,
                        // the alphas are 220, 165, 110 and 55.
                        int layerTint = ColorUtils.withAlpha((int) (this.style.tdDarkness / 100.0f * ((layerCount - layer) * 220.0f / layerCount)), this.style.tdDColor);
                        depthPaint.setColorFilter(new PorterDuffColorFilter(layerTint, PorterDuff.Mode.SRC_ATOP));
                    }

                    depthCamera.translate(0.0f, 0.0f, -1.0f * step);
                    applyCameraTransform(canvas, depthCamera, getWidth(), getHeight());
                    canvas.drawBitmap(this.depthBitmap, srcRect, dstRect, depthPaint);
                    canvas.restore();
                }

                canvas.save();
                applyCameraTransform(canvas, camera, getWidth(), getHeight());
            }

            canvas.save();
            // Scales bitmap pixels back to layer units. Shadow offsets are given in layer units,
            // so they are divided by the scale, and the extractAlpha offset is added in pixels.
            float scaleX = getWidth() / this.textBitmap.getWidth();
            float scaleY = getHeight() / this.textBitmap.getHeight();
            canvas.scale(scaleX, scaleY);
            // Outside 3D the shadow is drawn here, right under the text bitmap.
            if (this.style.hasShadow && this.shadowBitmap != null && !this.style.tdEnabled) {
                canvas.drawBitmap(this.shadowBitmap, this.style.shadowOffsetX / scaleX + offset[0], this.style.shadowOffsetY / scaleY + offset[1], getShadowPaint());
            }

            canvas.drawBitmap(this.textBitmap, 0.0f, 0.0f, defaultPaint);
            canvas.restore();
        } else {
            // With no raster, the text is drawn live from the layouts or the arc path.
            drawText(canvas);
        }

        canvas.restore();
    }

    /**
     * Recycles the texture, removes only a BitmapShader from textPaint (a gradient stays), and
     * clears textPaint's colour filter. outlinePaint is left as it is.
     */
    public final void clearTextureShader() {
        if (this.textureBitmap != null) {
            this.textureBitmap.recycle();
            this.textureBitmap = null;
        }

        if (this.textPaint != null && (this.textPaint.getShader() instanceof BitmapShader)) {
            this.textPaint.setShader(null);
        }

        this.textPaint.setColorFilter(null);
    }

    /** Draws the text in its own coordinates, as drawContent. */
    public final void draw(Canvas canvas) {
        drawContent(canvas);
    }

    @Override
    public final void drawWithTransform(Canvas canvas) {
        applyXfermodes();
        FileBackedBitmap mask = this.mask;
        mask.ensureBitmapLoaded();
        if (mask.bitmap != null) {
            drawFromFileBitmap(canvas);
        } else {
            super.drawWithTransform(canvas);
        }
    }

    /**
     * Fits an arc to the text in arc mode only. The radius follows from arc length =
     * r·angle·π/180: a text width of 314 at 180 degrees gives r = 314·180/(180π) ≈ 100. The width
     * is the chord 2r·sin(angle/2) up to 180 degrees (200 here) and the diameter beyond that. The
     * path then runs along the top of the circle, or along the bottom when flipped.
     */
    public final void computeArcPath() {
        if (this.renderState.isOpacityChanged()) {
            TextRenderState textRenderState = this.renderState;
            String str = this.text;
            String specialSpace = ArrayUtils.SPECIAL_SPACE;

            // ArrayUtils.SPECIAL_SPACE is turned into an ordinary space before measuring and
            // drawing along the path.
            if (str.contains(specialSpace)) {
                textRenderState.text = str.replaceAll(specialSpace, " ");
            } else {
                textRenderState.text = str;
            }

            Rect rect = textRenderState.bounds;
            rect.setEmpty();
            Paint paint2 = textRenderState.paint;
            paint2.set(this.textPaint);
            paint2.setTextSize(textRenderState.textSize);
            paint2.setTypeface(textRenderState.typeface);
            String arcText = textRenderState.text;
            paint2.getTextBounds(arcText, 0, arcText.length(), rect);
            double arcLength = Math.round(paint2.measureText(textRenderState.text) + textRenderState.strokeWidth) * 180;
            int angle = textRenderState.angle;
            float radius = (float) (arcLength / (angle * 3.141592653589793));
            float sin = (float) Math.sin(Math.toRadians(angle / 2.0f));
            float cos = (float) Math.cos(Math.toRadians(textRenderState.angle / 2.0f));
            float fA = (cos + 1.0f) * (rect.height() / 2);
            float arcWidth;
            if (textRenderState.angle <= 180) {
                arcWidth = radius * 2.0f * sin;
            } else {
                arcWidth = radius * 2.0f;
            }
            textRenderState.arcWidth = arcWidth;
            float arcHeight = textRenderState.arcHeight = BlendModesHelper.arcHeight(1.0f, cos, radius, fA);
            float centerX = arcWidth / 2.0f;
            float centerY;
            if (textRenderState.flipped) {
                centerY = -(radius - arcHeight);
            } else {
                centerY = radius;
            }
            RectF rectF = textRenderState.arcRect;
            rectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            Path path = textRenderState.path;
            path.rewind();
            // Angles run clockwise from three o'clock with y pointing down. Flipped at 90 degrees,
            // the arc starts at 135 and sweeps -90, so lower-left to lower-right; unflipped, it
            // starts at 225 and sweeps 90, so upper-left to upper-right.
            if (textRenderState.flipped) {
                int sweep = textRenderState.angle;
                path.addArc(rectF, sweep * 0.5f + 90.0f, -sweep);
            } else {
                float sweep = textRenderState.angle;
                path.addArc(rectF, 270.0f - 0.5f * sweep, sweep);
            }
        }
    }

    /**
     * Sets the bend and lays the text out again. When revertIfTooNarrow is set and the result is
     * narrower than 1 unit for any bend other than 50, the previous value is restored, with no
     * second revert attempt.
     */
    public final void setArcDegree(int progress, boolean revertIfTooNarrow) {
        int previous = this.style.bendProgress;
        this.style.bendProgress = progress;
        this.renderState.setRotationPercent(progress);
        refreshLayout();
        notifyChanged();
        if (revertIfTooNarrow && getWidth() < 1.0f && progress != 50) {
            getWidth();
            getHeight();
            setArcDegree(previous, false);
        }
    }

    public final void setBoldRange(int start, int end, boolean enabled) {
        if (enabled) {
            this.style.bold.markRange(start, end);
        } else {
            this.style.bold.clearRange(start, end);
        }

        applyBoldSpans();
        // The arc state holds one style for the whole text, so it follows the last toggle whatever
        // the range.
        this.renderState.bold = enabled;
        this.renderState.applyTypeface();
        refreshLayout();
        notifyChanged();
    }

    /**
     * StyleSpan(1) is Typeface.BOLD. Old bold spans go through AppPaths.removeBoldSpans rather
     * than the generic removeSpansOfType.
     */
    public final void applyBoldSpans() {
        BooleanSpanSet booleanSpanSet = this.style.bold;
        AppPaths.removeBoldSpans(this.fillText);
        AppPaths.removeBoldSpans(this.outlineText);
        if (booleanSpanSet != null && booleanSpanSet.ranges != null) {
            for (IndexRange indexRange : booleanSpanSet.ranges) {
                int spanStart = Math.max(0, indexRange.start);
                int spanEnd = Math.min(indexRange.end, this.fillText.length());
                if (spanStart < this.fillText.length() && spanEnd >= spanStart) {
                    this.fillText.setSpan(new StyleSpan(1), spanStart, spanEnd, 34);
                    this.outlineText.setSpan(new StyleSpan(1), spanStart, spanEnd, 34);
                }
            }
        }
    }

    /**
     * Same as setColorRange.
     */
    public final void padding(int start, int end, Integer color) {
        setColorRange(start, end, color);
    }

    /**
     * A solid fill colour cancels any gradient or texture before it is recorded, since those
     * shaders would draw over the span colours.
     */
    public final void setColorRange(int start, int end, Integer color) {
        if (this.style.hasGradient) {
            this.style.hasGradient = false;
            if ((this.textPaint != null) && (this.textPaint.getShader() instanceof LinearGradient)) {
                this.textPaint.setShader(null);
            }

            notifyChanged();
        }

        if (this.style.hasTexture) {
            this.style.hasTexture = false;
            clearTextureShader();
            notifyChanged();
        }

        this.style.fillColor.markRange(start, end, color);
        applyForegroundSpans();
        notifyChanged();
    }

    @Override
    public final float getHeight() {
        return (this.renderState.isOpacityChanged() ? this.renderState.arcHeight : Math.abs(this.textLayout.getHeight())) + verticalPadding() * 2;
    }

    /**
     * Fill alpha is the colour's alpha scaled by alphaOverride, or by opacity when alphaOverride
     * is negative. Example: colour alpha 128 at opacity 128 gives round(64.25) = 64. renderState
     * keeps the last range's colour.
     */
    public final void applyForegroundSpans() {
        ColorSpanSet colorSpanSet = this.style.fillColor;
        AppPaths.removeSpansOfType(this.fillText, ForegroundColorSpan.class);
        if (colorSpanSet != null && colorSpanSet.ranges != null) {
            for (ColorSpan colorSpan : colorSpanSet.ranges) {
                int spanStart = Math.max(0, colorSpan.start);
                int spanEnd = Math.min(colorSpan.end, this.fillText.length());
                if (spanStart < this.fillText.length() && spanEnd >= spanStart) {
                    int color = colorSpan.color;
                    float fAlpha = Color.alpha(color);
                    int alpha = this.style.alphaOverride;
                    if (alpha < 0) {
                        alpha = this.style.opacity;
                    }

                    int argb = Color.argb(Math.round(alpha / 255.0f * fAlpha), Color.red(color), Color.green(color), Color.blue(color));
                    this.fillText.setSpan(new ForegroundColorSpan(argb), spanStart, spanEnd, 33);
                    this.renderState.fillColor = argb;
                }
            }
        }
    }

    @Override
    public final RectF getLocalBounds() {
        RectF localBounds = super.getLocalBounds();
        if (this.style.hasShadow) {
            float offsetX = this.style.shadowOffsetX;
            float offsetY = this.style.shadowOffsetY;
            localBounds.union(offsetX > 0.0f ? offsetX + localBounds.width() : offsetX, offsetY > 0.0f ? offsetY + localBounds.height() : offsetY);
        }

        return localBounds;
    }

    /**
     * Sets the font for [start, end), rebuilds the font ranges and spans, and lays the text out
     * again.
     */
    public final void addFont(FontItem fontItem, int start, int end) {
        FontSpanSet fontSpanSet = this.style.fontInfo;
        fontSpanSet.fillFont(fontItem, start, end);
        fontSpanSet.rebuildRanges();
        applyFontSpans();
        refreshLayout();
        notifyChanged();
    }

    @Override
    public final int getLayerType() {
        return this.style.opacity;
    }

    /**
     * Each range gets its typeface in a FakeStyleTypefaceSpan on both copies. renderState takes
     * the last range's font and typeface.
     */
    public final void applyFontSpans() {
        FontSpanSet fontSpanSet = this.style.fontInfo;
        AppPaths.removeSpansOfType(this.fillText, FakeStyleTypefaceSpan.class);
        AppPaths.removeSpansOfType(this.outlineText, FakeStyleTypefaceSpan.class);
        if (fontSpanSet != null && fontSpanSet.ranges != null) {
            for (FontSpan fontSpan : fontSpanSet.ranges) {
                int spanStart = Math.max(0, fontSpan.start);
                int spanEnd = Math.min(fontSpan.end, this.fillText.length());
                if (spanStart < this.fillText.length() && spanEnd >= spanStart) {
                    Typeface typefaceLoadTypeface = FontUtils.loadTypeface(fontSpan.fontInfo);
                    this.fillText.setSpan(new FakeStyleTypefaceSpan(typefaceLoadTypeface), spanStart, spanEnd, 33);
                    this.outlineText.setSpan(new FakeStyleTypefaceSpan(typefaceLoadTypeface), spanStart, spanEnd, 33);
                    TextRenderState textRenderState = this.renderState;
                    textRenderState.typeface = FontUtils.loadTypeface(textRenderState.fontInfo = fontSpan.fontInfo);
                    textRenderState.applyTypeface();
                }
            }
        }
    }

    /**
     * A negative angle gets 360 added once, also written back into the passed object: -45 becomes
     * 315, but -400 only reaches -40.
     */
    public final void setGradient(GradientFactory gradient) {
        int angle = gradient.angle;
        if (angle < 0) {
            angle += 360;
            gradient.angle = angle;
        }

        this.style.gradientDegree = gradient.angle;
        this.style.gradientColors[0] = gradient.startColor;
        this.style.gradientColors[1] = gradient.endColor;
        applyGradient();
        notifyChanged();
    }

    @Override
    public final float getWidth() {
        return (this.renderState.isOpacityChanged() ? this.renderState.arcWidth : this.textLayout.getWidth()) + horizontalPadding() * 2;
    }

    /**
     * Sets the highlight colour for [start, end) and rebuilds the outline layout that draws it.
     */
    public final void setBackgroundRange(int start, int end, Integer color) {
        this.style.highlightColor.markRange(start, end, color);
        applyBackgroundSpans();
        updateOverlayLayout();
        notifyChanged();
    }

    /**
     * Highlights go only on outlineText, whose layout is drawn first, so they sit behind the
     * glyphs. Their alpha is scaled the same way as the fill alpha.
     */
    public final void applyBackgroundSpans() {
        ColorSpanSet colorSpanSet = this.style.highlightColor;
        AppPaths.removeSpansOfType(this.outlineText, BackgroundColorSpan.class);
        if (colorSpanSet != null && colorSpanSet.ranges != null) {
            for (ColorSpan colorSpan : colorSpanSet.ranges) {
                int spanStart = Math.max(0, colorSpan.start);
                int spanEnd = Math.min(colorSpan.end, this.outlineText.length());
                if (spanStart < this.outlineText.length() && spanEnd >= spanStart) {
                    int color = colorSpan.color;
                    float fAlpha = Color.alpha(color);
                    int i = this.style.alphaOverride;
                    if (i < 0) {
                        i = this.style.opacity;
                    }

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.argb(Math.round(i / 255.0f * fAlpha), Color.red(color), Color.green(color), Color.blue(color)));
                    this.outlineText.setSpan(backgroundColorSpan, spanStart, spanEnd, 33);
                }
            }
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(this.style, i);
        parcel.writeString(this.text);
        parcel.writeInt(this.textLayout != null ? this.textLayout.getWidth() : 0);
        parcel.writeParcelable(this.mask, i);
        parcel.writeInt(this.textureOnOutline ? 1 : 0);
        parcel.writeInt(this.gradientOnOutline ? 1 : 0);
    }

    @Override
    public final boolean hasOffset() {
        return (this.style.rotationX != 0) || (this.style.rotationY != 0);
    }

    /**
     * Marks or clears italic for [start, end); the arc state follows the last toggle, as in
     * setBoldRange.
     */
    public final void setItalicRange(int start, int end, boolean enabled) {
        if (enabled) {
            this.style.italic.markRange(start, end);
        } else {
            this.style.italic.clearRange(start, end);
        }

        applyItalicSpans();
        this.renderState.italic = enabled;
        this.renderState.applyTypeface();
        refreshLayout();
        notifyChanged();
    }

    @Override
    public final boolean isAnimating() {
        return ArrayUtils.isEmpty(this.text);
    }

    /**
     * StyleSpan(2) is Typeface.ITALIC, applied to both copies like bold.
     */
    public final void applyItalicSpans() {
        BooleanSpanSet booleanSpanSet = this.style.italic;
        AppPaths.removeItalicSpans(this.fillText);
        AppPaths.removeItalicSpans(this.outlineText);
        if (booleanSpanSet != null && booleanSpanSet.ranges != null) {
            for (IndexRange indexRange : booleanSpanSet.ranges) {
                int spanStart = Math.max(0, indexRange.start);
                int spanEnd = Math.min(indexRange.end, this.fillText.length());
                if (spanStart < this.fillText.length() && spanEnd >= spanStart) {
                    this.fillText.setSpan(new StyleSpan(2), spanStart, spanEnd, 34);
                    this.outlineText.setSpan(new StyleSpan(2), spanStart, spanEnd, 34);
                }
            }
        }
    }

    @Override
    public final void notifyChanged() {
        super.notifyChanged();
        markDirty();
    }

    /**
     * Spacing is in hundredths of an em: 25 gives 0.25. A result narrower than 1 unit restores the
     * previous value once when revertIfTooNarrow is set.
     */
    public final void setLetterSpacing(int spacing, boolean revertIfTooNarrow) {
        int previous = this.style.letterSpace;
        this.style.letterSpace = spacing;
        float letterSpacing = spacing / 100.0f;
        this.textPaint.setLetterSpacing(letterSpacing);
        this.outlinePaint.setLetterSpacing(letterSpacing);
        refreshLayout();
        if (revertIfTooNarrow && getWidth() < 1.0f) {
            getWidth();
            getHeight();
            setLetterSpacing(previous, false);
        }
    }

    /**
     * drawContext may be null, as fromProjectData passes. Paints must exist and style must be set
     * before setText, which resizes the style's lists; applyAllSpans then builds the first layout.
     */
    public TextOverlay(String str, DrawContext drawContext, TextOverlayStyle style) {
        super("TEXT", drawContext);
        this.fillText = new SpannableStringBuilder();
        this.outlineText = new SpannableStringBuilder();
        this.bitmapDirty = true;
        this.shadowDirty = true;
        this.shadowOffset = new int[2];
        this.textureDirty = true;
        this.textureMatrix = new Matrix();
        this.textureOnOutline = false;
        this.gradientDirty = true;
        this.gradientOnOutline = false;
        this.depthDirty = true;
        this.depthPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.renderState = new TextRenderState();
        this.mask = new FileBackedBitmap();
        this.cameraMatrix = new Matrix();
        this.depthSrcRect = new Rect();
        this.depthDstRect = new RectF();
        initPaints();
        this.style = style;
        setText(str);
        applyAllSpans();
    }

    /**
     * Sets only base-class state from the parcel; CREATOR initialises every other field
     * afterwards.
     */
    public TextOverlay(String str, Parcel parcel) {
        super(str, parcel);
    }
}
