/*
 * Maps the style spans of a text overlay onto a horizontal range strip, where each character takes
 * charWidth pixels, and applies color, stroke, highlight, font or format edits to the ranges the
 * user picks. bindViewModel loads a document and a style kind, rebuilds the strip's ranges from
 * that style's spans and swaps in the matching tool panel. Each range is keyed by a "start,end"
 * character string in rangesByText. Selecting a range stores its key in selectedText, and later
 * edits parse that key back into character indices. A value held in pendingPosition before any
 * selection is applied once a range is selected.
 */
package com.solsavex.addtext.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.rangeview.SplitRangeView;
import android.view.LayoutInflater;
import com.solsavex.addtext.ui.EditorSeekBar;
import com.solsavex.common.ui.recycleview.SpeedScrollLinearLayoutManager;
import com.text.photoeditor.R;

import app.editor2.ActionClickListener;
import app.editor2.ActionClickListener2;
import app.editor2.ApplyClickListener;

import app.editor3.ActionClickListener4;
import app.editor3.ApplyPointRunnable;
import app.editor3.ApplyRangeRunnable2;
import app.editor3.AttachDetachListener;
import app.editor3.ColorPaletteAdapter;
import tools.HighlightRangeRunnable;
import app.editor3.OverlayActionCallback;
import app.editor3.RenderCallback;

import app.media.EditorSession;
import app.media.PreviewEditorSession;

import app.util.ArrayUtils;
import app.util.DensityUtils;

import app.layer.ColorSpan;
import app.layer.IndexRange;
import app.layer.StrokeSpan;
import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;

import app.editor.panel.ControlsBar;

import app.font2.FontAdapter;
import app.font2.FontItem;
import app.font2.FontUtils;

import app.App;

import androidx.core.content.ContextCompat;

