/*
 * Hides the add-text panel once the content view is taller than the height carried in message 1,
 * then runs the panel's runnable.
 */
package com.solsavex.addtext.ui.editor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

// Hides the text panel once the content area has grown back after the keyboard closed
public final class HideHandler implements Handler.Callback {
    public final AddTextPanel panel;

    public HideHandler(AddTextPanel addTextPanel) {
        this.panel = addTextPanel;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 1) {
            int previousHeight = message.arg1;
            AddTextPanel addTextPanel = this.panel;
            // Content grew past arg1: drop queued hide messages and hide. Otherwise repost at once
            // with the same height and no count.
            if (previousHeight < addTextPanel.getContentHeight()) {
                addTextPanel.handler.removeMessages(1);
                addTextPanel.panelView.setVisibility(View.GONE);
                Runnable runnable = addTextPanel.runnable;
                if (runnable != null) {
                    runnable.run();
                }
                return true;
            }
            addTextPanel.handler.obtainMessage(1, previousHeight, 0).sendToTarget();
        }
        return false;
    }
}
