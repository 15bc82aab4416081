/*
 * Builds a horizontally scrolling, bottom-aligned row of 63 round tone swatches for one colour. It
 * marks the middle swatch as picked and, once laid out, scrolls so that swatch sits centred. All
 * swatch listeners share the row, so a click resets the selection and scale of every other swatch
 * before passing the tone to the callback.
 */
package app.editor3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.google.android.gms.internal.ads.eh;

import app.list.BaseListAdapter;

/**
 * Builds the tone panel shown over the editor when a selected color is tapped again: a strip of
 * 31 darker and 32 lighter tones of the color. Tapping a tone hands it to the callback.
 */
public final class ColorSliderFactory {

    public static final int DARK_TONES = 31;
    public static final int LIGHT_TONES = 32;
    public static final int TONE_STEPS = 33;

    private ColorSliderFactory() {
    }

    public static View create(Integer color, Context context, BaseListAdapter.SelectionListener callback) {
        float density = context.getResources().getDisplayMetrics().density;
        int swatchSize = Math.round(32 * density);
        int margin = Math.round(4 * density);
        eh tones = new eh(color);

        final LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(margin, margin * 2, margin, margin * 2);
        View initial = null;
        // Runs 31 + 32 = 63 times. For i = 0..30 the first lookup gets 31 down to 1; for i =
        // 31..62 the second gets 0 up to 31. Both get 33 as the second argument.
        for (int i = 0; i < DARK_TONES + LIGHT_TONES; i++) {
            // Darkest first; index DARK_TONES is the color itself.
            final int tone = i < DARK_TONES ? tones.k(DARK_TONES - i, TONE_STEPS) : tones.j(i - DARK_TONES, TONE_STEPS);
            final View swatch = new View(context);
            GradientDrawable fill = new GradientDrawable();
            fill.setShape(GradientDrawable.OVAL);
            fill.setColor(tone);
            // The stroke is the density rounded, but never below one pixel. For example, density
            // 0.4 rounds to 0 and becomes 1.
            fill.setStroke(Math.max(1, Math.round(density)), Color.GRAY);
            swatch.setBackground(fill);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(swatchSize, swatchSize);
            params.setMargins(margin, 0, margin, 0);
            swatch.setLayoutParams(params);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener scans the whole row, so after each click exactly one swatch
                    // stays selected and enlarged by 1.2.
                    for (int c = 0; c < row.getChildCount(); c++) {
                        View other = row.getChildAt(c);
                        other.setSelected(other == v);
                        other.setScaleX(other == v ? 1.2f : 1f);
                        other.setScaleY(other == v ? 1.2f : 1f);
                    }
                    callback.onSelect(tone);
                }
            });
            // Swatch 31 starts picked. The callback is not called for it, so the starting colour
            // is only shown.
            if (i == DARK_TONES) {
                initial = swatch;
            }
            row.addView(swatch);
        }
        if (initial != null) {
            initial.setSelected(true);
            initial.setScaleX(1.2f);
            initial.setScaleY(1.2f);
        }

        final HorizontalScrollView scroller = new HorizontalScrollView(context);
        scroller.setHorizontalScrollBarEnabled(false);
        scroller.setBackgroundColor(0xEE202020);
        scroller.addView(row);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rootParams.gravity = Gravity.BOTTOM;
        scroller.setLayoutParams(rootParams);
        final View middle = initial;
        // Left edges and widths are zero until layout, so the centring is posted. At density 2,
        // swatches are 64 px with 8 px margins each side, so they sit 80 px apart. The 8 px row
        // padding plus the first margin puts swatch 31 at 16 + 31 * 80 = 2496. In a 1080 px
        // scroller this scrolls to 2496 - (1080 - 64) / 2 = 1988.
        scroller.post(new Runnable() {
            @Override
            public void run() {
                if (middle != null) {
                    scroller.scrollTo(middle.getLeft() - (scroller.getWidth() - middle.getWidth()) / 2, 0);
                }
            }
        });
        return scroller;
    }
}
