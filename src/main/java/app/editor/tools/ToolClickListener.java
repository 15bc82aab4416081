/*
 * Turns a click into one of several editor actions, picked by actionId; target and payload are
 * cast to the types that case expects. Case 0 selects a color and reports it, case 1 opens the
 * font picker, case 2 removes a view from its parent and forwards the click, and case 3 builds the
 * text-filter adjust controls. Case 4 shares the output image to an app. Any other id opens the
 * sticker picker. Each case reads its state from the object passed in, and the listener keeps none
 * of its own.
 */
package app.editor.tools;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.editor.panel.RecentSharesStore;
import app.editor.panel.SocialItem;
import app.editor.panel.SocialShareAdapter;
import app.editor3.ActionClickListener3;
import app.editor3.DeferredUiUpdate;
import app.editor3.EditorViewFactory;
import app.editor3.FontImporter;
import app.editor3.RadioCheckRunner;
import app.editor3.TextToolsPanel;
import app.editor3.ToolSeekListener;
import app.editor3.VisibilityClickListener;
import app.editor4.MainApplication;
import app.editor5.EditorToolbar;
import app.editor5.PairedCallback;
import app.editor5.SharePhotoFragment;
import app.font.AnalyticsLogger;
import app.font.ViewClickListener;
import app.media.Cache;
import app.media.EditorCallback;
import app.media.EditorSession;
import app.media.StickerPickerFragment;
import app.video.events.ToolStateTask;

import com.solsavex.addtext.ui.EditorSeekBar;
import com.solsavex.addtext.ui.editor.ShareToAppClickReceiver;
import com.text.photoeditor.R;

import androidx.appcompat.app.AppCompatActivity;

import app.list.ClickAction;

import app.injection.ShareRequest;

import java.util.HashMap;
import java.util.Map;

