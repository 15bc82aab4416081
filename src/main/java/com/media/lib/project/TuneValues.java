/*
 * Holds the slider values of a colour adjustment set plus two tint colours. getValue and setValue
 * route an AdjustmentType to one field. The get...Value methods convert raw sliders into the
 * factors a filter consumes, and createTranscodeParam copies the raw values into an
 * AdjustmentValues. All fields are public and mutable, so use cloneA before making independent
 * edits.
 */
package com.media.lib.project;

import androidx.annotation.Keep;

import app.media.AdjustmentType;

import app.crashreport.Crashlytics;

import filter.AdjustmentValues;
import filter.Adjustments;

@Keep
public class TuneValues implements Adjustments, Cloneable {
  public float shadows;
  public float highlights;
  public float exposure;
  public float contrast;
  public float warmth;
  public float vignette;
  public float fade;
  public float saturation;
  public float enhance;
  public float grain;
  /**
   * Tint intensities start at 50 rather than 0, but they only take effect once the matching colour
   * is non-zero.
   */
  public float tintHighlightIntensity = 50;
  public float tintShadowIntensity = 50;
  public int tintHighlightColor;
  public int tintShadowColor;

  /**
   * Shallow clone; every field is a primitive, so the copy is fully independent. Returns null only
   * if cloning fails, after recording the exception.
   */
  public TuneValues cloneA() {
    try {
      TuneValues cloned = (TuneValues) super.clone();
      return cloned;
    } catch (CloneNotSupportedException e) {
      Crashlytics.getInstance().recordException(e);
      return null;
    }
  }

  /**
   * Any type not listed falls through and returns 0; enhance, grain and the two tint colours
   * cannot be read this way.
   */
  public float getValue(AdjustmentType type) {
    switch (type) {
      case Exposure:
        return exposure;
      case Contrast:
        return contrast;
      case Saturation:
        return saturation;
      case WHITE_BALANCE_TEMPERATURE:
        return warmth;
      case Fade:
        return fade;
      case Vignette:
        return vignette;
      case BRIGHTNESS:
        return shadows;
      case LEVELS_LOW_INPUT:
        return highlights;
      case BRIGHTNESS_POINT:
        return tintShadowIntensity;
      case BRIGHTNESS_POINT_TWO:
        return tintHighlightIntensity;
    }
    return 0;
  }

  public void setTintHighlightColor(int tintHighlightColor) {
    this.tintHighlightColor = tintHighlightColor;
  }

  public void setTintShadowColor(int tintShadowColor) {
    this.tintShadowColor = tintShadowColor;
  }

  /**
   * Types not listed are ignored, leaving every field unchanged.
   */
  public void setValue(AdjustmentType type, float value) {
    switch (type) {
      case Exposure:
        exposure = value;
        break;
      case Contrast:
        contrast = value;
        break;
      case Saturation:
        saturation = value;
        break;
      case WHITE_BALANCE_TEMPERATURE:
        warmth = value;
        break;
      case Fade:
        fade = value;
        break;
      case Vignette:
        vignette = value;
        break;
      case BRIGHTNESS:
        shadows = value;
        break;
      case LEVELS_LOW_INPUT:
        highlights = value;
        break;
      case BRIGHTNESS_POINT:
        tintShadowIntensity = value;
        break;
      case BRIGHTNESS_POINT_TWO:
        tintHighlightIntensity = value;
        break;
    }
  }

  /**
   * Two nulls count as identical; otherwise all fourteen fields must match exactly, and a NaN
   * field never matches.
   */
  public static boolean identical(TuneValues v1, TuneValues v2) {
    if (v1 == null && v2 == null) return true;
    if (v1 == null || v2 == null) return false;
    if (v1.shadows != v2.shadows) return false;
    if (v1.highlights != v2.highlights) return false;
    if (v1.enhance != v2.enhance) return false;
    if (v1.exposure != v2.exposure) return false;
    if (v1.contrast != v2.contrast) return false;
    if (v1.warmth != v2.warmth) return false;
    if (v1.vignette != v2.vignette) return false;
    if (v1.grain != v2.grain) return false;
    if (v1.fade != v2.fade) return false;
    if (v1.saturation != v2.saturation) return false;
    if (v1.tintHighlightIntensity != v2.tintHighlightIntensity) return false;
    if (v1.tintShadowIntensity != v2.tintShadowIntensity) return false;
    if (v1.tintHighlightColor != v2.tintHighlightColor) return false;
    if (v1.tintShadowColor != v2.tintShadowColor) return false;
    return true;
  }

  /**
   * Maps the slider to a multiplier around 1: shadows 100 gives (100 + 55) / 100 = 1.55, and -100
   * gives 0.45.
   */
  public float getShadowsValue() {
    return (100f + shadows * 0.55f) / 100f;
  }

  /**
   * Same shape with a 0.75 slope: highlights 100 gives 1.75, and -100 gives 0.25.
   */
  public float getHighlightsValue() {
    return (100f + highlights * 0.75f) / 100f;
  }

  public float getEnhanceValue() {
    return enhance / 100f;
  }

  public float getExposureValue() {
    return exposure / 100f;
  }

  /**
   * Contrast 100 gives 1.3, -100 gives 0.7, and 0 gives exactly 1.
   */
  public float getContrastValue() {
    return 1f + 0.3f * (contrast / 100f);
  }

  public float getWarmthValue() {
    return warmth / 100f;
  }

  public float getVignetteValue() {
    return vignette / 100f;
  }

  /**
   * Grain 100 gives 0.04; the factor grows linearly from 0.
   */
  public float getGrainValue() {
    return 0.04f * (grain / 100f);
  }

  public float getFadeValue() {
    return fade / 100f;
  }

  /**
   * Positive saturation is boosted by 5 percent, so 50 gives 1 + 0.525 = 1.525, while -50 gives
   * 0.5 unboosted.
   */
  public float getSaturationValue() {
    float val = saturation / 100f;
    if (val > 0) {
      val *= 1.05f;
    }
    return 1f + val;
  }

  /**
   * A tint colour of 0 means no tint, so the intensity reports 0 whatever the slider says;
   * otherwise 50 gives 0.5.
   */
  public float getTintHighlightsIntensityValue() {
    return tintHighlightColor == 0 ? 0 : (tintHighlightIntensity / 100f);
  }

  public float getTintShadowsIntensityValue() {
    return tintShadowColor == 0 ? 0 : (tintShadowIntensity / 100f);
  }

  public int getTintHighlightsColor() {
    return tintHighlightColor;
  }

  public int getTintShadowsColor() {
    return tintShadowColor;
  }

  /**
   * Copies raw slider values, not the converted factors; enhance and grain are not part of this
   * copy.
   */
  public AdjustmentValues createTranscodeParam() {
    AdjustmentValues values = new AdjustmentValues();
    values.shadows = shadows;
    values.highlights = highlights;
    values.exposure = exposure;
    values.contrast = contrast;
    values.warmth = warmth;
    values.vignette = vignette;
    values.fade = fade;
    values.saturation = saturation;
    values.tintHighlightsIntensity = tintHighlightIntensity;
    values.tintShadowsIntensity = tintShadowIntensity;
    values.tintHighlightsColor = tintHighlightColor;
    values.tintShadowsColor = tintShadowColor;
    return values;
  }
}
