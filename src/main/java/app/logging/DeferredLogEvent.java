package app.logging;

import app.deferred.Deferred;
import app.deferred.DependencyProvider;
import app.events.LogEvent;
import app.events.LogPayload;

/**
 * A captured logEvent call. handle replays it on the provided logger with the original tag,
 * timestamp and payload.
 */
public final class DeferredLogEvent implements Deferred.DeferredHandler<DeferredLogger> {
  public final String name;
  public final long timestamp;
  public final LogPayload payload;

  public DeferredLogEvent(String name, long timestamp, LogEvent payload) {
    this.name = name;
    this.timestamp = timestamp;
    this.payload = payload;
  }

  @Override
  public void handle(DependencyProvider<DeferredLogger> provider) {
    DeferredLogger logger = provider.get();
    logger.logEvent(name, timestamp, (LogEvent) payload);
  }
}
