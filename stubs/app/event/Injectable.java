package app.event;

/**
 * Stand-in for the Firebase event publisher: a component may ask for it without declaring it as a
 * dependency when it publishes events.
 */
public interface Injectable {
}
