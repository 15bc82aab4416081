package filter;

import java.util.ArrayList;

/**
 * The passes built from one preset config, run in order. unpack is set by a "#unpack" header; the
 * preset strength then goes into the last pass's "intensity" parameter.
 */
public class FilterChain implements EffectItem {
    public final ArrayList<ShaderFilter> filters = new ArrayList<>();
    public boolean unpack;

    public void add(ShaderFilter filter) {
        filters.add(filter);
    }
}
