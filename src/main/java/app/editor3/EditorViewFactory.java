/*
 * Static builders for the editor's small views: number and title labels, a centered progress bar,
 * a snapping number selector, a side ruler of values and a floating option button. Also converts
 * time arrays to milliseconds and detaches views from their parents.
 */
package app.editor3;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;
import app.util.ThemeUtils;

import com.text.photoeditor.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class EditorViewFactory {

    // params are hms format (hours, mins, seconds, millis)
    public static long toMillis(int[] pArr) {
        // Arrays shorter than four give -1, and elements after the fourth are ignored.
        if (pArr.length < 4) {
            return -1;
        }

        long millis = TimeUnit.HOURS.toMillis(pArr[0]);
        millis += TimeUnit.MINUTES.toMillis(pArr[1]);
        millis += TimeUnit.SECONDS.toMillis(pArr[2]);
        // For example, {1, 2, 3, 4} gives 3600000 + 120000 + 3000 + 4 = 3723004 ms.
        millis += pArr[3];
        return millis;
    }

    public static TextView createNumberLabel(Context context, int value) {
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_text_view_2, null);
        // Locale.US keeps ASCII digits whatever the device locale is.
        textView.setText(String.format(Locale.US, "%d", value));
        textView.setTextColor(Color.LTGRAY);
        return textView;
    }

    public static ProgressBar createProgressBar(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 17 is Gravity.CENTER, which only applies inside a FrameLayout.
        layoutParams.gravity = 17;
        progressBar.setLayoutParams(layoutParams);
        return progressBar;
    }

    public static RecyclerView createSelectorList(Context context, ValueCallback2<Integer> callback, String format, int min) {
        int dpToPx = DensityUtils.dpToPx(80.0f);
        RecyclerView recyclerView = new RecyclerView(context);
        // Padding of half the height at top and bottom, with clipping off, lets the first and last
        // rows scroll to the middle of the 80 dp list.
        recyclerView.setPadding(0, dpToPx / 2, 0, dpToPx / 2);
        recyclerView.setClipToPadding(false);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-2, dpToPx));
        FloatListAdapter adapter = new FloatListAdapter(0.0f, format, min);
        adapter.layoutId = R.layout.simple_text_view_2;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // reports the value under the snapped position
        final androidx.recyclerview.widget.LinearSnapHelper snapHelper =
		        new androidx.recyclerview.widget.LinearSnapHelper() {
		        @Override
		        public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
		            View scrolledView = super.findSnapView(layoutManager);
		            if (scrolledView != null) {
		                RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(scrolledView);
		                if (holder != null) {
		                    // The callback receives the adapter position of the snapped row, not
		                    // the number shown, and fires on every findSnapView call.
		                    Integer number = holder.getAdapterPosition();
		                    callback.accept(number);
		                    holder.getAdapterPosition();
		                }
		            }
		            return scrolledView;
		        }
		    };
        // The snap helper is not attached here. It is handed with the list to a ScrollRunnable
        // posted 100 ms later.
        recyclerView.postDelayed(new ScrollRunnable(snapHelper, recyclerView), 100L);
        return recyclerView;
    }

    public static TextView createTitleLabel(Context context, String title) {

        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        titleView.getPaint().setFakeBoldText(true);
        return titleView;
    }

    public static RecyclerView createValueRuler(Context context, int value, int pad, ValueCallback2 callback) {

        RecyclerView rulerView = new RecyclerView(context);
        rulerView.setBackgroundColor(ThemeUtils.resolveThemeColor(context, R.attr.toolBackground));
        rulerView.setElevation(DensityUtils.dpToFloat(8.0f));
        rulerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rulerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(context, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 8388613 is Gravity.END, so the ruler sits on the trailing edge, below the given top
        // margin and 6 dp from the bottom and right.
        layoutParams.gravity = 8388613;
        layoutParams.topMargin = pad;
        layoutParams.bottomMargin = DensityUtils.dpToPx(6.0f);
        layoutParams.rightMargin = layoutParams.bottomMargin;
        rulerView.setLayoutParams(layoutParams);
        FloatListAdapter adapter = new FloatListAdapter(value, "%.0f", 100);
        int scrollPosition = 0;
        // Limits how many smaller values are prepended: the loop runs while i < value - 4, so a
        // value of 5 or less prepends nothing.
        int midPos = value - 4;
        float start = adapter.start;
        // prepend the smaller values (down to 1) before the starting one
        if (start > 1) {
            int i = 1;
            // If start is 10 and step is 1, this prepends 9, 8, 7, 6, 5, each at index 0, giving
            // 5..10 in order, and stops at i = 6.
            while (i < midPos) {
                float v = start - (i * adapter.step);

                if (! (v >= 1.0f)) {
                    break;
                }
                adapter.values.add(0, Float.valueOf(v));
                i++;
             }
             // This equals the number of values prepended, which is the index of the starting
             // value (5 in the example above).
             scrollPosition = i - 1;
       	}

        rulerView.setAdapter(adapter);

        // Scrolls to two rows before the starting value, clamped at 0.
        rulerView.scrollToPosition(Math.max(0, scrollPosition - 2));
        adapter.selection = new FloatToIntCallback(callback);
        return rulerView;
    }

    public static TextView createOptionButton(
            Context context,
            int x,
            int y,
            String label,
            int pIcon,
            final ValueCallback2 pListener) {
        TextView inflate = (TextView)
                LayoutInflater.from(context).inflate(R.layout.row_item, null);
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        inflate.setElevation(DensityUtils.dpToPx(8.0f));
        // Places the button 44 dp above the given y.
        lParams.topMargin = y - DensityUtils.dpToPx(44.0f);
        // Within 80 dp of the screen's right edge the button is pinned right instead of using x as
        // its left margin.
        if (x > context.getResources().getDisplayMetrics().widthPixels -
                 DensityUtils.dpToPx(80.0f)) lParams.gravity = Gravity.RIGHT;
        else {
        	lParams.gravity = Gravity.LEFT;
            lParams.leftMargin = x;
        }

        inflate.setLayoutParams(lParams);
        inflate.setText(label);
        inflate.setCompoundDrawablesWithIntrinsicBounds(pIcon, 0, 0, 0);
        // The same detach listener goes to the click listener and is also registered for the
        // button's attach-state changes.
        DetachCloseListener detachListener = new DetachCloseListener(pListener);
        inflate.setOnClickListener(new DismissClickListener(inflate, detachListener, pListener));
        inflate.addOnAttachStateChangeListener(detachListener);
        return inflate;
    }

    public static void detachFromParent(View view) {
        // Does nothing when the parent is absent or is not a ViewGroup.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
    }

}
