/*
 * Holds one immutable event name string.
 */
package app.analytics2;

public final class EventName {

	public final String name;

	public EventName(String name) {
		this.name = name;
	}
}
