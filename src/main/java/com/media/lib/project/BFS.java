package com.media.lib.project;

import androidx.annotation.Keep;

/**
 * Holder of the tune values, stored as JSON when a media is parcelled.
 */
@Keep
public class BFS {
    /**
     * Null when no tune values were ever set.
     */
    public TuneValues tuneValues;
}
