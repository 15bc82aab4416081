/*
 * Contract for turning a stack trace array into a possibly shortened or rewritten one.
 */
package stacktrace;

public interface StackTraceProcessor {
	StackTraceElement[] process(StackTraceElement[] stackTrace);
}
