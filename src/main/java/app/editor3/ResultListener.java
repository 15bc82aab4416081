/*
 * Selection-change listener for the font download screen. After any row's selection changes, it
 * hides the add-fonts title and passes the given button to updateDoneButton; the row position is
 * not used.
 */
package app.editor3;

import android.view.View;
import android.widget.Button;

import app.list.BaseListAdapter;

public final class ResultListener implements BaseListAdapter.ChangeListener
{
    public final Button button;
    public final FontDownloadFragment host;

    public ResultListener(final FontDownloadFragment host, final Button button) {
        super();
        this.host = host;
        this.button = button;
    }

    @Override
    public void onItemChanged(final int n) {
        host.addFontsTitle.setVisibility(View.GONE);
        host.updateDoneButton(button);
    }
}
