package app.dialog;

/**
 * Base type of {@link app.shim.ShimDialog}; it declares no members of its own.
 */
public abstract class BaseDialog {
}
