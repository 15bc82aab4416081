/*
 * Shifts the CIELAB lightness of the adapter's selected color by the seek bar progress. The color
 * goes from sRGB to XYZ to Lab, L is moved and clamped to 0..100, and Lab goes back through XYZ to
 * sRGB. A positive state index then blends the result toward mid gray, the state's alpha is
 * applied, and the color is written into the shared one-entry array and passed to the selection
 * listener. Stopping the drag turns the layer's handles back on.
 */
package app.editor3;

import android.graphics.Color;

import app.color.LabConverter;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import app.list.BaseListAdapter;
import app.util.ColorUtils;

import com.solsavex.addtext.ui.DefaultSeekBarListener;

public final class LightnessListener extends DefaultSeekBarListener {
    public final ColorSwatchAdapter adapter;
    public final ControlCache.ColorState holder;
    public final ControlCache.Controls colorHolder;
    public final int[] lab;
    public final BaseListAdapter.SelectionListener listener;
    public final OverlayLayer layer;

    public LightnessListener(HighlightingAdapter toneAdapter, ControlCache.ColorState workingState, ControlCache.Controls bindings, int[] keyRef, SelectionForwarder forwarder, TextOverlay selected) {
        adapter = toneAdapter;
        holder = workingState;
        colorHolder = bindings;
        lab = keyRef;
        listener = forwarder;
        layer = selected;
    }

