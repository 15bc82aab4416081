/*
 * Click handler whose four fields are cast according to kind. Kind 0 opens the color editor for
 * the selected text, passing the list and its adapter along with a callback built from the text
 * and a seek bar. Any other kind resets the selected text's shadow: glow is turned off and both
 * offsets return to the style defaults, all inside one history record. The color list and the seek
 * bars are then refreshed.
 */
package app.editor3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.panel.ControlsBar;
import app.font.ColorPickerHelper;
import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import app.media.EditorCallbackAdapter;
import app.media.EditorSession;
import com.solsavex.addtext.ui.EditorSeekBar;
import app.history.Dispatcher;

public final class ClickHandler implements View.OnClickListener{
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public ClickHandler(Object first,Object second,Object third,Object fourth,int kind){
        this.kind=kind;
        this.first=first;
        this.second=second;
        this.third=third;
        this.fourth=fourth;
    }
    @Override
    public void onClick(View v){
        switch(kind){
            case 0:{
                TextToolsPanel panel=(TextToolsPanel)first;
                ControlsBar host=panel.host;
                TextOverlay text=((EditorSession)host).editor.getSelectedText();
                EditorSeekBar seekBar=(EditorSeekBar)fourth;
                EditorCallbackAdapter callback=new EditorCallbackAdapter(text,seekBar);
                RecyclerView list=(RecyclerView)second;
                ColorListAdapter colors=(ColorListAdapter)third;
                ColorPickerHelper.openColorEditor(host,list,colors,callback);
                break;
            }
            default:{
                ColorPanelController controller=(ColorPanelController)first;
                controller.getClass();
                ControlsBar host=(ControlsBar)second;
                TextOverlay text=((EditorSession)host).editor.getSelectedText();
                if(text!=null){
                    // record is taken before any change and commit after all of them, so a single
                    // history entry spans the glow change and both offset changes.
                    Dispatcher dispatcher=((EditorSession)host).history.record(text);
                    ColorPanelController.Callback callback=(ColorPanelController.Callback)third;
                    ((ShadowOptions)callback).getClass();
                    text.setGlowEnabled(false);
                    TextOverlayStyle style=text.style;
                    style.shadowOffsetX=TextOverlayStyle.SHADOW_OFFSET_X;
                    style.shadowOffsetY=TextOverlayStyle.SHADOW_OFFSET_Y;
                    dispatcher.commit(text);
                    // refresh and updateSeekBars run after commit, so the controls show the reset
                    // values.
                    ColorAdapter colors=(ColorAdapter)fourth;
                    colors.refresh();
                    controller.updateSeekBars(text);
                }
                break;
            }
        }
    }
}
