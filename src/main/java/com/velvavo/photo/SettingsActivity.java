/*
 * Builds the settings screen as a vertical list of three header rows, each followed by action rows
 * numbered 0 to 5, rendered by InfoAdapter in a header style or a clickable row style. onCreate
 * first resolves the theme's primary and secondary text colors into static fields, which
 * onCreateViewHolder later reads. It then hands the adapter its items and a callback that maps an
 * action number to an intent or dialog: a support email, the store page, a share invite, the
 * privacy page or the notices dialog.
 */
package com.velvavo.photo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.font.ClickHandler;

import androidx.appcompat.app.AppCompatActivity;

import app.editor3.ClickDispatcher2;
import app.editor3.ValueCallback2;

import com.google.android.gms.internal.measurement.l8_2;
import com.media.lib.editorextra.PrivacyActivity;
import com.text.photoeditor.R;

import app.editor4.MainApplication;

import noticesdialog.CloseClickListener;
import noticesdialog.NoticesChromeClient;
import noticesdialog.NoticesDialogState;
import noticesdialog.NoticesDismissListener;
import noticesdialog.NoticesHtmlBuilder;
import noticesdialog.NoticesShowListener;

import de.psdev.licensesdialog.model.Notices;

import setup.ActivitySetup;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.util.IntentFactory;
import app.util.ThemeUtils;

import org.xmlpull.v1.XmlPullParser;

import app.editor5.SettingsCheckListener;

import xmlparsing.NoticesParser;

