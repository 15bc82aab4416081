package com.velvavo.photo;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.editor5.DividerItemDecoration;

/**
 * Adds references to the settings list and its adapter to DividerItemDecoration.
 */
public final class RowDecoration
	extends DividerItemDecoration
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
