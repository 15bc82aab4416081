/*
 * Plain mutable holder of native ad fields; e_2 reads its m flag to allow forwarding impressions
 * and its n flag to allow forwarding clicks.
 */
package com.google.ads.mediation;

import android.os.Bundle;

import d4.p_2;

import java.util.List;

public final class a_2 {
    public String a;
    public List b;
    public String c;
    public g4.b_2 d;
    public String e;
    public String f;
    public Double g;
    public String h;
    public String i;
    public Object k;
    public boolean m;
    public boolean n;
    public Bundle l;
    public p_2 j;
}
