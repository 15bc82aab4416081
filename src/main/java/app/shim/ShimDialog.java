/*
 * Final subclass of BaseDialog that adds nothing, so it behaves exactly as BaseDialog.
 */
package app.shim;

import app.dialog.BaseDialog;

final public class ShimDialog extends BaseDialog
{
}
