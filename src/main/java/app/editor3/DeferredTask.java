package app.editor3;

import app.editor2.BackgroundToolPanel;
import app.media.EditorPanel;
import catalog.ItemStore;
import com.velvavo.photo.ImageEditorActivity;
import com.media.lib.glsurface.BackgroundT;
import com.media.lib.project.MediaData;
import com.media.lib.project.VideoBackground;
import metadata.StreamHeaders;
import picker.PickedMedia;
import playback.StreamPeriod;
import playback.StreamSource;
import seeking.SeekIndex;

import java.util.List;

/**
 * One Runnable class holds three jobs picked by kind; first and second are cast by kind, so a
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
                    // Setting the category to the current one again reloads the store before the
                    // view refresh reads it.
                    store.setCategory(store.category);
                    refresher.refresh();
                    break;
                }
                case 1:{
                    StreamPeriod period=(StreamPeriod)first;
                    StreamHeaders headers=period.headers;
                    SeekIndex seekIndex=(SeekIndex)second;
                    // With headers present the stream is treated as non-seekable; with none, the
                    // supplied index is used.
                    period.seekIndex=(headers==null)?seekIndex:new SeekIndex.NonSeekable(-9223372036854775807L);
                    period.duration=seekIndex.getDuration();
                    // Unbounded only when the length is unknown (-1) and the index reports
                    // Long.MIN_VALUE + 1 as its duration.
                    boolean unbounded=period.length==-1L&&seekIndex.getDuration()==-9223372036854775807L;
                    period.unbounded=unbounded;
                    period.streamType=unbounded?7:1;
                    ((StreamSource)period.listener).onInfoChanged(period.duration,seekIndex.isSeekable(),period.unbounded);
                    // finishPrepare runs only on the first info update, so later updates do not
                    // prepare again.
                    if(!period.prepared){
                        period.finishPrepare();
                    }
                    break;
                }
                default:{
                    ImageEditorActivity activity=(ImageEditorActivity)first;
                    List picked=(List)second;
                    activity.getClass();
                    // Only the first picked item is used; an empty list throws
                    // IndexOutOfBoundsException.
                    String path=((PickedMedia)picked.get(0)).uri.toString();
                    MediaData proj=activity.projectManager.getData();
                    VideoBackground bg=new VideoBackground(BackgroundT.IMAGE_BITMAP,path);
                    // Keeps the old background's mode, or uses "clamp" when there is no
                    // background.
                    bg.setMode((proj.rootBackground()!=null)?proj.rootBackground().getMode():"clamp");
                    proj.setBackground(bg);
                    activity.videoView.setImageBG(bg);
                    EditorPanel panel=activity.toolController.activePanel;
                    if(panel instanceof BackgroundToolPanel){
                        BackgroundToolPanel backgroundPanel=(BackgroundToolPanel)panel;
                        backgroundPanel.getClass();
                    }
                    break;
                }
            }
        }
    }
