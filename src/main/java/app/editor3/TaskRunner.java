package app.editor3;

import com.solsavex.addtext.ui.EditorSeekBar;

import app.layer.TextOverlay;
import playback.ActionMap;
import session.ViewHolderController;

/**
 * Runnable picked by kind: reapply a text color from a seek bar, or report a view holder error.
 */
public final class TaskRunner implements Runnable{
        public final int kind;
        public final Object target;
        public final Object first;
        public final Object second;
        public TaskRunner(Object t,Object f,Object s,int kind){
            this.kind=kind;
            target=t;
            first=f;
            second=s;
        }
        @Override
        public void run(){
            switch(kind){
                case 0:{
                    TextToolsPanel panel=(TextToolsPanel)target;
                    panel.getClass();
                    TextOverlay text=(TextOverlay)first;
                    EditorSeekBar seekBar=(EditorSeekBar)second;
                    int progress=seekBar.getProgress();
                    // Applies opaque black (-16777216 is 0xFF000000) with the bar's current
                    // progress.
                    TextToolsPanel.applyColor(text,-16777216,progress);
                    break;
                }
                default:{
                    final ViewHolderController.ViewHolderAction action=(ViewHolderController.ViewHolderAction)target;
                    int index=action.index;
                    ActionMap.ActionKey key=action.key;
                    ViewHolderController controller=(ViewHolderController)first;
                    // second must be an Exception here; any other type throws ClassCastException.
                    controller.onError(index,key,(Exception)second);
                    break;
                }
            }
        }
    }
