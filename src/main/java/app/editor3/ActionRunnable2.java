/*
 * Runs one deferred UI action picked by kind on a target whose type depends on it: kind 0 checks
 * the u_premium button of a RadioGroup, kind 1 calls a ResultCallback with null, and other kinds
 * do nothing.
 */
package app.editor3;

import android.widget.RadioGroup;

import app.callbacks.ResultCallback;

import com.text.photoeditor.R;

public final class ActionRunnable2 implements Runnable {

    public final int kind;
    public final Object target;

    public ActionRunnable2(int kind, Object target) {

        this.kind = kind;
        this.target = target;
    }



    @Override
    public final void run() {

        switch (kind) {

            case 0:
                ((RadioGroup) target).check(R.id.u_premium);
                break;

            case 1:
                ((ResultCallback) target).onResult( null );
                break;

            default:
                // The remaining kind was a video-player internal, which this app does not include.
                break;
        }

    }


}
