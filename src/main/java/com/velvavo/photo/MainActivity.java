/*
 * Runs the home screen: onCreate locks portrait and, unless Cache reports access denied, loads
 * recent images with ImageListLoader on the worker executor and RecentListLoader on the callback
 * executor; when access is denied it requests photo permission and loads after a grant.
 * setupProjectList builds the drafts list from onStart or after a grant, and later onStart calls
 * only reload drafts into projectAdapter. Selection results for request codes 2 to 4 become a
 * one-item MediaData list for openEditor, which logs analytics and starts ImageEditorActivity.
 */
package com.velvavo.photo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.font.AnalyticsLogger;
import app.font.ClickHandler;
import app.font.RecreateClickListener;

import androidx.appcompat.app.AppCompatActivity;

import app.editor3.ActionClickListener2;
import app.editor3.ClickDispatcher;
import app.editor3.ClickDispatcher2;

import app.editor2.RatioClickListener;

import app.editor4.BackgroundExecutor;
import app.editor4.MainApplication;

import com.google.android.gms.internal.measurement.l8_2;
import com.media.lib.project.MediaData;
import com.solsavex.addtext.shapes.ShapeView;
import com.text.photoeditor.R;

import android.content.DialogInterface;

import imaging.LoadRequest;
import imaging.RequestSpec;

import imaging.ImageLoader;

import app.media.Cache;
import app.media.ImageListLoader;
import app.media.MediaUtils;
import app.media.StickerItem;

import mime.MimeType;

import androidx.core.app.ActivityCompat;

import app.picker.SelectionItem;

import setup.ActivitySetup;

import shape.PathShape;

import tasks.TaskResult;

