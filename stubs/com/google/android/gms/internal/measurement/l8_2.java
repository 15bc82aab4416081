package com.google.android.gms.internal.measurement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for two shared helper methods that the build tool outlined into this SDK class:
 * inflating a layout for a parent, and joining two strings.
 */
public final class l8_2 {

    private l8_2() {
    }

    public static View e(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    public static String f(String a, Object b) {
        return a + b;
    }
}
