package styleable;

public final class CircleStyleable {
    /**
     * Position order in each array sets the index used to read that attribute from a TypedArray
     * obtained with it.
     */
    public static final int[] attrsFirst = {2130968904};
    /** CircleView's attributes (index 0 = fill colour). */
    public static final int[] attrs = attrsFirst;
    public static final int[] attrsGroup = {2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147};
    /** SettingsSeekBar's attributes: hasToggle, max, fullWidth, progress, title, value, seekBarRatio. */
    public static final int[] SETTINGS_SEEK_BAR = attrsGroup;
}
