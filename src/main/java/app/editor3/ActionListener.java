/*
 * Routes a tap in a tool list to one of two panels, chosen by kind: 0 for the text tools panel,
 * any other value for the general tools panel, with target cast to match. In both paths, a tool
 * whose panelId is not -1 has its view opened, its row selected and its toggle flipped, in that
 * order. A tool with panelId -1 only has its row selected. The text path needs a selected text,
 * resets the editor view first, and can refuse the highlight tool. The general path reads the
 * selected sticker to derive an item type string.
 */
package app.editor3;

import android.os.Bundle;
import android.view.View;

import app.editor.panel.TextTool;
import app.layer.BitmapItem;
import app.layer.TextOverlay;
import app.media.EditorSession;
import com.solsavex.addtext.ui.editor.OverlayController;
import com.solsavex.addtext.ui.editor.ToolsPanel;
import config.MainConfig;
import app.App;
import app.list.ClickAction;
import app.list.ItemClickCallback;
import panel.ToolType;

public final class ActionListener implements ItemClickCallback{
        /**
         * 0 selects the text tools path. Every other value falls to the default branch, so target
         * must be a ToolsPanel there or the cast throws ClassCastException.
         */
        public final int kind;
        public final Object target;
        public ActionListener(int i,Object o){
            kind=i;
            target=o;
        }
        @Override
        public void onItemClick(int index,ClickAction type,Object... args){
            switch(kind){
                case 0:{
                    TextToolsPanel p=(TextToolsPanel)target;
                    EditorSession s=(EditorSession)p.host;
                    TextOverlay t=s.editor.getSelectedText();
                    // Without a selected text the tap is ignored completely, before the view is
                    // reset or any row is selected.
                    if(t==null)return;
                    ((EditorSession)p.host).view.resetState();
                    TextTool i=p.toolAdapter.getItem(index);
                    TextOverlay selected=s.editor.getSelectedText();
                    // A text whose opacity was changed cannot take the highlight tool: a notice is
                    // shown and no tool is opened or selected.
                    if(selected!=null&&selected.renderState.isOpacityChanged()&&i==TextTool.HIGHLIGHT){
                        boolean w=App.loggingEnabled;
                        MainConfig.showNotice(s.activity,"Incompatible with "+TextTool.BEND.label);
                    }else if(i.panelId!=-1){
                        p.initToolView(i);
                        p.selectColorItem(index);
                        p.toggleTool(i);
                        OverlayController.Marker r=s.editor.listener;
                        if(p.toolsRecycler.getVisibility()==View.GONE&&p.savedPanelHeight<=0){
                            p.toolsRecycler.getMeasuredHeight();
                        }
                        int containerHeight=0;
                        if(p.currentTool==null){
                            View container=p.toolContainer;
                            containerHeight=container.getLayoutParams().height;
                            int top=container.getPaddingTop();
                            int bottom=container.getPaddingBottom();
                        }
                        r.getClass();
                    }else{
                        p.selectColorItem(index);
                    }
                    break;
                }
                default:{
                    ToolsPanel p=(ToolsPanel)target;
                    ToolType i=p.toolsAdapter.getItem(index);
                    if(i.panelId!=-1){
                        p.showTool(i);
                        p.selectIndex(index);
                        p.toggleTool(i);
                        OverlayController.Marker r=((EditorSession)p.editor).editor.listener;
                        if(p.toolsView.getVisibility()==View.GONE){
                            int toolsHeight=p.toolsView.getMeasuredHeight();
                        }
                        int containerHeight=0;
                        if(p.currentTool==null){
                            View container=p.toolContainer;
                            containerHeight=container.getMeasuredHeight();
                            if(containerHeight!=0)containerHeight=container.getMeasuredHeight();
                        }
                        r.getClass();
                    }else{
                        p.selectIndex(index);
                        String toolName=i.name();
                        BitmapItem sticker=((EditorSession)p.editor).editor.getSelectedSticker();
                        Bundle bundle=new Bundle();
                        String itemType="";
                        // itemType is "null" when no sticker is selected, "Sticker" when the
                        // sticker's alpha is anything but -1, and "Bitmap" when alpha is -1.
                        if(sticker==null){
                            itemType="null";
                        }else{
                            itemType=(sticker.alpha!=-1)?"Sticker":"Bitmap";
                        }
                        bundle.putString("",itemType);
                        bundle.putString("",toolName);
                        boolean w=App.loggingEnabled;
                    }
                    break;
                }
            }
        }
    }
