package context;

import android.content.Context;

import inject.DependencyProvider;

/** Stand-in for the transport runtime's Context provider (the transport SDK is not served here): hands out the Context it holds. */
public class ContextProvider implements DependencyProvider<Context> {
    public final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }

    @Override
    public Context get() {
        return context;
    }
}
