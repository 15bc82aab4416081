/*
 * Gives EditorSeekBar.SeekListener subclasses an empty onTrackingStopped, so they need not
 * override it.
 */
package com.solsavex.addtext.ui;

public abstract class DefaultSeekBarListener implements EditorSeekBar.SeekListener {

    @Override
    public void onTrackingStopped() {

    }
}
