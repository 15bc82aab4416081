/*
 * Stands in for a logger that may not exist yet. logEvent wraps each call in a DeferredLogEvent
 * and hands it to the provider's whenAvailable. getLogger, isAvailable and isEnabled read the
 * delegate reference and fall back to a no-op logger or false while it is null.
 */
package app.logging;

import android.util.Log;

import app.callbacks.ProviderListener;

import inject.Deferred;

import app.events.LogEvent;

import app.injection.DeferredProvider;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredLoggerImpl implements DeferredLogger {
  public final AtomicReference<DeferredLogger> delegate;
  public final Deferred<DeferredLogger> provider;
  public static final NoOpLogger noOpLogger = new NoOpLogger();

  public DeferredLoggerImpl(Deferred<DeferredLogger> provider) {
    // Starts empty, so every query returns its fallback until delegate is set.
    delegate = new AtomicReference<>(null);
    this.provider = provider;
    // Both casts to DeferredProvider throw ClassCastException if the provider is some other
    // Deferred type.
    ProviderListener listener = new ProviderListener(this);
    ((DeferredProvider) provider).whenAvailable(listener);
  }

  @Override
  public void logEvent(String tag, long timestamp, LogEvent payload) {
    // Level check only; nothing is logged here
    Log.isLoggable("FirebaseCrashlytics", 2);

    DeferredLogEvent deferredEvent = new DeferredLogEvent(tag, timestamp, payload);
    ((DeferredProvider) provider).whenAvailable(deferredEvent);
  }

  @Override
  public Logger getLogger(String tag) {
    DeferredLogger logger = delegate.get();
    return logger == null ? (Logger) noOpLogger : logger.getLogger(tag);
  }

  @Override
  public boolean isAvailable() {
    DeferredLogger logger = delegate.get();
    return logger != null && logger.isAvailable();
  }

  @Override
  public boolean isEnabled(String tag) {
    DeferredLogger logger = delegate.get();
    return logger != null && logger.isEnabled(tag);
  }

  public static final class NoOpLogger implements Logger {
  }
}
