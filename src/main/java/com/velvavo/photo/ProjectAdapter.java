/*
 * Binds saved project folders to list rows, showing each folder's name, a thumbnail loaded from
 * its vid_thumb.po file and a size label; subclasses supply the row views through
 * onCreateViewHolder and fill projects.
 */
package com.velvavo.photo;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import imaging.ImageLoader;
import imaging.LoadRequest;

import java.io.File;
import java.util.List;
import java.util.Locale;

public abstract class ProjectAdapter
	extends RecyclerView.Adapter
{
	public List<ProjectItem> projects;
	public String sortKey;
	public int itemLayout;
	/** The home screen that shows the list. */
	public MainActivity activity;

	public static final class ProjectViewHolder
		extends RecyclerView.ViewHolder
	{
		public ImageView thumbView;
		public TextView nameView;
		public View optionButton;
		public TextView sizeView;

		public ProjectViewHolder(View itemView)
		{ super(itemView); }
	}

	public static final class ProjectItem
	{
		public File folder;
		public long size;
	}

	/**
	 * A null projects list counts as empty, so the adapter can be attached before drafts finish
	 * loading.
	 */
	@Override
	public final int getItemCount()
	{ return (projects != null ? projects.size() : 0); }

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		ProjectViewHolder viewHolder = (ProjectViewHolder) holder;
		ProjectItem item = projects.get(position);

		viewHolder.nameView.setText(item.folder.getName());

		File thumb = new File(item.folder, "vid_thumb.po");
		ImageLoader fetcher = ImageLoader.get();
		new LoadRequest(fetcher, Uri.fromFile(thumb)).into(viewHolder.thumbView);

		if (viewHolder.sizeView != null) {
			// Below 1 MiB the size is shown in whole kilobytes, truncated: 512000 bytes shows 500
			// kb. Above that, one decimal with a dot from Locale.US: 3500000 bytes shows 3.3 mb.
			if (item.size < (1024 * 1024)) {
				viewHolder.sizeView.setText(
					item.size / 1024 + " kb");
			} else
			viewHolder.sizeView.setText(
				String.format(Locale.US, "%.1f mb", (item.size * 1.0f) / (1024 * 1024)));
		}
	}
}
