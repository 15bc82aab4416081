/*
 * Seek bar listener cast by kind: kind 0 bends the selected text, and any other kind sets the
 * selected sticker's opacity. Each updates a label and returns early when nothing is selected.
 */
package app.editor3;

import android.widget.TextView;

import app.layer.BitmapItem;
import app.layer.TextOverlay;
import app.media.EditorSession;
import com.solsavex.addtext.ui.DefaultSeekBarListener;
import com.solsavex.addtext.ui.editor.ToolsPanel;
import text.StringFormat;

public final class ValueChangeListener extends DefaultSeekBarListener{
   public final int kind;
   public final Object target;
   public final TextView view;
   public ValueChangeListener(Object t,TextView tv,int kind){
       this.kind=kind;
       target=t;
       view=tv;
   }
   @Override
   public void onValueChanged(int delta,int progress){
       switch(kind){
           case 0:{
               TextOverlay text=((EditorSession)((TextToolsPanel)target).host).editor.getSelectedText();
               if(text==null)return;
               // Progress is shifted by 50 before use, so progress -10 sets 40 and shows "-10".
               // Positive values get a "+" prefix.
               text.setArcDegree(progress+50,true);
               String label=(progress>0)?StringFormat.withPrefix(progress,"+"):String.valueOf(progress);
               view.setText(label);
               break;
           }
           default:{
               BitmapItem sticker=((EditorSession)((ToolsPanel)target).editor).editor.getSelectedSticker();
               if(sticker==null)return;
               sticker.style.opacity=progress;
               sticker.notifyChanged();
               // Opacity runs from 0 to 255, and the label shows whole percent by integer
               // division: 128 gives 12800 / 255 = 50 %.
               int p=sticker.style.opacity*100/255;
               view.setText(String.valueOf(p)+" %");
               break;
           }
       }
   }
}
