/*
 * Wraps a Sink in an Okio buffered sink and exposes that sink's own buffer.
 */
package stream;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

/** Buffered output: bytes gathered in {@link #segmentBuffer} go to the sink as segments fill. */
public final class BufferedOutput implements Closeable {

    public final BufferedSink sink;
    public final Buffer segmentBuffer;

    public BufferedOutput(Sink sink) {
        this.sink = Okio.buffer(sink);
        // This is the sink's internal buffer, so bytes written here leave only on emitSegments,
        // flush or close.
        this.segmentBuffer = this.sink.buffer();
    }

    public void emitSegments() throws IOException {
        // Writes only complete segments and keeps the partial tail buffered.
        sink.emitCompleteSegments();
    }

    public void flush() throws IOException {
        sink.flush();
    }

    @Override
    public void close() throws IOException {
        // Okio writes any remaining buffered bytes before closing the underlying sink.
        sink.close();
    }
}
