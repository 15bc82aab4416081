/*
 * Shared flag recording whether AddTextPanel has shown its second-text hint.
 */
package app.media;

public final class SecondTextHintState {
	public static SecondTextHintState instance;
	public boolean hintShown;
}
