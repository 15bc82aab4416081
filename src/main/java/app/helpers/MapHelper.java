package app.helpers;

import java.util.HashMap;

public final class MapHelper {
    /** Puts key1 -> value1 and key2 -> value2 into the map. */
    public static void putPairs(int value1, HashMap<String, Integer> map, String key1, int value2, String key2) {
        // If key1 equals key2, value2 wins, since the second put overwrites the first.
        map.put(key1, value1);
        map.put(key2, value2);
    }
}
