package app.crashreport;

import app.editor3.ModelBinder;
import app.font.AnalyticsLogger;

import h7.s_2;

import java.util.ArrayList;

public final class CrashlyticsHost {
    public volatile l7.b_2 listener;
    public final ArrayList pendingEvents = new ArrayList();
    public volatile k7.a_2 handler;

    /**
     * The defaults are installed before the binder is registered with the provider, so listener
     * and handler are never null even if the provider never calls back.
     */
    public CrashlyticsHost(c8.a_2<f7.a_2> provider) {
        l7.c_2 defaultListener = new l7.c_2();
        AnalyticsLogger defaultHandler = new AnalyticsLogger();
        listener = defaultListener;
        handler = defaultHandler;
        ModelBinder binder = new ModelBinder(this);
        ((s_2) provider).a(binder);
    }
}
