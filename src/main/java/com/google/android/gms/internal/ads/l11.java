/*
 * Reacts to a dialog being cancelled. It first posts an e11 carrying the event id to the g11
 * handler. If a reporter was supplied, it then logs a "dialog_click" event whose "dialog_action"
 * is "dismiss" through n11.T3. Last, it invokes the optional callback.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.HashMap;

public final class l11 implements DialogInterface.OnCancelListener {
    public final g11 o;
    public final String p;
    public final wv0 q;
    public final Activity r;
    public final jh1 s;
    public final k4.m_2 t;

    public l11(g11 dialogHandler, String eventId, wv0 reporter, Activity activity, jh1 tracker, k4.m_2 callback) {
        this.o = dialogHandler;
        this.p = eventId;
        this.q = reporter;
        this.r = activity;
        this.s = tracker;
        this.t = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        g11 dialogHandler = this.o;
        dialogHandler.p(new e11(this.p));
        wv0 reporter = this.q;
        // A null reporter skips only the dismiss report; the handler update above and the callback
        // below still run.
        if (reporter != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("dialog_action", "dismiss");
            n11.T3(this.r, reporter, this.s, dialogHandler, this.p, "dialog_click", hashMap);
        }
        k4.m_2 callback = this.t;
        // The callback is optional; with null, cancellation ends after the handler and report
        // steps.
        if (callback != null) {
            callback.a();
        }
    }

}
