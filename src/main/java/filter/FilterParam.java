/*
 * Names one filter parameter and holds its value as an AssetInfo. The string constructors parse a
 * scalar or a two-component vector with Float.parseFloat, which throws NumberFormatException on
 * malformed text.
 */
package filter;

import app.params.AssetInfo;
import app.params.FloatValue;
import app.params.ParamValues;

public final class FilterParam {

    public final String name;

    public AssetInfo value;

    public FilterParam(String name, AssetInfo value) {
        this.name = name;
        this.value = value;
    }

    public FilterParam(String name, String value) {
        this.name = name;
        this.value = new FloatValue(Float.parseFloat(value));
    }

    public FilterParam(String name, String x, String y) {
        this.name = name;
        this.value = new ParamValues.VectorValue(
                new float[]{
                        Float.parseFloat(x),
                        Float.parseFloat(y)});
    }
}
