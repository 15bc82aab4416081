/*
 * Final subclass of BaseTextView that adds nothing, so it behaves exactly as BaseTextView.
 */
package app.shim;

import app.widget.BaseTextView;

final public class ShimTextView extends BaseTextView
{
}
