package app.encoding;

/**
 * Stand-in for the Google datatransport payload encoding (the SDK is not served): just its name.
 */
public final class Encoding {
    public final String name;

    public Encoding(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }
}
