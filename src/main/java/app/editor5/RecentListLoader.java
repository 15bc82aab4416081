/*
 * Applies a background task's result to the main activity's recents view. A non-null result is
 * used as a list and shown through a new recents adapter with a gray placeholder and 26 dp
 * corners. A null result instead logs a recent_list analytics event with item_name -1. An error in
 * the result is recorded for crash reporting in both cases, and the callback returns null.
 */
package app.editor5;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.velvavo.photo.MainActivity;
import com.google.android.gms.internal.measurement.c2_2;
import com.google.android.gms.internal.measurement.k2_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import app.editor2.OverlayResultCallback;
import app.util.DensityUtils;
import app.editor4.MainApplication;
import app.crashreport.Crashlytics;
import app.App;
import tasks.TaskCallback;
import tasks.TaskResult;

public final class RecentListLoader implements TaskCallback {
	public final MainActivity activity;

	public RecentListLoader(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object onComplete(TaskResult result) {
		int state = MainActivity.sState;
		MainActivity mainActivity = this.activity;
		if (result.getResult() != null) {
			List entries = (List) result.getResult();
			OverlayResultCallback viewHolderFactory = new OverlayResultCallback(4, mainActivity);
			MainActivity.RecentsAdapter recentItemAdapter = new MainActivity.RecentsAdapter();
			recentItemAdapter.placeholder = new ColorDrawable(Color.GRAY);
			recentItemAdapter.items = entries;
			recentItemAdapter.listener = viewHolderFactory;
			recentItemAdapter.cornerRadius = DensityUtils.dpToPixels(MainApplication.instance, 26.0F);
			// Thumbnails are a third of the screen width: a 1080-pixel-wide screen gives 360.
			recentItemAdapter.thumbSize = MainApplication.instance.getResources().getDisplayMetrics().widthPixels / 3;
			mainActivity.recentsView.setAdapter(recentItemAdapter);
		} else {
			FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(App.context);
			Bundle params = new Bundle(1);
			params.putInt("item_name", -1);
			k2_2 measurement = analytics.a;
			measurement.b(new c2_2(measurement, null, "recent_list", params, false));
		}
		if (result.getError() != null)
			Crashlytics.getInstance().recordException(result.getError());
		return null;
	}
}