import app.editor5.DraftListCallback;
import app.editor5.DraftLoader;
import app.editor5.RecentListLoader;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
{
	/**
	 * Doubles as the index of the first grant result and as the ClickHandler argument for the
	 * warning dialog's OK button.
	 */
	public static final int NONE = 0;

	public RecyclerView recentsView;
	/**
	 * Null until setupProjectList runs; onStart checks it to choose between building the drafts
	 * list and only reloading drafts into it.
	 */
	public ProjectAdapter projectAdapter;

	/** Read and discarded by the click listeners and list loaders. */
	public static int initState, startCount, launchCount, sState;

	/** Whether a click may still start the picker or the editor. */
	public final boolean isReady()
	{
		return !isFinishing() && !isDestroyed();
	}

	/** Opens the editor on a recent image (= openEditor). */
	public final void openMedia(String source, ArrayList<MediaData> mediaList)
	{
		openEditor(source, mediaList);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ActivitySetup.apply(this);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.activity_main);

		recentsView = findViewById(R.id.recents);
		recentsView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

		// False means a permission request was just sent; the recents load then waits for
		// onRequestPermissionsResult instead of running here.
		boolean permissionAvailable = requestStoragePermission();

		if (permissionAvailable)
		{
			// ImageListLoader runs off the main thread, and RecentListLoader receives its result
			// on the callback executor along with this activity.
			TaskResult
			.call(new ImageListLoader(this), TaskResult.WORKER_EXECUTOR)
			.continueWith(
				new RecentListLoader(MainActivity.this),
				TaskResult.CALLBACK_EXECUTOR);
		}

		findViewById(R.id.start_add_btn).
			setOnClickListener(new ActionClickListener2(2, this));

		findViewById(R.id.app_settings).
			setOnClickListener(new RatioClickListener(2, this));

		ShapeView projectShape = findViewById(R.id.project_shape_v);
		PathShape shapeView = new PathShape();
		projectShape.setShape(shapeView);
		projectShape.setColor(Color.RED);

		ShapeView recentsShape = findViewById(R.id.recents_shape_v);
		shapeView = new PathShape();
		recentsShape.setShape(shapeView);
		recentsShape.setColor(Color.RED);
	}

	/**
	 * Only DENIED from Cache triggers a request, sent under code 1 and answered later in
	 * onRequestPermissionsResult: API 34 and up asks for READ_MEDIA_IMAGES plus partial photo
	 * selection, API 33 for READ_MEDIA_IMAGES, older versions for read and write external storage.
	 */
	public final boolean requestStoragePermission()
	{
		if (Cache.getAccessState() == Cache.AccessState.DENIED)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
				ActivityCompat.requestPermissions(this, new String[] {
						Manifest.permission.READ_MEDIA_IMAGES,
						Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
				}, 1);

			else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				ActivityCompat.requestPermissions(this, new String[] {
						Manifest.permission.READ_MEDIA_IMAGES
				}, 1);

			else
				ActivityCompat.requestPermissions(this, new String[] {
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE
				}, 1);

			return false;
		}

		return true;
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
		case 1:
			// An empty grant array, as on a cancelled request, skips both branches and goes
			// straight to the warning check. Only the first permission's result is read, plus the
			// partial photo selection result on API 34 and up.
			if (grantResults.length > 0) {
				// Example: on API 34 with only some photos allowed, grantResults is [DENIED,
				// GRANTED], so the second clause passes and loading proceeds.
				if (grantResults[NONE] == PackageManager.PERMISSION_GRANTED
						|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
							&& grantResults.length > 1
							&& grantResults[1] == PackageManager.PERMISSION_GRANTED)) {

					TaskResult
					.call(new ImageListLoader(this), TaskResult.WORKER_EXECUTOR)
					.continueWith(
						new RecentListLoader(MainActivity.this),
						TaskResult.CALLBACK_EXECUTOR);

					// Builds a fresh drafts adapter and installs it, replacing any adapter onStart
					// already set; the return skips the warning dialog.
					setupProjectList();
					return;

				} else {
					// After a denial the toast is shown and control falls through to the warning
					// check below.
					Toast.makeText(this, R.string.gen_app_work_permission, Toast.LENGTH_SHORT).show();
				}
			}

			boolean showReason = false;

			// shouldShowRequestPermissionRationale() exists only from API 23;
			// below it the warning dialog is always shown
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				showReason = this.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);

			// The dialog appears only when the system reports that no rationale should be shown
			// for READ_EXTERNAL_STORAGE.
			if (!showReason) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this, 0);
				builder.setTitle(R.string.gen_warning);
				builder.setMessage(R.string.gen_storage_access_needed_msg);

				// The OK button gets no listener here because its Button view only exists once the
				// dialog is shown.
				AlertDialog.Builder alert = builder.setPositiveButton(R.string.gen_ok, null).
												setNegativeButton(R.string.gen_reload, new RecreateClickListener(this));

				alert.setCancelable(true);
				AlertDialog dlg = alert.show();
				// Setting the listener on the Button itself replaces the dialog's own handler, so
				// pressing OK does not dismiss the dialog automatically.
				dlg.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ClickHandler(NONE, this));
			}

			break;
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Checked before the data test, so a successful result for code 5 recreates the activity
		// even when no Intent came back.
		if (requestCode == 5
				&& resultCode == RESULT_OK) {

			this.recreate();
			return;
		}

		if (resultCode != RESULT_OK
				|| data == null)
			return;

		switch(requestCode) {
		case 2:
		case 3:
		case 4: {
			ArrayList<SelectionItem> result =
			data.getParcelableArrayListExtra("extra_result_selection_items");

			if (result == null || result.isEmpty())
				return;

			// Only the last selected item is used; with three items, index 2 is taken and the rest
			// are dropped.
			SelectionItem resultEntry = result.get(result.size() - 1);
			ArrayList<MediaData> mediaList = new ArrayList();

			// Non-image selections and a null from buildImageMediaData both leave the list empty,
			// which ends the method below.
			if (MimeType.isImage(resultEntry.mimeType)) {
				MediaData mediaData = MediaUtils.buildImageMediaData(
					resultEntry.uri.toString(), resultEntry.mimeType);

				if (mediaData != null)
					mediaList.add(mediaData);
			}

			if (mediaList.isEmpty())
				return;

			// Code 3 maps to slide_show, 4 to add_text, and 2 falls to chooser_n.
			String source =
				(requestCode == 3 ? "slide_show" :
					requestCode == 4 ? "add_text" : "chooser_n");

			openEditor(source, mediaList);

		} break;
		}
	}

	/**
	 * Expects a non-empty list: the first item's URI is logged, so an empty list throws before the
	 * editor starts. The list and the source tag travel as the media_data and source extras.
	 */
	public final void openEditor(String source, ArrayList<MediaData> mediaList)
	{
		AnalyticsLogger.logItemEvent("media_provider", source);
		AnalyticsLogger.logItemEvent("media_uri", mediaList.
													get(0).getMediaUri());

		Intent appIntent = new Intent(MainActivity.this, ImageEditorActivity.class);

		appIntent.putExtra("source", source);
		appIntent.putExtra("media_data", mediaList);
		MainActivity.this.startActivity(appIntent);
	}

	@Override
	public final void onStart()
	{
		super.onStart();

		// On the first onStart after onCreate the adapter is still null and setupProjectList
		// builds it; on later starts, such as returning from the editor, drafts are reloaded into
		// the existing adapter.
		if (projectAdapter != null)
		{
			TaskResult
			.call(new DraftLoader(), BackgroundExecutor.EXECUTOR)
			.continueWith(
				new DraftListCallback(projectAdapter),
				TaskResult.CALLBACK_EXECUTOR);
		}

		else setupProjectList();
	}

	public final void setupProjectList()
	{
		RecyclerView recyclerView = findViewById(R.id.projects_list);

		// The instance initializer sets the fields before starting DraftLoader, and passes the
		// adapter itself to DraftListCallback.
		projectAdapter = new ProjectAdapter() {
			{
				sortKey = "date";
				activity = MainActivity.this;
				itemLayout = R.layout.project_view;

				TaskResult
				.call(new DraftLoader(), BackgroundExecutor.EXECUTOR)
				.continueWith(
					new DraftListCallback(this),
					TaskResult.CALLBACK_EXECUTOR);
			}

			@Override
			public final RecyclerView.ViewHolder
			onCreateViewHolder(ViewGroup parent, int viewType)
			{
				View itemView = LayoutInflater.from(
					parent.getContext()).
						inflate(itemLayout, parent, false);

				ProjectViewHolder viewHolder =
					new ProjectViewHolder(itemView);

				viewHolder.thumbView =
					itemView.findViewById(R.id.thumb);

				viewHolder.nameView =
					itemView.findViewById(R.id.name);

				viewHolder.optionButton =
					itemView.findViewById(R.id.option_btn);

				viewHolder.sizeView =
					itemView.findViewById(R.id.size_view);

				itemView.setOnClickListener(new ClickDispatcher2(1,
											this, viewHolder));

				return viewHolder;
			}
		};

		recyclerView.setAdapter(projectAdapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
	}

	/**
	 * Shows recent images as cards; items must be set before the list is laid out, since
	 * getItemCount reads it with no null check.
	 */
	public static final class RecentsAdapter extends RecyclerView.Adapter
	{
		public List<StickerItem> items;
		public ColorDrawable placeholder;

		public int thumbSize;
		public int cardSize, cardSpacing;
		public int cornerRadius;

		public RecentsListener listener;

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder
		{
			public ImageView thumbView;

			public PhotoViewHolder(View itemView)
			{ super(itemView); }
		}

		@Override
		public final int getItemCount() { return items.size(); }

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
			int itemPosition = viewHolder.getBindingAdapterPosition();
			StickerItem stickerItem = items.get(itemPosition);

			// The placeholder drawable shows until the image loads; the image is resized to a
			// thumbSize square and cropped around its center.
			LoadRequest request = ImageLoader.load(MainApplication.instance, stickerItem.uri, null);
			request.placeholder = placeholder;
			RequestSpec.Builder spec = request.spec;
			spec.resize(thumbSize, thumbSize);
			spec.cropEnabled = true;
			spec.cropGravity = Gravity.CENTER;
			request.into(viewHolder.thumbView);
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// Computed once, on the first holder created, from the parent's width, else its
			// measured width, else the screen width. Example: 1080 gives a quarter of 270 plus 67
			// (270 / 4, truncated), so cardSize is 337.
			if (cardSize == 0)
			{
				int parentWidth = 0;
				if (parent.getWidth() > 0)
					parentWidth = parent.getWidth();
				else if (parent.getMeasuredWidth() > 0)
					parentWidth = parent.getMeasuredWidth();
				else parentWidth = parent.getContext().getResources().getDisplayMetrics().widthPixels;

				// A quarter of the width, enlarged by a further quarter
				int quarterWidth = parentWidth / 4;
				cardSize = quarterWidth / 4 + quarterWidth;
			}

			View itemView = l8_2.e(parent, R.layout.photo_preview, parent, false);

			PhotoViewHolder viewHolder =
				new PhotoViewHolder(itemView);

			viewHolder.thumbView =
				itemView.findViewById(R.id.v_thumb);

			// Each card is cardSize wide and cardSpacing shorter than that; with cardSize 337 and
			// spacing 20 it is 337 by 317.
			itemView.getLayoutParams().width = cardSize;
			itemView.getLayoutParams().height = cardSize - cardSpacing;

			itemView.setOnClickListener(new ClickDispatcher(1,
										this, viewHolder));

			return viewHolder;
		}
	}

	public interface RecentsListener
	{ }
}
