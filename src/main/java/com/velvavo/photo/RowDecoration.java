package com.velvavo.photo;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import workers.ListDividerDecoration;

/**
 * Adds references to the settings list and its adapter to ListDividerDecoration.
 */
public final class RowDecoration
	extends ListDividerDecoration
{
	public final SettingsActivity.InfoAdapter adapter;
	public final RecyclerView recyclerView;

	public RowDecoration(Context context, RecyclerView recyclerView,
						 SettingsActivity.InfoAdapter adapter)
	{
		super(context);

		this.recyclerView = recyclerView;
		this.adapter = adapter;
	}
}
