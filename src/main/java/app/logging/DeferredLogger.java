/*
 * Contract for tagged loggers, timestamped events, and availability and per-tag enabled checks.
 */
package app.logging;

import app.events.LogEvent;

public interface DeferredLogger {

  Logger getLogger(String tag);

  void logEvent(String tag, long timestamp, LogEvent message);

  boolean isAvailable();

  boolean isEnabled(String tag);
}
