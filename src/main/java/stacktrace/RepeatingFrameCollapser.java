package stacktrace;

import java.util.HashMap;
import java.util.Map;

public final class RepeatingFrameCollapser implements StackTraceProcessor {

	@Override
	public StackTraceElement[] process(StackTraceElement[] stackTrace) {
		// Maps each frame to the index of its most recent occurrence. That index marks where a
		// repeating block may start.
		final Map<StackTraceElement, Integer> cache = new HashMap<>();
		final StackTraceElement[] newStackTrace = new StackTraceElement[stackTrace.length];
		int newStackIndex = 0;
		int repeatCount = 1;
		for (int i = 0; i < stackTrace.length; ++i) {
			final StackTraceElement currentFrame = stackTrace[i];
			final Integer lastIndexBox = cache.get(currentFrame);
			// try finding a repeating block starting at the previous occurrence of this frame
			quit:
			if (lastIndexBox != null) {
				// this specifies the size of the repeating block
				final int lastIndex = lastIndexBox;
				final int windowSize = i - lastIndex;
				// A candidate block that would run past the end of the trace is not treated as a
				// repeat.
				if (i + windowSize > stackTrace.length) {
					break quit;
				}
				for (int j = 0; j < windowSize; j++) {
					if (!stackTrace[lastIndex + j].equals(stackTrace[i + j])) {
						// we found different sequence
						break quit;
					}
				}
				// we found a repeating pattern in the stack trace
				// let's collapse it
				// but we need to know how many times a pattern has repeated, so we can choose whether we want
				// to collapse
				final int blockSize = i - lastIndexBox;
				// Only the first ten repeats of a block are copied. Any further repeats are
				// skipped and never appear in the output.
				if (repeatCount < 10) {
					System.arraycopy(stackTrace, i, newStackTrace, newStackIndex, blockSize);
					newStackIndex += blockSize;
					repeatCount++;
				}
				cache.put(currentFrame, i);
				// Jumps over the whole matched block. The loop's ++i then lands on the frame right
				// after it.
				i += blockSize - 1;
				continue;
			}
			newStackTrace[newStackIndex++] = stackTrace[i];
			repeatCount = 1;
			cache.put(currentFrame, i);
		}
		final StackTraceElement[] trimmedArray = new StackTraceElement[newStackIndex];
		System.arraycopy(newStackTrace, 0, trimmedArray, 0, newStackIndex);
		// The original array is returned when nothing was collapsed.
		return newStackIndex < stackTrace.length ? trimmedArray : stackTrace;
	}
}
