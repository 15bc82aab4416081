/*
 * Pairs two handlers so that one attachTo call reaches both; nested pairs keep registration order.
 */
package app.injection;

import app.editor.panel.SocialShareAdapter;

public final class ShareRequest implements inject.Deferred.DeferredHandler, SocialShareAdapter.SocialItemListener {
    public final Object first;
    public final Object second;

    public ShareRequest(Object _first, Object _second)
    {
        first = _first;
        second = _second;
    }

    /**
     * Forwards to first and then second; both fields must be DeferredHandler instances or the
     * casts fail.
     */
    @Override
    public void attachTo(inject.DependencyProvider dependencyProvider)
    {
        ((inject.Deferred.DeferredHandler) first).attachTo(dependencyProvider);
        ((inject.Deferred.DeferredHandler) second).attachTo(dependencyProvider);
    }
}
