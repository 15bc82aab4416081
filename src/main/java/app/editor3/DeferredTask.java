/*
 * Kind 0 reloads a font list by re-applying the store's current category and then calling the
 * refresher. Any other kind makes the first picked image the project's background, keeps the
 * previous background's mode, and shows the result in the video view.
 */
package app.editor3;

import app.editor2.BackgroundToolPanel;
import com.velvavo.photo.ImageEditorActivity;
import com.media.lib.glsurface.BackgroundT;
import com.media.lib.project.MediaData;
import com.media.lib.project.VideoBackground;

import java.util.List;
import app.fontfilter.ItemStore;
import app.media.ToolSession;
import app.picker.SelectionItem;

/**
 * One Runnable class holds two jobs picked by kind; first and second are cast by kind, so a
 * mismatched pair throws ClassCastException.
 */
public final class DeferredTask implements Runnable{
        public final int kind;
        public final Object first;
        public final Object second;
        public DeferredTask(int kind,Object first,Object second){
            this.kind=kind;
            this.first=first;
            this.second=second;
        }
        @Override
        public void run(){
            switch(kind){
                case 0:{
                    final ViewRefresher refresher=(ViewRefresher)first;
                    refresher.getClass();
                    final ItemStore store=(ItemStore)second;
                    // Passes the store's current category back to setCategory before refresh reads
                    // the items.
                    store.setCategory(store.category);
                    refresher.refresh();
                    break;
                }
                default:{
                    ImageEditorActivity activity=(ImageEditorActivity)first;
                    List picked=(List)second;
                    activity.getClass();
                    // Only the first picked item is used. An empty list throws
                    // IndexOutOfBoundsException.
                    String path=((SelectionItem)picked.get(0)).uri.toString();
                    MediaData proj=activity.projectManager.getData();
                    VideoBackground bg=new VideoBackground(BackgroundT.IMAGE_BITMAP,path);
                    // The new background keeps the old one's mode. With no root background it
                    // falls back to "clamp".
                    bg.setMode((proj.rootBackground()!=null)?proj.rootBackground().getMode():"clamp");
                    // The project data is updated before the view, so both hold the same
                    // background object.
                    proj.setBackground(bg);
                    activity.videoView.setImageBG(bg);
                    ToolSession panel=activity.toolController.activeTool;
                    if(panel instanceof BackgroundToolPanel){
                        BackgroundToolPanel backgroundPanel=(BackgroundToolPanel)panel;
                        backgroundPanel.getClass();
                    }
                    break;
                }
            }
        }
    }
