package stacktrace;

public final class StackTraceLimiter implements StackTraceProcessor {

	public final int maxDepth;

	public StackTraceLimiter() {
		this.maxDepth = 1024;
	}

	@Override
	public StackTraceElement[] process(StackTraceElement[] stackTrace) {
		// Traces of maxDepth (1024) frames or fewer are returned as the same array.
		if (stackTrace.length <= maxDepth) {
			return stackTrace;
		}

		// This will be what we return. It is smaller than the original array.
		final StackTraceElement[] limitedStackTrace;

		// If the stack is too big, we keep frames from its top and its bottom and omit the ones
		// in the middle.
		final int topFramesToShow = maxDepth - (maxDepth / 2);
		final int bottomFramesToShow = maxDepth / 2;

		limitedStackTrace =
			new StackTraceElement[maxDepth];
		System.arraycopy(stackTrace, 0, limitedStackTrace, 0, topFramesToShow);
		System.arraycopy(
			stackTrace,
			stackTrace.length - bottomFramesToShow,
			limitedStackTrace,
			topFramesToShow,
			bottomFramesToShow);

		return limitedStackTrace;
	}
}
