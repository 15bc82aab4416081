/*
 * Builds a ToolItem from an attribute set with an aspect ratio of 0.5 and a label, then measures
 * it. It checks that the width follows from the exact height and that the label reaches the inner
 * text view.
 */
package com.media.lib.views;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.View;

import com.text.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToolItemTest {

    @Test
    public void aspectRatioSetsTheWidthFromTheHeight() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.toolAspectRatio, "0.5")
                .addAttribute(R.attr.toolLabel, "Font")
                .build();
        ToolItem item = new ToolItem(RuntimeEnvironment.getApplication(), attrs);

        // The width is only capped (AT_MOST 500) while the height is fixed at 120, so the ratio
        // 0.5 yields 120 × 0.5 = 60.
        item.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));

        assertEquals(60, item.getMeasuredWidth());
        assertEquals("Font", item.textView.getText().toString());
    }
}
