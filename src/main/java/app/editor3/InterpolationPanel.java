/*
 * Shows and edits the timing of one animation on an overlay. bindCurve stores the animation, the
 * overlay and whether the secondary value is edited. It then enables the panel and sets both
 * wheels, their labels and the curve view from the animation's parameters, or disables the
 * controls when the animation is null. formatDuration and formatValue read the stored animation,
 * so bindCurve must have been given a non-null animation before either is called.
 */
package app.editor3;

import android.view.View;
import android.widget.TextView;

import animation.AnimationDirection;
import animation.AnimationSpec;
import animation.BaseAnimation;
import app.layer.OverlayLayer;
import com.solsavex.addtext.video.InterpolatorView;
import com.solsavex.addtext.wheel.WheelView;

import java.util.Locale;

public final class InterpolationPanel {
    public InterpolatorView curveView;
    public WheelView durationWheel;
    /**
     * Receives the finished edit from WheelDragListener when a drag ends with a changed value; it
     * may be null.
     */
    public ChangeListener listener;
    public WheelView valueWheel;
    public TextView durationLabel;
    public TextView valueLabel;
    public OverlayLayer clip;
    public View panelView;
    public BaseAnimation curve;
    public AnimationDirection curveData;
    /**
     * When true, the value wheel edits params.factor2 against the default range; when false, it
     * edits params.factor against the value range.
     */
    public boolean rangeMode;

    public interface ChangeListener {
    }

    public final String formatDuration() {
        // Duration is stored in milliseconds and shown in seconds with one decimal; e.g. 1500
        // gives 1.5s.
        return String.format(Locale.US, "%.1fs", Float.valueOf(this.curve.params.duration * 1.0f / 1000.0f));
    }

    public final String formatValue() {
        String format;
        BaseAnimation anim;
        if (!this.rangeMode) {
            float limit = 100.0f;
            // A range whose upper bound is below 100 gets two decimals, and any other gets one;
            // e.g. upper 1.0 with factor 0.25 shows 0.25, while upper 100 with factor 42 shows
            // 42.0.
            if (this.curve.getValueRange().getUpper().floatValue() < 100.0f) {
                limit = 1.0f;
            }
            format = limit != 1.0f ? "%.1f" : "%.2f";
            anim = this.curve;
        } else {
            float limit = 100.0f;
            if (this.curve.getDefaultRange().getUpper().floatValue() < 100.0f) {
                limit = 1.0f;
            }
            format = limit != 1.0f ? "%.1f" : "%.2f";
            anim = this.curve;
            return String.format(Locale.US, format, Float.valueOf(anim.params.factor2));
        }
        return String.format(Locale.US, format, Float.valueOf(anim.params.factor));
    }

    public final void bindCurve(BaseAnimation animation, boolean rangeMode, OverlayLayer overlayLayer) {
        this.curve = animation;
        this.rangeMode = rangeMode;
        this.clip = overlayLayer;
        if (animation != null) {
            this.panelView.setEnabled(true);
            this.durationWheel.setEnabled(true);
            this.valueWheel.setEnabled(true);
            AnimationSpec spec = animation.params;
            long duration = spec.duration;
            long minDuration = 200;
            // Durations up to 200 map to 0, and each millisecond above that adds 0.002; e.g. 700
            // gives (700 - 200) * 0.002 = 1.0.
            float progress = duration <= minDuration ? 0.0f : (duration - minDuration) * 0.002f;
            this.durationWheel.setProgress(progress);
            this.durationLabel.setText(formatDuration());
            WheelView wheelView = this.valueWheel;
            float value;
            float span;
            if (!rangeMode) {
                value = (spec.factor - animation.getValueRange().getLower()) * 100.0f;
                span = animation.getValueRange().getUpper() - animation.getValueRange().getLower();
            } else {
                value = (spec.factor2 - animation.getDefaultRange().getLower()) * 100.0f;
                span = animation.getDefaultRange().getUpper() - animation.getDefaultRange().getLower();
            }
            // The value is mapped as (value - lower) * 100 / (upper - lower), the inverse of
            // toValue. For example, factor 0.5 with a range of 0 to 1 gives 50.
            wheelView.setProgress(value / span);
            this.valueLabel.setText(formatValue());
            this.curveView.setInterpolator(animation.interpolator);
        } else {
            // With no animation, the controls are disabled but keep their earlier progress and
            // label text.
            this.panelView.setEnabled(false);
            this.durationWheel.setEnabled(false);
            this.valueWheel.setEnabled(false);
        }
    }
}
