/*
 * Implements ToolOptions.Callback without adding any members or behaviour.
 */
package app.editor3;

public final class NoOpCallback implements ToolOptions.Callback {
}
