package app.editor3;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, for each tone picked in a tone list, the base colour it was derived from.
 */
public final class ColorMemory {
    /**
     * Tone to base colour. It is static, so every list shares it for the life of the process.
     */
    public static final Map<Integer, Integer> entries = new HashMap<>();
}
