package com.google.android.gms.internal.ads;

import android.graphics.Color;
import android.os.Bundle;

import app.analytics.EventReceiver;
import app.breadcrumbs.BreadcrumbHandler;

/**
 * Tone generator of the color-family panel (project code filed under this package name): the
 * darker and lighter shades of one color. The alpha of the color is kept.
 */
public final class eh implements EventReceiver, k7.b_2 {
    public final int color;
    /** Breadcrumb role (Crashlytics): where analytics events go as breadcrumbs; null until set. */
    public BreadcrumbHandler handler;

    /**
     * With color 0 every channel, alpha included, is 0, so k and j both return fully transparent
     * tones.
     */
    public eh() {
        this(0);
    }

    /**
     * Only the last handler set receives breadcrumbs.
     */
    public final void a(BreadcrumbHandler breadcrumbHandler) {
        handler = breadcrumbHandler;
    }

    /** An event without its name goes on as a breadcrumb of its parameters. */
    @Override
    public final void onEvent(Bundle params) {
        b(params, null);
    }

    /** The event as the breadcrumb line "$A$:" + {"name":..,"parameters":{..}}. */
    @Override
    public final void b(Bundle params, String name) {
        BreadcrumbHandler target = handler;
        // Events that arrive before a(...) has set a handler are dropped, not queued.
        if (target == null) return;
        org.json.JSONObject json = new org.json.JSONObject();
        org.json.JSONObject values = new org.json.JSONObject();
        try {
            for (String key : params.keySet()) values.put(key, params.get(key));
            // org.json drops a key put with a null value, so the lines from onEvent have no "name"
            // entry.
            json.put("name", name);
            json.put("parameters", values);
        } catch (org.json.JSONException e) {
            // One value JSONObject refuses, such as a NaN or infinite double, drops the whole
            // event.
            return;
        }
        target.handleBreadcrumb("$A$:" + json);
    }

    public eh(int color) {
        this.color = color;
    }

    /** The tone step/count of the way from the color to black. */
    public final int k(int step, int count) {
        return mix(0, step, count);
    }

    /** The tone step/count of the way from the color to white. */
    public final int j(int step, int count) {
        return mix(255, step, count);
    }

    private int mix(int target, int step, int count) {
        // t is clamped to 0..1 and is 0 when count is 0 or less. With red 200, k(1, 4) gives 150
        // and j(1, 4) gives 214.
        float t = count <= 0 ? 0f : Math.max(0f, Math.min(1f, step / (float) count));
        int r = Math.round(Color.red(color) + (target - Color.red(color)) * t);
        int g = Math.round(Color.green(color) + (target - Color.green(color)) * t);
        int b = Math.round(Color.blue(color) + (target - Color.blue(color)) * t);
        return Color.argb(Color.alpha(color), r, g, b);
    }
}