    @Override
    public void onValueChanged(int delta, int progress) {
        // With no selection there is nothing to shift, so the progress is not stored either.
        if (adapter.getSelection() == null) return;
        var state = holder;
        // The progress is kept in the shared state's tag and used as the lightness offset in L
        // units.
        state.tag = progress;
        int color = (Integer) adapter.getSelection();
        int shift = state.tag;

        // Convert the selected color to CIELAB, shift its lightness and convert it back to RGB.
        ThreadLocal labLocal = LabConverter.LAB_BUFFER;
        // A scratch array kept per thread and reused between calls; it holds XYZ first and is then
        // overwritten with Lab.
        double[] labValues = (double[]) labLocal.get();
        if (labValues == null) {
            labValues = new double[3];
            labLocal.set(labValues);
        }
        ThreadLocal xyzBuffer = LabConverter.XYZ_BUFFER;
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (labValues.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        // Each channel is linearized with the sRGB curve: below 0.04045 it is divided by 12.92,
        // otherwise it becomes ((c + 0.055) / 1.055)^2.4, so 255 gives 1.0.
        double sr = red / 255.0;
        double lr = sr < 0.04045 ? sr / 12.92 : Math.pow((sr + 0.055) / 1.055, 2.4);
        double sg = green / 255.0;
        double lg = sg < 0.04045 ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
        double sb = blue / 255.0;
        double lb = sb < 0.04045 ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);
        // Linear RGB times the sRGB D65 matrix, scaled to 0..100; white gives X 95.05, Y 100 and Z
        // 108.9.
        double x = labValues[0] = (0.1805 * lb + (0.3576 * lg + 0.4124 * lr)) * 100.0;
        double y = labValues[1] = (0.0722 * lb + (0.7152 * lg + 0.2126 * lr)) * 100.0;
        double z = labValues[2] = (lb * 0.9505 + (lg * 0.1192 + lr * 0.0193)) * 100.0;
        if (labValues.length != 3) {
            throw new IllegalArgumentException("outLab must have a length of 3.");
        }
        // XYZ is divided by the D65 white point before the pivot function, so each ratio for white
        // is about 1.
        double fx = LabConverter.pivotComponent(x / 95.047);
        double fy = LabConverter.pivotComponent(y / 100.0);
        double fz = LabConverter.pivotComponent(z / 108.883);
        // L = 116·fy − 16 with a floor of 0, a = 500·(fx − fy) and b = 200·(fy − fz).
        double l = labValues[0] = Math.max(0.0, fy * 116.0 - 16.0);
        labValues[1] = (fx - fy) * 500.0;
        labValues[2] = (fy - fz) * 200.0;
        // The shifted L is clamped to 0..100, so L 60 with a shift of 50 gives 100, not 110.
        double lightness = Math.max(Math.min(100.0, l + shift), 0.0);
        labValues[0] = lightness;
        double labA = labValues[1];
        double labB = labValues[2];
        ThreadLocal xyzLocal = LabConverter.XYZ_BUFFER;
        double[] xyz = (double[]) xyzLocal.get();
        if (xyz == null) {
            xyz = new double[3];
            xyzLocal.set(xyz);
        }
        // Inverse Lab: fy = (L + 16) / 116, fx = fy + a / 500 and fz = fy − b / 200.
        double fy2 = (lightness + 16.0) / 116.0;
        double fx2 = labA / 500.0 + fy2;
        double fz2 = fy2 - labB / 200.0;
        double fx3 = Math.pow(fx2, 3.0);
        // Each ratio is the cube when that is above 0.008856, otherwise (116f − 16) / 903.3; Y
        // instead tests L against 0.008856 × 903.3 ≈ 8.
        double xr = !(fx3 > 0.008856) ? (fx2 * 116.0 - 16.0) / 903.3 : fx3;
        double yr = lightness > 7.9996247999999985 ? Math.pow(fy2, 3.0) : lightness / 903.3;
        double fz3 = Math.pow(fz2, 3.0);
        double zr = !(fz3 > 0.008856) ? (fz2 * 116.0 - 16.0) / 903.3 : fz3;
        // The ratios are scaled back by the same D65 white point used on the way in.
        double outX = xr * 95.047;
        xyz[0] = outX;
        double outY = yr * 100.0;
        xyz[1] = outY;
        double outZ = zr * 108.883;
        xyz[2] = outZ;
        // The inverse sRGB matrix gives linear RGB, and dividing by 100 brings it back to 0..1.
        double rl = (-0.4986 * outZ + (-1.5372 * outY + 3.2406 * outX)) / 100.0;
        double gl = (0.0415 * outZ + (1.8758 * outY + -0.9689 * outX)) / 100.0;
        double bl = (outZ * 1.057 + (outY * -0.204 + outX * 0.0557)) / 100.0;
        // sRGB encoding: above 0.0031308 a value becomes 1.055·c^(1/2.4) − 0.055, otherwise
        // 12.92·c.
        double rs = rl > 0.0031308 ? Math.pow(rl, 0.4166666666666667) * 1.055 - 0.055 : rl * 12.92;
        double gs = gl > 0.0031308 ? Math.pow(gl, 0.4166666666666667) * 1.055 - 0.055 : gl * 12.92;
        double bs = bl > 0.0031308 ? Math.pow(bl, 0.4166666666666667) * 1.055 - 0.055 : bl * 12.92;
        // Out-of-gamut Lab values can map outside 0..255, so each channel is rounded and clamped;
        // 1.02 gives 260, which is clamped to 255.
        int r = (int) Math.round(rs * 255.0);
        if (r < 0) {
            r = 0;
        } else if (r > 255) {
            r = 255;
        }
        int g = (int) Math.round(gs * 255.0);
        if (g < 0) {
            g = 0;
        } else if (g > 255) {
            g = 255;
        }
        int bb = (int) Math.round(bs * 255.0);
        if (bb < 0) {
            bb = 0;
        } else if (bb > 255) {
            bb = 255;
        }
        int rgb = Color.rgb(r, g, bb);
        // A positive index pulls every channel toward 128 by index/101; with index 50, red 228
        // becomes 228 + (int)(−100 × 0.495) = 179.
        if (state.index > 0) {
            var channels = new int[] { Color.red(rgb), Color.green(rgb), Color.blue(rgb) };
            float fraction = state.index * 1.0F / 101;
            int r0 = channels[0];
            int g0 = channels[1];
            int b0 = channels[2];
            rgb = Color.rgb(r0 + (int) ((128 - r0) * fraction), g0 + (int) ((128 - g0) * fraction), b0 + (int) ((128 - b0) * fraction));
        }
        // The label shows the raw progress, not the resulting lightness.
        colorHolder.subtitleText.setText(String.valueOf(progress));
        int result = ColorUtils.withAlpha(state.alpha, rgb);
        // Writing into the one-entry array passed in lets any code that holds the same array read
        // the latest color.
        lab[0] = result;
        listener.onSelect(result);
        // The layer's handles are off during the drag and back on when tracking stops.
        layer.defaultState.enabled = false;
    }

    @Override
    public void onTrackingStopped() {
        // Turns the handles back on after the drag turned them off.
        layer.defaultState.enabled = true;
    }
}
