/*
 * Dialog button handler that sets the font loader's first cancelled flag to true and then
 * dismisses the dialog.
 */
package app.editor3;

import android.content.DialogInterface;

import app.font.FontLoader;
import app.font.FontManager;

public final class DismissFlagClickListener implements DialogInterface.OnClickListener {
    /**
     * Declared as FontManager.Task but always a FontLoader, because the only constructor takes
     * one; onClick casts back to it.
     */
    public final FontManager.Task state;

    public DismissFlagClickListener(FontLoader fontLoader) {
        this.state = fontLoader;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ((FontLoader) this.state).cancelled[0] = true;
        dialogInterface.dismiss();
    }
}
