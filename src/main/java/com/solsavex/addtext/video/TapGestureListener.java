/*
 * Turns single taps on the range strip of CustomHorizontalScrollView into range edits in the
 * TextRangeController behind its ScrollListener. The tap's x position becomes a character index. A
 * tap inside the current selection either offers a cut popup for the tapped word or posts an
 * action. A tap elsewhere selects the word under it, or adds a one-character range if that slot is
 * free. Exceptions are reported, not thrown, and the method returns false on every path.
 */
package com.solsavex.addtext.video;

import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.text.photoeditor.R;

import app.common.ActionRunnable;

import app.editor3.EditorViewFactory;
import app.editor3.OverlayValueCallback;
import app.media.EditorSession;
import app.util.DensityUtils;

import com.solsavex.addtext.ui.editor.OverlayController;

import java.util.Iterator;
import java.util.Map;

public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final CustomHorizontalScrollView scrollView;

    public TapGestureListener(CustomHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {

        // Without an attached listener the tap is ignored; the listener must be a ScrollListener
        // for the cast below.
        if (scrollView.scrollListener != null) {

            float px = e.getX();
            ScrollListener controller = (ScrollListener) scrollView.scrollListener;

            try {
                // Reset full selection if needed
                if (controller.controller.fullSelection) {
                    controller.controller.fullSelection = false;
                    // The iterator advances once, so only the first entry of rangesByText is
                    // dropped, both from the map and from rangeView.
                    Iterator iterator = controller.controller.rangesByText.entrySet().iterator();
                    if (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        iterator.remove();
                        controller.controller.rangeView.removeRange(entry.getKey());
                    }
                }

                // Worked example: list offset 120, tap at 50, left padding 10, charWidth 20 gives
                // (120 + 50 - 10) / 20 = 8, so character 8. The int cast truncates.
                int x = (int) ((controller.controller.recyclerView.computeHorizontalScrollOffset() + px - controller.controller.recyclerView.getPaddingLeft()) / controller.controller.charWidth);

                // parseRange may give null when nothing is selected; the tap then goes to word
                // selection below.
                int[] currentRange = TextRangeController.parseRange(controller.controller.selectedText);

                // Handle selection inside existing range
                if (currentRange != null && x >= currentRange[0] && x <= currentRange[1]) {

                    // A split is offered only outside range_style mode and for selections at least
                    // 6 characters long; otherwise ActionRunnable 2 is posted on the main handler.
                    if (controller.controller.rangeType != R.id.range_style && currentRange[1] - currentRange[0] >= 6) {

                        int[] range = currentRange;

                        String rk = controller.controller.document.text.substring(range[0], range[1]);

                        // Splits on runs of whitespace; a single word in the selection falls back
                        // to a one-character range.
                        String[] stream = TextUtils.split(rk, "\\s+");
                        int[] newRange = null;

                        if (stream != null && stream.length > 1) {
                            TextRangeController controller1 = controller.controller;
                            String[] words = controller1.words;

                            // Walks the words in order, searching each from where the previous one
                            // ended, and takes the first word whose end passes x. For text "hi
                            // there you" and x 5, "hi" ends at 2, then "there" spans 3 to 8 and is
                            // chosen.
                            int start = 0;
                            int length = words.length;
                            for (int d = 0; d < length; d++) {
                                String key = words[d];
                                start = controller1.document.text.indexOf(key, start);
                                if (key.length() + start > x) {
                                    newRange = new int[]{start, start + key.length()};
                                    break;
                                }
                                start += key.length();
                            }

                            // If no word reaches past x, only the tapped character is used.
                            if (newRange == null) {
                                newRange = new int[]{x, x + 1};
                            }

                        } else {
                            newRange = new int[]{x, x + 1};
                        }

                        // Clamps to the current selection, e.g. selection [4, 10] and word [3, 8]
                        // give [4, 8].
                        newRange[0] = Math.max(range[0], newRange[0]);
                        newRange[1] = Math.min(newRange[1], range[1]);

                        // An empty range after clamping shows no popup, and the tap still returns
                        // false.
                        if (newRange[0] < newRange[1]) {
                            String text = controller.controller.document.text.substring(newRange[0], newRange[1]);
                            // The popup sits at the tap's x and the range view's vertical position
                            // on screen; the callback gets both the new and the original range.
                            int y = DensityUtils.getViewLocation(controller.controller.rangeView)[1];
                            TextView newView = EditorViewFactory.createOptionButton(controller.controller.rangeView.getContext(), (int) px, y, text, R.drawable.ic_cut_custom, new OverlayValueCallback(controller, newRange, range, 2));
                            ((EditorSession) controller.controller.editorContext).showPopup(newView, false);
                        }

                        return false;
                    }

                    controller.controller.mainHandler.post(new ActionRunnable(2, controller.controller));
                    return false;
                }

                // In range_style mode word selection is skipped, so a tap there always tries a
                // one-character range.
                String newRange = controller.controller.rangeType != R.id.range_style ? TextRangeController.selectWordAt(controller.controller, x) : null;
                if (newRange == null) {

                    String rangeKey = TextRangeController.rangeKey(x, 1);

                    // The span's left edge is x * charWidth and its width one character, e.g. x 8
                    // and charWidth 20 give 160 and 20.
                    TextRangeController.RangeSpan newRangeData = new TextRangeController.RangeSpan(x * controller.controller.charWidth, controller.controller.charWidth, "", rangeKey);
                    // A tap on a slot that overlaps an existing range adds nothing.
                    if (!controller.controller.isRangeFree(newRangeData)) {
                        return false;
                    }

                    controller.controller.addRange(rangeKey, newRangeData);
                }
            } catch (Exception error) {
                // Any failure in the steps above is reported here and the tap is not consumed.
                OverlayController.reportError(error);
            }
        }

        return false;
    }
}
