/*
 * Wheel listener that sets the selected text's line spacing to twice the wheel value, rounded, and
 * shows the result in the label.
 */
package app.editor3;

import android.widget.TextView;

import app.layer.TextOverlay;
import app.media.EditorSession;
import com.solsavex.addtext.wheel.WheelView;

public final class RoundingWheelListener extends WheelView.WheelListenerAdapter{
    public final TextToolsPanel owner;
    public final TextView label;
    public RoundingWheelListener(TextToolsPanel t,TextView w){
        owner=t;
        label=w;
    }
    @Override
    public void onValueChanged(float v){
        int r=Math.round(v*2);
        TextOverlay text=((EditorSession)owner.host).editor.getSelectedText();
        // When the spacing is unchanged, the label and the layout are not updated. For v = 1.3,
        // 2.6 rounds to 3.
        if(text!=null&&text.style.lineSpacing!=r){
            label.setText(String.valueOf(r));
            text.style.lineSpacing=r;
            text.refreshLayout();
        }
    }
}
