/*
 * Base for editing tools that receive pan and tap gestures and draw themselves onto a given
 * Canvas.
 */
package drawing;

import android.graphics.Canvas;

import app.gesture.PanGestureDetector;
import app.gesture.TapGestureDetector;

public abstract class EditTool
implements PanGestureDetector.Listener
, TapGestureDetector.Listener
{

    public abstract void draw(Canvas canvas);

}
