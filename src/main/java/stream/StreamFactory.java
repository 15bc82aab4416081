/*
 * Wraps an InputStream as a DataSource and opens a file as an Okio Sink, which truncates an
 * existing file.
 */
package stream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import okio.Okio;
import okio.Sink;

/** Okio sources and sinks for streams and files. */
public final class StreamFactory {

    private StreamFactory() {
    }

    public static DataSource fromInputStream(InputStream in) {
        return new DataSource(Okio.source(in));
    }

    public static Sink toFile(File file) throws FileNotFoundException {
        return Okio.sink(file);
    }
}