public final class ToolClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;
    public final Object payload;

    public ToolClickListener(int actionId, Object target, Object payload) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
         switch (actionId) {
             case 0:
                 ColorPickerAdapter colorPickerAdapter = (ColorPickerAdapter) target;
                 ColorPickerAdapter.ColorViewHolder holder = (ColorPickerAdapter.ColorViewHolder) payload;
                 // Without a listener nothing happens, not even a change of selection.
                 if (colorPickerAdapter.listener != null) {
                     int pos = holder.getAdapterPosition();
                     // In selection mode a second tap on the selected color clears it; the
                     // listener still gets the color at that position afterwards.
                     if (colorPickerAdapter.selectionMode && colorPickerAdapter.isSelected(pos)) {
                         colorPickerAdapter.clearSelection();
                     } else {
                         colorPickerAdapter.setSelection(pos, true);
                     }
                     colorPickerAdapter.listener.onItemClick(pos, ClickAction.ITEM, colorPickerAdapter.getItem(pos));
                 }
                 break;
             case 1:
                 AppCompatActivity activity = (AppCompatActivity) target;
                 Runnable callback = (Runnable) payload;
                 FontImporter.openFontPicker(activity, callback);
                 break;
             case 2:
                 View progressBarContainer = (View) target;
                 View.OnClickListener onClickListener = (View.OnClickListener) payload;
                 // The container is detached before the wrapped listener runs, so that listener
                 // sees it already gone.
                 EditorViewFactory.detachFromParent(progressBarContainer);
                 onClickListener.onClick(v);
                 break;

             case 3:
                 TextToolsPanel textToolsPanel = (TextToolsPanel) target;
                 View panelView = (View) payload;
                 ViewStub stub = panelView.findViewById(R.id.preview_adjust_stub);
                 // A ViewStub is replaced by its layout when inflated, so later clicks find no
                 // stub and the controls are built once only.
                 if (stub != null) {
                     stub.inflate();
                     View previewAdjustBtn = panelView.findViewById(R.id.preview_adjust_btn);
                     View previewAdjust = panelView.findViewById(R.id.preview_adjust);
                     EditorSeekBar adjustSeekBar = panelView.findViewById(R.id.adjust_seekBar);
                     RadioGroup toolsParent = panelView.findViewById(R.id.tools_parent);

                     // One map is shared by the seek listener, the deferred UI update and the
                     // state task, so values written by one are read by the others.
                     HashMap<String, Float> toolsMap = new HashMap<>();
                     // The adjust bar runs from -100 to 100 and starts at 0 in the middle.
                     adjustSeekBar.min = -100;
                     adjustSeekBar.max = 100;
                     adjustSeekBar.setProgress(0);
                     adjustSeekBar.setDelegate(new ToolSeekListener(textToolsPanel, toolsParent, toolsMap));
                     DeferredUiUpdate action = new DeferredUiUpdate(toolsParent, adjustSeekBar, toolsMap, 0);
                     ToolStateTask runnable = new ToolStateTask(textToolsPanel, toolsMap, 1);
                     // Runs once straight away so the panel starts in step with the map, before
                     // the listeners that reuse this task are attached.
                     runnable.run();
                     toolsParent.setOnCheckedChangeListener(new RadioCheckRunner(action));
                     previewAdjustBtn.setOnClickListener(new VisibilityClickListener(textToolsPanel, previewAdjust, runnable, action));
                     toolsParent.findViewById(R.id.discard_filters).setOnClickListener(new ActionClickListener3(textToolsPanel, runnable, action));
                     panelView.findViewById(R.id.close_txt_filters).setOnClickListener(new ViewClickListener(previewAdjust, panelView));
                 }

                 break;

             case 4:
                 SocialShareAdapter socialShareAdapter = (SocialShareAdapter) target;
                 SocialShareAdapter.SocialViewHolder vh = (SocialShareAdapter.SocialViewHolder) payload;
                 if (socialShareAdapter.listener != null) {
                     int position = vh.getAdapterPosition();
                     SocialItem item = socialShareAdapter.items.get(position);
                     ShareRequest shareRequest = (ShareRequest) socialShareAdapter.listener;
                     SharePhotoFragment fragment = (SharePhotoFragment) shareRequest.first;
                     fragment.getClass();
                     Uri output = (Uri) shareRequest.second;
                     String packageName = item.packageName;
                     // A known package gets a SEND intent sent straight to that app and is
                     // recorded as a recent share. An empty package name instead builds a plain
                     // SEND whose result is reported to ShareToAppClickReceiver through the
                     // PendingIntent's IntentSender.
                     if (!TextUtils.isEmpty(packageName)) {
                         FragmentActivity fragmentActivity = fragment.getActivity();
                         Intent sendIntent = new Intent("android.intent.action.SEND");
                         sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         sendIntent.setPackage(packageName);
                         Cache.startShare(output, fragmentActivity, sendIntent, null);
                         RecentSharesStore.addRecentShare(packageName);
                     } else {
                         // FLAG_IMMUTABLE exists only from API 23 (M), so older devices get
                         // FLAG_UPDATE_CURRENT alone.
                         int pendingFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                                 PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                                 PendingIntent.FLAG_UPDATE_CURRENT;
                         Intent broadcast = new Intent(MainApplication.instance, ShareToAppClickReceiver.class);
                         PendingIntent pendingIntent = PendingIntent.getBroadcast(MainApplication.instance, 0, broadcast, pendingFlags);
                         Intent shareIntent = new Intent("android.intent.action.SEND");
                         shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         Cache.startShare(output, fragment.getActivity(), shareIntent, pendingIntent.getIntentSender());
                     }
                 }
                 break;

             default:
                 EditorToolbar net = (EditorToolbar) target;

                 // The picker is opened only when no tool is active, and it is stored as
                 // activeTool so a second tap cannot add another.
                 if (net.activeTool == null) {
                     AnalyticsLogger.logItemEvent("tool_open", "addSticker");
                     StickerPickerFragment pickerFragment = new StickerPickerFragment();
                     pickerFragment.listener = new PairedCallback(net, (EditorCallback) payload);
                     net.activeTool = pickerFragment;

                     EditorSession session = (EditorSession) net.session;
                     FragmentManager fm = session.activity.getSupportFragmentManager();
                     fm.getClass();
                     FragmentTransaction backStackRecord = fm.beginTransaction();
                     backStackRecord.add(android.R.id.content, pickerFragment);
                     // commitAllowingStateLoss does not throw if the activity state is already
                     // saved; the added fragment may then be lost on restore.
                     backStackRecord.commitAllowingStateLoss();
                 }
                 break;
         }
    }
}
