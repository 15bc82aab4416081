package filter;

/**
 * An effect preset: its config text (see ShaderConfigParser) and its strength in percent.
 */
public interface FilterConfig {
    String config();

    int getIntensity();
}
