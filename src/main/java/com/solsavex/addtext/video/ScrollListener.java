/*
 * Scroll-change listener that holds a TextRangeController and declares only that field and a
 * constructor.
 */
package com.solsavex.addtext.video;

public final class ScrollListener implements CustomHorizontalScrollView.ScrollChangeListener {

    public final TextRangeController controller;

    public ScrollListener(TextRangeController controller) {
        this.controller = controller;
    }
}
