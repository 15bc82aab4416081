package app.editor3;

import android.view.View;

import app.layer.TextOverlay;

/**
 * Runnable whose type chooses how first and second are cast.
 */
public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public TaskRunnable(int i, Object f, Object s) {
        this.type = i;
        this.first = f;
        this.second = s;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // A selected view gives justification mode 1, otherwise 0.
                int mode = ((View) second).isSelected() ? 1 : 0;
                TextOverlay tv = (TextOverlay) first;
                tv.properties.justificationMode = mode;
                tv.refreshLayout();
                return;
            }
            case 1: {
                int os = (Integer) second;
                TextOverlay ov = (TextOverlay) first;
                int len = ov.clampRotation.length();
                // Applies the size over the whole text, from 0 to its length.
                ov.applyTextSize(os, 0, len, true);
                return;
            }
            case 2: {
                k2.b1_2 env = (k2.b1_2) second;
                ((k2.i0_2) first).getClass();
                try {
                    synchronized (env) {}
                    try {
                        env.a.l(env.d, env.e);
                    } finally {
                        // The finally runs b(true) even when delivery throws.
                        env.b(true);
                    }
                } catch (k2.n_2 de) {
                    a4.n_2.a("Unexpected error delivering message on external thread.", de);
                    throw new RuntimeException(de);
                }
                break;
            }
            default: {
                p2.h_2.a_2 a = (p2.h_2.a_2) first;
                int index = a.a;
                k3.o_2.a_2 key = a.b;
                ((p2.h_2) second).d(index, key);
                break;
            }
        }
    }
}
