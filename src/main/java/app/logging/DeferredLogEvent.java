/*
 * Holds one log call's tag, timestamp and payload as a deferred handler; when attachTo runs, it
 * takes the logger from the provider and replays the call with the stored values unchanged.
 */
package app.logging;

import app.events.LogEvent;

import inject.Deferred;
import inject.DependencyProvider;

public final class DeferredLogEvent implements Deferred.DeferredHandler<DeferredLogger> {
  public final String name;
  public final long timestamp;
  public final LogEvent payload;

  public DeferredLogEvent(String name, long timestamp, LogEvent payload) {
    this.name = name;
    this.timestamp = timestamp;
    this.payload = payload;
  }

  @Override
  public void attachTo(DependencyProvider<DeferredLogger> provider) {
    DeferredLogger logger = provider.get();
    logger.logEvent(name, timestamp, payload);
  }
}
