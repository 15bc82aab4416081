/*
 * Task that sets the panel's font filter category back to ALL and returns no result;
 * ConditionalRunnable submits it on the font download executor.
 */
package app.editor3;

import java.util.concurrent.Callable;

import app.fontfilter.FontCategory;

public final class ResetStateCallable implements Callable
{
    public final TextToolsPanel host;

    public ResetStateCallable(final TextToolsPanel host) {
        super();
        this.host = host;
    }

    @Override
    public Object call() {
        host.fontFilter.setCategory(FontCategory.ALL);
        return null;
    }
}
