/*
 * ErrorDialogBase subclass with no added members or overrides.
 */
package api.internal;

public final class ErrorDialog extends ErrorDialogBase {

}
