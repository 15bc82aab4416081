/*
 * Pins down the factors TuneValues derives from slider settings, and checks that the
 * AdjustmentValues built by createTranscodeParam carries the same factors the preview getters
 * return. The first test sets many sliders and both tint colours, then compares the export against
 * the preview getters or against fixed numbers. The second checks two edge cases on a fresh
 * instance.
 */
package com.media.lib.project;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.media.AdjustmentType;
import filter.AdjustmentValues;

/** Tune sliders (-100..100) and the shader factors the preview and the export read. */
public class TuneValuesTest {

    @Test
    public void exportParamsGiveTheSameFactorsAsThePreview() {
        TuneValues tune = new TuneValues();
        tune.setValue(AdjustmentType.Exposure, 20);
        tune.setValue(AdjustmentType.Contrast, -50);
        tune.setValue(AdjustmentType.Saturation, 100);
        tune.setValue(AdjustmentType.WHITE_BALANCE_TEMPERATURE, 30);
        tune.setValue(AdjustmentType.Fade, 10);
        tune.setValue(AdjustmentType.Vignette, 60);
        tune.setValue(AdjustmentType.BRIGHTNESS, 40);
        tune.setValue(AdjustmentType.LEVELS_LOW_INPUT, -40);
        tune.setValue(AdjustmentType.BRIGHTNESS_POINT, 30);
        tune.setValue(AdjustmentType.BRIGHTNESS_POINT_TWO, 70);
        tune.setTintShadowColor(0xFF0000FF);
        tune.setTintHighlightColor(0xFFFF8800);

        AdjustmentValues export = tune.createTranscodeParam();

        // The delta is 0 for exposure, warmth, fade and vignette, so the export must reproduce the
        // preview value bit for bit, not just closely.
        assertEquals(tune.getExposureValue(), export.getExposureValue(), 0f);
        // Contrast -50 is expected as 0.85 and saturation 100 as 2.05. These constants fix the
        // mapping, so a change to either curve has to update them.
        assertEquals(0.85f, export.getContrastValue(), 1e-6f);
        assertEquals(2.05f, export.getSaturationValue(), 1e-6f);
        assertEquals(tune.getWarmthValue(), export.getWarmthValue(), 0f);
        assertEquals(tune.getFadeValue(), export.getFadeValue(), 0f);
        assertEquals(tune.getVignetteValue(), export.getVignetteValue(), 0f);
        assertEquals(1.22f, export.getShadowsValue(), 1e-6f);
        assertEquals(0.7f, export.getHighlightsValue(), 1e-6f);
        // With the two points set to 30 and 70, the tint intensities are expected to be 0.3 and
        // 0.7.
        assertEquals(0.3f, export.getTintShadowsIntensityValue(), 1e-6f);
        assertEquals(0.7f, export.getTintHighlightsIntensityValue(), 1e-6f);
        assertEquals(0xFF0000FF, export.getTintShadowsColor());
        assertEquals(0xFFFF8800, export.getTintHighlightsColor());
    }

    @Test
    public void tintWithoutColourHasNoStrengthAndNegativeSaturationIsNotBoosted() {
        TuneValues tune = new TuneValues();
        // No tint colour is set here, so the slider keeps 80 but the shadow tint strength reads 0.
        tune.setValue(AdjustmentType.BRIGHTNESS_POINT, 80);
        tune.setValue(AdjustmentType.Saturation, -100);

        assertEquals(80f, tune.getValue(AdjustmentType.BRIGHTNESS_POINT), 0f);
        assertEquals(0f, tune.getTintShadowsIntensityValue(), 0f);
        // Saturation -100 is expected to give plain 0 rather than a boosted value.
        assertEquals(0f, tune.getSaturationValue(), 1e-6f);
    }
}
