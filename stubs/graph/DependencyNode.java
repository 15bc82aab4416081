package graph;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the style node of ExoPlayer's TTML parser (ExoPlayer is not served here): a set of
 * attributes; merging another node takes the attributes this one has not set.
 */
public final class DependencyNode {
    public final Map<String, Object> attributes = new LinkedHashMap<>();

    /** A null node changes nothing; returns this node. */
    public DependencyNode merge(DependencyNode other) {
        if (other != null) {
            for (Map.Entry<String, Object> e : other.attributes.entrySet()) {
                if (!attributes.containsKey(e.getKey())) attributes.put(e.getKey(), e.getValue());
            }
        }
        return this;
    }
}
