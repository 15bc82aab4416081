package app.widget;

/**
 * Base type of {@link app.shim.ShimTextView}; it declares no members of its own.
 */
public abstract class BaseTextView {
}
