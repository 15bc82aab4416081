package styleable;

import com.text.photoeditor.R;

public final class CircleStyleable {
    /**
     * Position order in each array sets the index used to read that attribute from a TypedArray
     * obtained with it.
     */
    public static final int[] attrsFirst = {R.attr.circleFillColor};
    /** CircleView's attributes (index 0 = fill colour). */
    public static final int[] attrs = attrsFirst;
    public static final int[] attrsGroup = {R.attr.ssbHasToggle, R.attr.ssbMax, R.attr.ssbFullWidth, R.attr.ssbProgress, R.attr.ssbTitle, R.attr.ssbValue, R.attr.ssbSeekBarRatio};
    /** SettingsSeekBar's attributes: hasToggle, max, fullWidth, progress, title, value, seekBarRatio. */
    public static final int[] SETTINGS_SEEK_BAR = attrsGroup;
}
