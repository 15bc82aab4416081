/*
 * A single adapter whose role depends on what source holds. As a task listener, source is the font
 * fragment and the scan result is shown. As a media loader, source is an array of loaders whose
 * positions are combined. As an event receiver, events are forwarded to an analytics connector.
 * With the no-argument constructor, source is a TaskResult that setError completes. Each method
 * casts source to the type it needs, so calling a method that does not match the source throws
 * ClassCastException.
 */
package app.editor3;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.solsavex.addtext.ui.editor.OverlayController;

import java.io.File;
import java.util.List;

import app.analytics.EventReceiver;
import app.connector.AnalyticsConnector;
import app.crashreport.Crashlytics;
import app.playback.MediaLoader;
import tasks.TaskResult;

public final class TaskCompletionAdapter implements OnCompleteListener, MediaLoader, EventReceiver {
    /**
     * Typed as Object because each role expects a different kind of source.
     */
    public final Object source;



    public TaskCompletionAdapter(Object source) {
        this.source = source;
    }

    public TaskCompletionAdapter() {
        this.source = new TaskResult<>();
    }



    @Override
    public boolean isLoading() {
        for (MediaLoader track : (MediaLoader[]) source) {
            if (track.isLoading()) return true;
        }
        return false;
    }

    /**
     * Completes the result with an error under its lock, wakes threads waiting on that lock and
     * notifies listeners. If the result was already completed, it throws IllegalStateException
     * after the lock is released.
     */
    public void setError(Exception error) {
        TaskResult result = (TaskResult) this.source;
        synchronized (result.lock) {
            if (!result.completed) {
                result.completed = true;
                result.error = error;
                result.lock.notifyAll();
                result.notifyListeners();
                return;
            }
        }
        throw new IllegalStateException("Cannot set the error on a completed task.");
    }
    /**
     * Returns the smallest next load position, skipping loaders that report Long.MIN_VALUE.
     * Positions 500, MIN_VALUE and 300 give 300. If every loader is skipped, or there are none, it
     * returns Long.MIN_VALUE.
     */
    @Override
    public long getNextLoadPosition() {
        long min = Long.MAX_VALUE;
        for (MediaLoader track : (MediaLoader[]) source) {
            long position = track.getNextLoadPosition();
            if (position != Long.MIN_VALUE) {
                min = Math.min(min, position);
            }
        }
        return min == Long.MAX_VALUE ? Long.MIN_VALUE : min;
    }

    /**
     * Forwards the event extras to the analytics connector together with two fixed string
     * arguments.
     */
    @Override
    public void onEvent(Bundle extras) {
        ((AnalyticsConnector) source).logEvent("clx", "_ae", extras);
    }

    @Override
    public void onComplete(Task task) {
        FontDownloadFragment owner = (FontDownloadFragment) this.source;
        owner.loadingView.setVisibility(View.GONE);
        if (task.getException() == null && task.getResult() != null) {
            FontDownloadFragment.showFonts(owner, (List<File>) task.getResult());
            return;
        }
        // A failure or a null result is recorded and shown as an empty list only when
        // OverlayController.fontRegistry is set. Otherwise the loading view is simply hidden.
        if (OverlayController.fontRegistry != null) {
            Exception err = task.getException();
            Crashlytics.getInstance().recordException(err);
            FontDownloadFragment.showFonts(owner, null);
        }
    }

    /**
     * Uses the same minimum rule as getNextLoadPosition, applied to buffered positions.
     */
    @Override
    public long getBufferedPosition() {
        long min = Long.MAX_VALUE;
        for (MediaLoader track : (MediaLoader[]) source) {
            long position = track.getBufferedPosition();
            if (position != Long.MIN_VALUE) {
                min = Math.min(min, position);
            }
        }
        return min == Long.MAX_VALUE ? Long.MIN_VALUE : min;
    }

    /**
     * Repeats rounds while any loader makes progress. Each round feeds posUs to loaders whose next
     * position equals the overall minimum or is at or before posUs. With loaders at 100 and 250
     * and posUs 200, only the first is fed. It returns true if any round made progress.
     */
    @Override
    public boolean continueLoading(long posUs) {
        boolean result = false;
        while (true) {
            boolean retry = false;
            long end = getNextLoadPosition();
            if (end == Long.MIN_VALUE) {
                return result;
            }
            for (MediaLoader track : (MediaLoader[]) source) {
                long tEnd = track.getNextLoadPosition();
                if (tEnd == end || (tEnd != Long.MIN_VALUE && tEnd <= posUs)) {
                    retry |= track.continueLoading(posUs);
                }
            }
            if (retry) {
                result = true;
            } else {
                return result;
            }
        }
    }

    /**
     * Forwards the position to every loader, with no filtering.
     */
    @Override
    public void reevaluateBuffer(long positionUs) {
        for (MediaLoader track : (MediaLoader[]) source) {
            track.reevaluateBuffer(positionUs);
        }
    }
}
