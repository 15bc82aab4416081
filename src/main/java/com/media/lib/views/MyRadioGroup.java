/*
 * RadioGroup that routes every non-null checked-change listener through an inner SyncListener. The
 * wrapper undoes checks while the group is disabled. When alsoChangeSelectedState is set, it also
 * sets each child's selected state from the checked id before calling the caller's listener.
 */
package com.media.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class MyRadioGroup extends RadioGroup {
    public boolean alsoChangeSelectedState;
    public SyncListener syncListener;

    /**
     * Wraps the given listener: undoes checks while the group is disabled and
     * optionally mirrors the checked child as the selected one.
     */
    public class SyncListener implements RadioGroup.OnCheckedChangeListener {
        private final OnCheckedChangeListener listener;

        public SyncListener(OnCheckedChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onCheckedChanged(RadioGroup radioGroup, int id) {
            if (!MyRadioGroup.this.isEnabled()) {
                // The listener is dropped during clearCheck so that the clear is not forwarded as
                // a check change; reinstalling goes through the override below, which wraps this
                // wrapper in a fresh SyncListener and stores it.
                MyRadioGroup.this.setOnCheckedChangeListener(null);
                MyRadioGroup.this.clearCheck();
                MyRadioGroup.this.setOnCheckedChangeListener(this);
                return;
            }

            if (MyRadioGroup.this.alsoChangeSelectedState) {
                for (int index = 0; index < MyRadioGroup.this.getChildCount(); index++) {
                    View childAt = MyRadioGroup.this.getChildAt(index);
                    // Children whose id equals the checked id become selected and all others are
                    // cleared, so selection follows the check one-to-one.
                    childAt.setSelected(childAt.getId() == id);
                }
            }

            listener.onCheckedChanged(radioGroup, id);
        }
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.syncListener != null) {
            // Detaching drops both the wrapper and the caller's listener, so a re-attached group
            // reports nothing until a listener is set again.
            this.setOnCheckedChangeListener(null);
            this.syncListener = null;
        }
    }

    public void setAlsoChangeSelectedState(boolean alsoChangeSelectedState) {
        this.alsoChangeSelectedState = alsoChangeSelectedState;
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // A null listener bypasses wrapping and clears the RadioGroup listener, but the stored
        // syncListener field is left as it was.
        if (listener != null) {
            this.syncListener = new MyRadioGroup.SyncListener(listener);
            super.setOnCheckedChangeListener(this.syncListener);
        } else {
            super.setOnCheckedChangeListener(listener);
        }
    }
}
