package app.target;

/**
 * What an {@link app.core.ActionHandler} applies itself to.
 */
public interface ActionTarget {
}