import app.history.Dispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TextRangeController implements EditorContainer.EditorCallback {
    /**
     * Static, so it is shared by all controllers: the first missing-selection hint is shown long
     * and later ones short.
     */
    public static boolean hintShown;
    /**
     * Pixel width of one character cell (24dp), used to turn character indices into strip pixels;
     * for example, index 3 starts at 72dp.
     */
    public final int charWidth;
    public final ControlsBar editorContext;
    /** The same session as editorContext. */
    public final ControlsBar host;
    /**
     * Maps each "start,end" key to its RangeSpan, including spans that addRange kept off the strip
     * because they overlapped.
     */
    public final HashMap rangesByText = new HashMap<>();
    public SplitRangeView rangeView;
    public RecyclerView recyclerView;
    /**
     * 当前查看的文本样式
     */
    public int rangeType = R.id.range_color;
    /**
     * 当前文本按空白拆分出的单词
     */
    public String[] words;
    /**
     * True when the bound style has exactly one span and it covers the whole text.
     */
    public boolean fullSelection;
    /**
     * Key of the range selected on the strip, or null when none is selected.
     */
    public String selectedText;
    /**
     * 当前查看的文本
     */
    public TextOverlay document;
    /**
     * 为 true 时直接执行修改，不经过编辑记录
     */
    public boolean runDirectly;
    public EditorContainer toolPanel;
    public final SplitRangeView.SelectionListener selectionListener = new SplitRangeView.SelectionListener() {
        // Only a String value reported as selected is kept. A deselection or a non-String value
        // clears selectedText. A waiting pending value is applied to the new selection once, and
        // then the sentinel is restored.
        @Override
        public final void setRangeSelected(Object range, boolean selected) {
            if (range instanceof String && selected) {
                selectedText = (String) range;
                if (pendingPosition != Integer.MIN_VALUE) {
                    applyPendingValue(pendingPosition);
                    pendingPosition = Integer.MIN_VALUE;
                    rangeView.invalidate();
                }
            } else {
                selectedText = null;
            }
        }
    };
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The same session is stored in both fields.
     */
    public TextRangeController(PreviewEditorSession session) {
        editorContext = session;
        host = session;
        charWidth = DensityUtils.dpToPx(24.0F);
    }

    /**
     * Turns a key back into [start, end]; for example, "3,7" gives {3, 7}. An empty key or one
     * without exactly two parts gives null, and a non-numeric part makes parseInt throw.
     */
    public static int[] parseRange(String range) {
        if (!TextUtils.isEmpty(range)) {
            String[] parts = TextUtils.split(range, ",");
            if (parts.length == 2) {
                int[] result = new int[2];
                result[0] = Integer.parseInt(parts[0]);
                result[1] = Integer.parseInt(parts[1]);
                return result;
            }
        }
        return null;
    }

    /**
     * Builds the key from a start and a length; for example, rangeKey(3, 4) gives "3,7".
     */
    public static String rangeKey(int start, int length) {
        return TextUtils.join(",", new Integer[]{start, start + length});
    }


    /**
     * Puts the span on the strip only if it overlaps no range already there, but always records it
     * under the key.
     */
    public final void addRange(String key, RangeSpan span) {
        ArrayList ranges = rangeView.ranges;
        boolean overlaps = false;
        Iterator iterator = ranges.iterator();
        while (iterator.hasNext()) {
            SplitRangeView.Range2 range = (SplitRangeView.Range2) iterator.next();
            // Half-open overlap test: spans that only touch, such as [0,48) and [48,96), do not
            // overlap.
            if (span.start < range.getEnd() && range.start < span.getEnd()) {
                overlaps = true;
                break;
            }
        }
        if (!overlaps) {
            ranges.add(span);
        }
        rangesByText.put(key, span);
    }


    /**
     * Expects [start, end] as returned by parseRange. It clears bold, italic, underline and
     * strikethrough over that range and resets the text size to the default.
     */
    public final void applyRangeStyles(int[] range) {
        document.setBoldRange(range[0], range[1], false);
        document.setItalicRange(range[0], range[1], false);
        document.applyUnderline(range[0], range[1], false);
        document.applyStrikethrough(range[0], range[1], false);
        document.applyTextSize(TextOverlayStyle.DEFAULT_TEXT_SIZE, range[0], range[1], true);
    }

    public final void bindDocument(TextOverlay overlay, int rangeType) {
        bindViewModel(overlay, rangeType);
    }

    /**
     * rangeView, recyclerView and toolPanel must already be set. Any pending value is dropped
     * because the ranges it targeted are rebuilt.
     */
    public final void bindViewModel(TextOverlay overlay, int rangeType) {
        pendingPosition = Integer.MIN_VALUE;
        this.rangeType = rangeType;
        document = overlay;

        selectedText = null;
        fullSelection = false;
        // Removes the old spans from the strip by key before the map is cleared; otherwise they
        // would stay drawn with no entry to reach them.
        for (Map.Entry entry : (Set<Map.Entry>) rangesByText.entrySet()) {
            rangeView.removeRange(entry.getKey());
        }
        rangesByText.clear();
        words = TextUtils.split(overlay.text, "\\s+");
        ViewGroup.LayoutParams layoutParams = rangeView.getLayoutParams();
        // The strip grows with the text; for example, 10 characters at 24dp give a width of 240dp.
        layoutParams.width = overlay.text.length() * charWidth;
        rangeView.requestLayout();
        IndexRange[] spans = null;
        {
            // range_style and any unlisted kind leave spans null, so no ranges are built for them.
            if (rangeType == R.id.range_color) {
                spans = document.style.fillColor.ranges;
            } else if (rangeType == R.id.range_stroke || rangeType == R.id.range_stroke_width) {
                spans = document.style.stroke.ranges;
            } else if (rangeType == R.id.range_high) {
                spans = document.style.highlightColor.ranges;
            } else if (rangeType == R.id.range_font) {
                spans = document.style.fontInfo.ranges;
            }

            if (spans != null) {
                // For a 10-character text, a single span 0..10 sets fullSelection, while 0..9 or
                // two spans do not.
                fullSelection = spans.length == 1
                        && spans[0].start == 0
                        && spans[0].end == document.text.length();
                for (IndexRange entry : spans) {
                    int width = entry.end - entry.start;
                    String key = rangeKey(entry.start, width);
                    // MIN_VALUE marks a span with no color, such as a font span; its RangeSpan
                    // then draws nothing of its own.
                    int color = Integer.MIN_VALUE;
                    if (entry instanceof ColorSpan) {
                        color = ((ColorSpan) entry).color;
                    } else if (entry instanceof StrokeSpan) {
                        color = ((StrokeSpan) entry).strokeInfo.color;
                    }
                    // Character units become pixels; for example, a span from 2 to 5 gets key
                    // "2,5", start 48dp and width 72dp.
                    RangeSpan span = new RangeSpan(color, entry.start * charWidth, width * charWidth, "", key);
                    addRange(key, span);
                }
            }

        }
        // Refreshes the character cells so they match the new text length.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        // 更新文本面板
        EditorContainer toolView = this.toolPanel;
        ViewGroup container = toolView.container;
        View menu = null;
        // Picks the tool panel for the kind: a font list, format buttons, a stroke-width slider,
        // or otherwise a color palette.
        if (rangeType == R.id.range_font) {
            Context context = container.getContext();
            RecyclerView panel = new RecyclerView(context);
            menu = panel;
            panel.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            FontAdapter adapter = new FontAdapter(toolView.controls, false, null);
            adapter.listener = new RenderCallback(toolView, adapter, panel);
            panel.setAdapter(adapter);
            panel.setLayoutManager(new SpeedScrollLinearLayoutManager(context));
            if (panel.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) panel.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            List<FontItem> items = toolView.stylePanel.getFonts();
            // Falls back to the bundled fonts when the style panel supplies none.
            if (ArrayUtils.isEmpty(items)) {
                items = FontUtils.copyBundledFonts();
            }
            adapter.setItems(items);
        } else if (rangeType == R.id.range_style) {
            View panel = menu = LayoutInflater.from(container.getContext()).inflate(R.layout.sub_tool_format, container, false);
            panel.findViewById(R.id.btn_align).setVisibility(View.INVISIBLE);
            panel.findViewById(R.id.btn_bold).setOnClickListener(new ActionClickListener(1, toolView));
            panel.findViewById(R.id.btn_italic).setOnClickListener(new ApplyClickListener(1, toolView));
            panel.findViewById(R.id.btn_underline).setOnClickListener(new app.editor3.ActionClickListener(1, toolView));
            panel.findViewById(R.id.btn_strikethrough).setOnClickListener(new ActionClickListener2(2, toolView));
            TextView size = (TextView) panel.findViewById(R.id.font_size);
            size.setSelected(true);
            size.setText("--");
            size.setOnClickListener(new ActionClickListener4(1, toolView, size));
        } else if (rangeType == R.id.range_stroke_width) {
            Context context = container.getContext();
            EditorSeekBar sizePicker = new EditorSeekBar(context, null);
            menu = sizePicker;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A 12dp margin on both sides keeps the slider off the panel edges.
            params.leftMargin = params.rightMargin = DensityUtils.dpToPx(12.0F);
            sizePicker.setLayoutParams(params);
            // Stroke width is picked from 0 to 50.
            sizePicker.min = 0;
            sizePicker.max = 50;
            sizePicker.setDelegate(new SeekBarListener(toolView));
        } else {
            // color picker
            Context context = container.getContext();
            RecyclerView panel = new RecyclerView(context);
            menu = panel;

            // Turning off clipToPadding with a 12px left inset lets swatches scroll under the
            // padding instead of being cut at it.
            panel.setClipToPadding(false);
            panel.setPadding(12, 0, 0, 0);
            panel.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The short rainbow colors come first, followed by the background colors, in resource
            // order.
            ArrayList colors = new ArrayList<>();
            colors.addAll(DensityUtils.resolveArray(context, R.array.rainbow_short_only_500s));
            colors.addAll(DensityUtils.resolveArray(context, R.array.backgrounds));

            ColorPaletteAdapter adapter = new ColorPaletteAdapter(colors, new ArrayList<>());
            panel.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            panel.setAdapter(adapter);
            panel.setItemAnimator(null);
            adapter.listener = new OverlayActionCallback(toolView, panel, adapter, context);
            panel.addOnAttachStateChangeListener(new AttachDetachListener(adapter, panel));
        }
        // menu is set in every branch, so the container always ends up with exactly one panel.
        container.removeAllViews();
        container.addView(menu);
    }

    /**
     * MIN_VALUE means no value is waiting. Otherwise the value is applied when a range is next
     * selected.
     */
    public int pendingPosition = Integer.MIN_VALUE;

    /**
     * index is also passed to updateRangeColor as the range's tint color. Only the color, stroke
     * and highlight kinds act on it, and a missing or malformed selection does nothing.
     */
    public final void applyPendingValue(int index) {
        if (rangeType == R.id.range_color) {
            String key = selectedText;
            int[] range = parseRange(key);
            if (range != null) {
                runEdit(new ApplyPointRunnable(this, index, range));
                updateRangeColor(index, key);
            }
        } else if (rangeType == R.id.range_stroke) {
            String key = selectedText;
            int[] range = parseRange(key);
            if (range != null) {
                runEdit(new ApplyRangeRunnable2(this, index, range));
                updateRangeColor(index, key);
            }
        } else if (rangeType == R.id.range_high) {
            String key = selectedText;
            int[] range = parseRange(key);
            if (range != null) {
                runEdit(new HighlightRangeRunnable(this, index, range));
                updateRangeColor(index, key);
            }
        }
    }

    /**
     * Does nothing with no document. Otherwise the action runs bare or between beginEdit and
     * endEdit on the session history for this document.
     */
    public final void runEdit(Runnable action) {
        if (document == null) {
            return;
        }
        if (runDirectly) {
            action.run();
        } else {
            // Requires editorContext to be an EditorSession; otherwise the cast throws.
            Dispatcher session = ((EditorSession) editorContext).history.beginEdit(document);
            action.run();
            session.endEdit(document);
        }
    }

    /**
     * Tints at alpha 157 of 255. For example, 0xFFFF0000 becomes 0x9DFF0000. Unknown keys are
     * ignored.
     */
    public final void updateRangeColor(int color, String key) {
        RangeSpan span = (RangeSpan) rangesByText.get(key);
        if (span != null) {
            span.color = color;
            int alpha = 157;
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            int tinted = Color.argb(alpha, red, green, blue);
            span.fillPaint.setColor(tinted);
            rangeView.invalidate();
        }
    }


    /**
     * Checks against every recorded span, including ones kept off the strip, and uses the start
     * fixed at construction.
     */
    public final boolean isRangeFree(RangeSpan random) {
        RangeSpan occupancy;
        for (Iterator it = rangesByText.values().iterator(); it.hasNext(); ) {
            occupancy = (RangeSpan) it.next();
            if (random.start2 < occupancy.getEnd() && occupancy.start2 < random.getEnd()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false and shows a hint when nothing is selected.
     */
    public final boolean checkSelection() {
        if (TextUtils.isEmpty(selectedText)) {
            Toast.makeText(App.context, R.string.hint_select_part_of_text, hintShown ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
            hintShown = true;
            return false;
        }
        return true;
    }


    /**
     * A strip range that fills itself with a translucent version of its color and outlines itself
     * when selected.
     */
    public static final class RangeSpan extends SplitRangeView.Range2 {
        /**
         * Shared by all spans. Its theme color is read once, when the class is loaded.
         */
        public static final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint fillPaint;
        /**
         * 画笔圆角半径
         */
        public final int radius;
        public int color;
        /**
         * Copy of the start taken at construction, which isRangeFree relies on.
         */
        public final int start2;

        static {
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(ContextCompat.getColor(App.context, R.color.dark_mode));
            strokePaint.setStrokeWidth(DensityUtils.dpToPx(1.0F));
        }

        /**
         * Creates an uncolored span, which draws nothing custom.
         */
        public RangeSpan(int start, int width, String label, String tag) {
            this(Integer.MIN_VALUE, start, width, label, tag);
        }

        public RangeSpan(int color, int start, int width, String label, String tag) {
            this.start = start;
            this.width = width;
            this.label = label;
            this.tag = tag;
            // Stays MIN_VALUE when no color is given, and fillPaint then keeps its default color.
            this.color = Integer.MIN_VALUE;
            radius = DensityUtils.dpToPx(3.0F);
            this.start2 = start;
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            if (color != Integer.MIN_VALUE) {
                this.color = color;
                int alpha = 157;
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                int tinted = Color.argb(alpha, red, green, blue);
                fillPaint.setColor(tinted);
            }
        }

        @Override
        public final boolean drawCustom(Canvas canvas, RectF bounds) {
            if (color != Integer.MIN_VALUE) {
                int radius = this.radius;
                canvas.drawRoundRect(bounds, radius, radius, fillPaint);
                if (selected) {
                    canvas.drawRoundRect(bounds, radius, radius, strokePaint);
                }
                return true;
            }
            return false;
        }
    }

    public static final class CharHolder extends RecyclerView.ViewHolder {
        public CharHolder(View itemView) {
            super(itemView);
        }
    }



    /**
     * Adds a colored range for characters start up to end and returns its key. It returns null
     * when start is not below end or the span would overlap a recorded one.
     */
    public static String applyRange(TextRangeController controller, int color, int start, int end) {
        String range = null;
        if (start < end) {
            int width = end - start;

            range = controller.rangeKey(start, width);
            RangeSpan span = new RangeSpan(color, start * controller.charWidth, width * controller.charWidth, "", range);
            if (controller.isRangeFree(span)) {
                controller.addRange(range, span);
            } else {
                range = null;
            }
        }
        return range;
    }


    /**
     * Selects the whole word under a character cell and returns its key, or null if that cell or
     * the word is already covered.
     */
    public static String selectWordAt(TextRangeController controller, int position) {
        String range = null;
        // Tests the single cell at position first.
        if (controller.isRangeFree(new RangeSpan(position * controller.charWidth, controller.charWidth, null, null))) {
            int offset = 0;
            for (String word : controller.words) {
                int found = controller.document.text.indexOf(word, offset);
                // the word that covers position
                int len = word.length();
                // Takes the first word that ends past position. For example, in "hi there" at
                // position 4, "hi" ends at 2, then "there" at 3 ends at 8, giving "3,8". At
                // position 2, on the space, the next word is chosen.
                if (found + len > position) {
                    range = rangeKey(found, len);
                    RangeSpan selectionSpan = new RangeSpan(found * controller.charWidth, word.length() * controller.charWidth, "", range);
                    if (controller.isRangeFree(selectionSpan)) {
                        controller.addRange(range, selectionSpan);
                    } else {
                        range = null;
                    }
                    return range;
                }
                // Searching resumes after this word, so a repeated word maps to its own
                // occurrence.
                offset = found + len;
            }
        }
        return range;
    }

}