public class SettingsActivity
	extends AppCompatActivity
{
	/**
	 * Static so the static adapter can read them; they must be set in onCreate before the list
	 * creates any holder.
	 */
	public static int primaryTextColor;
	public static int secondaryTextColor;

	public static final class InfoItem
	{
		public final boolean isHeader;
		public final String text;
		/**
		 * -1 on headers; 0 to 5 on rows, matched by the switch in onCreate's click callback.
		 */
		public final int action;
		/** No divider is drawn under this row. */
		public boolean hideDivider;

		public InfoItem(int action, String title, boolean isHeader)
		{
			this.isHeader = isHeader;
			this.text = title;
			this.action = action;
		}

		/**
		 * Always builds a non-header row, titled from a string resource through the application
		 * instance.
		 */
		public static InfoItem create(int resId, int action)
		{
			String title = MainApplication.instance.getString(resId);

			return new InfoItem(action, title, false);
		}
	}

	public static final class InfoViewHolder
		extends RecyclerView.ViewHolder
	{
		public TextView titleView;
		public Switch toggle;

		public InfoViewHolder(View itemView)
		{ super(itemView); }
	}

	public static final class InfoAdapter
		extends RecyclerView.Adapter
	{
		public List<InfoItem> items;
		public ValueCallback2<Integer> clickListener;

		@Override
		public final int getItemCount() { return items.size(); }

		@Override
		public final int getItemViewType(int position) {
			// 1 for headers and 0 for action rows; onCreateViewHolder styles a row by this value.
			return items.get(position).isHeader ? 1 : 0;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			InfoViewHolder viewHolder = (InfoViewHolder) holder;
			InfoItem item = items.get(position);

			viewHolder.titleView.setText(item.text);
			// Every bound row hides its switch, whatever the item.
			viewHolder.toggle.setVisibility(View.GONE);
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View itemView = l8_2.
							e(parent, R.layout.info_item, parent, false);

			InfoViewHolder viewHolder =
				new InfoViewHolder(itemView);

			viewHolder.titleView = itemView.findViewById(R.id.row_text);
			viewHolder.toggle = itemView.findViewById(R.id.row_image);

			// Headers get the primary color at 18 sp and no click handling; other rows get the
			// secondary color at 15 sp and a 30 px left inset.
			if (viewType == 1) { // Header
				viewHolder.titleView.setTextColor(primaryTextColor);
				viewHolder.titleView.setTextSize(18);
			} else {
				viewHolder.titleView.setTextColor(secondaryTextColor);
				viewHolder.titleView.setTextSize(15);
				itemView.setPadding(30, 0, 0, 0);

				// Resolves the theme's selectable background so the row shows press feedback; the
				// TypedArray is recycled straight after reading.
				int[] attrs = new int[] { android.R.attr.selectableItemBackground };
				Context context = parent.getContext();
				TypedArray a = context.obtainStyledAttributes(attrs);

				itemView.setBackground(a.getDrawable(0));
				a.recycle();

				// Only non-header rows get the click dispatcher and the switch listener.
				itemView.setOnClickListener(new ClickDispatcher2(2,
											this, viewHolder));

				viewHolder.toggle.setOnCheckedChangeListener(
					new SettingsCheckListener(this, viewHolder));
			}

			return viewHolder;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ActivitySetup.apply(this);

		setContentView(R.layout.app_settings);

		primaryTextColor = ThemeUtils.resolveThemeColor(this, android.R.attr.textColorPrimary);
		secondaryTextColor = ThemeUtils.resolveThemeColor(this, android.R.attr.textColorSecondary);

		RecyclerView settingsList = findViewById(R.id.info_list);
		settingsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

		// Order matters: each header precedes its rows, giving the gen_support header with actions
		// 0 and 1, the app name with 2 and 3, and gen_about with 4 and 5.
		List<InfoItem> items = new ArrayList();
		String headText = MainApplication.instance.getString(R.string.gen_support);
		items.add(new InfoItem(-1, headText, true));
		items.add(InfoItem.create(R.string.problem_report, 0));
		items.add(InfoItem.create(R.string.gen_contact_us, 1));

		headText = MainApplication.instance.getString(R.string.app_name);
		items.add(new InfoItem(-1, headText, true));
		items.add(InfoItem.create(R.string.gen_rate_us, 2));
		items.add(InfoItem.create(R.string.gen_invite_friends, 3));

		headText = MainApplication.instance.getString(R.string.gen_about);
		items.add(new InfoItem(-1, headText, true));
		items.add(InfoItem.create(R.string.gen_privacy_policy, 4));
		items.add(InfoItem.create(R.string.notices_title, 5));

		ValueCallback2<Integer> clickListener = new ValueCallback2<Integer>() {
		@Override
		public final void accept(Integer value) {
			int action = value;

			switch(action) {
			case 0:
			case 1:
			{
				// Actions 0 and 1 build the same email intent; this one variable is reused for the
				// type, the address and then the subject.
				String uriString = "plain/text";
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType(uriString);

				uriString = "contact@app-support.example";
				String[] sendAddress = { uriString };
				sendIntent.putExtra(Intent.EXTRA_EMAIL, sendAddress);

				// The subject joins manufacturer, model and Android release with single spaces,
				// then two spaces and the localized subject text.
				uriString = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
				uriString += "  " + getString(R.string.gen_email_subject);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, uriString);
				sendIntent.putExtra(Intent.EXTRA_TEXT, "");
				startActivity(Intent.createChooser(sendIntent, getString(R.string.gen_choose_email_client)));
			} break;

			case 2: {
				// Open app google play page

				try {
					// The market scheme is tried first; if no app handles it, startActivity throws
					// ActivityNotFoundException and the https store page is opened instead.
					Intent appIntent = IntentFactory.createViewIntent(
										SettingsActivity.this, "market://details");

					startActivity(appIntent);

				} catch (ActivityNotFoundException anfe) {

					Intent appIntent = IntentFactory.createViewIntent(
										SettingsActivity.this, "https://play.google.com/store/apps/details");

					startActivity(appIntent);
				}
			} break;

			case 3: {
				// Invite friends

				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				// The shared link points at this app's store listing through its package name.
				String sendText = "https://play.google.com/store/apps/details?id=" + getPackageName();

				sendIntent.putExtra(Intent.EXTRA_TEXT, sendText);
				startActivity(Intent.createChooser(sendIntent, getString(R.string.gen_invite_friends_select_app)));

			} break;

			case 4: {
				// Privacy policy

				Intent appIntent = new Intent(SettingsActivity.this, PrivacyActivity.class);
				appIntent.putExtra("url", "https://app-site.example/privacy-policy.html");
				startActivity(appIntent);

			} break;

			case 5: {
				// Notices

				String title = getString(R.string.notices_title);
				String close = getString(R.string.notices_close);
				String style = getString(R.string.notices_default_style);
				Notices notices;
				try {
					Resources res = getResources();
					// Checks that the notices id names a raw resource before opening it as a
					// stream.
					if (!"raw".equals(res.getResourceTypeName(R.raw.notices))) {
						throw new IllegalStateException("not a raw resource");
					}
					// The stream is closed in the finally block whether parsing succeeds or
					// throws.
					InputStream in = res.openRawResource(R.raw.notices);
					try {
						XmlPullParser parser = Xml.newPullParser();
						parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
						parser.setInput(in, null);
						// nextTag moves from the document start to the root element's start tag,
						// where NoticesParser begins.
						parser.nextTag();
						notices = NoticesParser.parse(parser);
					} finally {
						in.close();
					}
				} catch (Exception e) {
					// Any read or parse failure is rethrown as IllegalStateException, so no dialog
					// is built from a partial list.
					throw new IllegalStateException(e);
				}
				String notice;
				try {
					NoticesHtmlBuilder noticeBuilder =
					new NoticesHtmlBuilder(SettingsActivity.this);
					noticeBuilder.showFullText = false;
					noticeBuilder.notices = notices;
					noticeBuilder.style = style;
					notice = noticeBuilder.build();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}

				// One state object is shared by the show and dismiss listeners attached below.
				NoticesDialogState noticeDialog = new NoticesDialogState();
				WebView webView = new WebView(SettingsActivity.this);
				webView.getSettings().setSupportMultipleWindows(true);
				webView.setWebChromeClient(new NoticesChromeClient(SettingsActivity.this));
				// The HTML is loaded inline as UTF-8 with no base URL.
				webView.loadDataWithBaseURL(null, notice, "text/html", "utf-8", null);

				AlertDialog.Builder dialog = new AlertDialog.Builder(SettingsActivity.this);
				dialog
				.setTitle(title)
				.setView(webView)
				.setPositiveButton(close, new CloseClickListener());

				AlertDialog alertDialog = dialog.create();
				// Both listeners are attached to the created dialog before show, so the show event
				// is not missed.
				alertDialog.setOnDismissListener(new NoticesDismissListener(noticeDialog));
				alertDialog.setOnShowListener(new NoticesShowListener(noticeDialog, alertDialog));
				alertDialog.show();

			} break;
			}
		}
		};

		// Items and callback are set before setAdapter, because getItemCount reads items without a
		// null check.
		InfoAdapter viewAdapter = new InfoAdapter();
		viewAdapter.items = items;
		viewAdapter.clickListener = clickListener;
		settingsList.setAdapter(viewAdapter);

		findViewById(R.id.action_back).
			setOnClickListener(new ClickHandler(2, this));

		// Add list item decoration
		settingsList.addItemDecoration(new RowDecoration(this, settingsList, viewAdapter));
	}
}
