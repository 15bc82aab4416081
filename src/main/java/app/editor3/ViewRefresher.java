/*
 * Rebuilds the font list screen. refresh loads the store's items into the owner's font loader,
 * then shows at most one extra state: an empty view with a retry task, a header label when the
 * first font reports isGoogleFont, or the custom-category container. A prompt dialog may follow
 * whichever list is shown.
 */
package app.editor3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.font2.FontItem;
import app.util.ContextUtils;
import app.fontfilter.FontCategory;
import app.fontfilter.ItemStore;
import prompt.PromptDialog;
import androidx.appcompat.app.AppCompatActivity;

public final class ViewRefresher implements FontImporter.FontImportCallback{
    public final FontImporter owner;
    public final boolean[] flags;
    public final RecyclerView list;
    public final ItemStore item;
    public final View container;
    public final FrameLayout frame;
    public final AppCompatActivity section;
    public final View emptyView;
    public final TextView label;
    public ViewRefresher(FontImporter o,boolean[] f,RecyclerView l,ItemStore i,View c,FrameLayout fr,AppCompatActivity s,View ev,TextView lab){
        owner=o;
        flags=f;
        list=l;
        item=i;
        container=c;
        frame=fr;
        section=s;
        emptyView=ev;
        label=lab;
    }
    public void refresh(){
        if(owner.fontLoader==null)return;
        // flags[0] is shared with whoever built this callback and is set on every refresh that
        // reaches the loader.
        flags[0]=true;
        list.scrollToPosition(0);
        owner.fontLoader.setItems(item.loadItems());
        // The container and the frame are cleared before the branch, so a state left by an earlier
        // refresh does not remain visible.
        container.setVisibility(View.GONE);
        frame.removeAllViews();
        View nv;
        if(owner.fontLoader.items.isEmpty()){
            // The retry task is a DeferredTask of kind 0, which re-sets the store's category and
            // calls refresh again.
            nv=FontImporter.createEmptyView(section,item,new DeferredTask(0,this,item));
            frame.addView(nv);
        }else{
            boolean showLabel=!owner.fontLoader.items.isEmpty()&&((FontItem)owner.fontLoader.getItem(0)).isGoogleFont();
            if(showLabel){
                emptyView.setTranslationY(0f);
                emptyView.setVisibility(View.VISIBLE);
                label.setSelected(false);
                label.setText("LN");
            }else{
                emptyView.setVisibility(View.GONE);
                if(item.category==FontCategory.CUSTOM){
                    container.setTranslationY(0f);
                    container.setVisibility(View.VISIBLE);
                }
            }
        }
        // The prompt depends only on ContextUtils.check failing and the store asking for it, not
        // on whether the list is empty.
        if(!ContextUtils.check(section)&&item.needsPrompt()){
            PromptDialog.show(section);
        }
    }
}
