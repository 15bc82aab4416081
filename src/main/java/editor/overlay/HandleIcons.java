/*
 * Loads the handle icons, two shared paints and the handle radii from app resources once, in the
 * constructor, so drawing code can reuse them. Each icon's bounds are set around the origin rather
 * than from it, so after a canvas translate to a point the icon lands on a fixed side of that
 * point. The PointF size fields keep each icon's intrinsic width and height. App.context must be
 * set before construction.
 */
package editor.overlay;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.App;

import com.text.photoeditor.R;

import androidx.core.content.ContextCompat;

public final class HandleIcons {
    public final PointF resizeSize;
    public final VectorDrawableCompat resizeIcon;
    public final PointF loopSize;
    public final VectorDrawableCompat loopIcon;
    public final PointF compareVerticalSize;
    public final VectorDrawableCompat compareVerticalIcon;
    public final PointF compareHorizontalSize;
    public final VectorDrawableCompat compareHorizontalIcon;
    public final PointF closeSize;
    public final VectorDrawableCompat closeIcon;
    public final PointF pencilSize;
    public final VectorDrawableCompat pencilIcon;
    public final PointF wrapSize;
    public final VectorDrawableCompat wrapIcon;
    public final Matrix tempMatrix = new Matrix();
    public final Paint fillPaint;
    public final Paint strokePaint;
    /**
     * Pixel values from dimension resources; getDimension already applies the screen density and
     * returns a float.
     */
    public final float scaleRadius, scaleAltRadius, rotateRadius, actionRadius;
    public final float altOverlaySize;
    /**
     * Static slot for one shared instance; the constructor does not fill it, so the creator must
     * store the object here itself.
     */
    public static HandleIcons instance;

    public HandleIcons() {
        Resources res = App.context.getResources();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        // Black at alpha 128 of 255, about half opaque, with a 3-pixel stroke width;
        // FILL_AND_STROKE grows each shape by half that width on every side.
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setAlpha(128);
        strokePaint.setStrokeWidth(3.0f);
        // create can return null, so each setBounds is guarded; bounds (0,0,w,h) put the resize
        // icon below and to the right of the origin.
        resizeIcon = VectorDrawableCompat.create(res, R.drawable.ic_resize_24dp, null);
        if (resizeIcon != null)
            resizeIcon.setBounds(0, 0, resizeIcon.getIntrinsicWidth(), resizeIcon.getIntrinsicHeight());
        // Centred horizontally and above the origin: for a 48-by-48 icon, x runs from -24 to 24
        // and y from -48 to 0.
        compareVerticalIcon = VectorDrawableCompat.create(res, R.drawable.ic_compare_arrows_vertical_handle_24dp, null);
        if (compareVerticalIcon != null)
            compareVerticalIcon.setBounds(-compareVerticalIcon.getIntrinsicWidth() / 2, -compareVerticalIcon.getIntrinsicHeight(), compareVerticalIcon.getIntrinsicWidth() / 2, 0);
        // Left of the origin, centred vertically.
        compareHorizontalIcon = VectorDrawableCompat.create(res, R.drawable.ic_compare_arrows_horizontal_handle_24dp, null);
        if (compareHorizontalIcon != null)
            compareHorizontalIcon.setBounds(-compareHorizontalIcon.getIntrinsicWidth(), -compareHorizontalIcon.getIntrinsicHeight() / 2, 0, compareHorizontalIcon.getIntrinsicHeight() / 2);
        // Above and to the right of the origin.
        loopIcon = VectorDrawableCompat.create(res, R.drawable.ic_loop_handle_24dp, null);
        if (loopIcon != null)
            loopIcon.setBounds(0, -loopIcon.getIntrinsicHeight(), loopIcon.getIntrinsicWidth(), 0);
        // Above and to the left, its bottom-right corner on the origin.
        closeIcon = VectorDrawableCompat.create(res, R.drawable.ic_close_handle_stroked_24dp, null);
        if (closeIcon != null)
            closeIcon.setBounds(-closeIcon.getIntrinsicWidth(), -closeIcon.getIntrinsicHeight(), 0, 0);
        // Below and to the left of the origin.
        pencilIcon = VectorDrawableCompat.create(res, R.drawable.ic_pencil_outline_handle_24dp, null);
        if (pencilIcon != null)
            pencilIcon.setBounds(-pencilIcon.getIntrinsicWidth(), 0, 0, pencilIcon.getIntrinsicHeight());
        // Right of the origin, centred vertically.
        wrapIcon = VectorDrawableCompat.create(res, R.drawable.ic_wrap_stick_24dp, null);
        if (wrapIcon != null)
            wrapIcon.setBounds(0, -wrapIcon.getIntrinsicHeight() / 2, wrapIcon.getIntrinsicWidth(), wrapIcon.getIntrinsicHeight() / 2);
        Drawable oval = ContextCompat.getDrawable(App.context, R.drawable.oval_reddish);
        if (oval != null)
            oval.setBounds(0, -wrapIcon.getIntrinsicHeight() / 2, wrapIcon.getIntrinsicWidth(), wrapIcon.getIntrinsicHeight() / 2);
        scaleRadius = res.getDimension(R.dimen.handle_scale_handle_radius);
        scaleAltRadius = res.getDimension(R.dimen.handle_scale_handle_alt_radius);
        rotateRadius = res.getDimension(R.dimen.handle_rotate_handle_radius);
        res.getDimension(R.dimen.handle_distort_handle_inside_radius);
        res.getDimension(R.dimen.handle_distort_handle_outside_radius);
        actionRadius = res.getDimension(R.dimen.handle_action_default_radius);
        res.getDimension(R.dimen.handle_wrap_touch_area_rect_width);
        altOverlaySize = res.getDimension(R.dimen.handle_alt_handling_overlay_size);
        // Unlike the setBounds calls these reads have no null check, so each drawable must have
        // loaded by this point.
        resizeSize = new PointF(resizeIcon.getIntrinsicWidth(), resizeIcon.getIntrinsicHeight());
        loopSize = new PointF(loopIcon.getIntrinsicWidth(), loopIcon.getIntrinsicHeight());
        compareVerticalSize = new PointF(compareVerticalIcon.getIntrinsicWidth(), compareVerticalIcon.getIntrinsicHeight());
        compareHorizontalSize = new PointF(compareHorizontalIcon.getIntrinsicWidth(), compareHorizontalIcon.getIntrinsicHeight());
        closeSize = new PointF(closeIcon.getIntrinsicWidth(), closeIcon.getIntrinsicHeight());
        pencilSize = new PointF(pencilIcon.getIntrinsicWidth(), pencilIcon.getIntrinsicHeight());
        new PointF(0.0f, 0.0f);
        wrapSize = new PointF(wrapIcon.getIntrinsicWidth(), wrapIcon.getIntrinsicHeight());
    }
}
