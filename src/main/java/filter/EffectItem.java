package filter;

/**
 * An entry of an EffectRenderer's list: a single pass (Filter) or a FilterChain of passes.
 */
public interface EffectItem {
}
