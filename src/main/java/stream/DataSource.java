package stream;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;
import okio.Source;

/** A byte source read chunk by chunk into an Okio buffer. */
public final class DataSource implements Closeable {

    public final Source source;

    public DataSource(Source source) {
        this.source = source;
    }

    /** Reads up to {@code byteCount} bytes into {@code sink}; -1 at the end. */
    public long readInto(long byteCount, Buffer sink) throws IOException {
        // May return fewer than byteCount bytes, so callers loop until -1.
        return source.read(sink, byteCount);
    }

    @Override
    public void close() throws IOException {
        // Also closes whatever the source wraps.
        source.close();
    }
}
