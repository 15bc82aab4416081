/*
 * Adapts a Float callback to an Integer one by truncating toward zero, so 2.9f becomes 2 and -2.9f
 * becomes -2.
 */
package app.editor3;

public final class FloatToIntCallback implements ValueCallback2 {
    public final ValueCallback2 delegate;

    public FloatToIntCallback(ValueCallback2 vc2) {
        delegate = vc2;
    }

    @Override
    public final void accept(Object value) {
        Float number = (Float)value;

        Integer num = number.intValue();
        delegate.accept( num );
    }
}
