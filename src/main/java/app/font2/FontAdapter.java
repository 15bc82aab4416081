/*
 * Recycler adapter for the font picker that binds FontItem rows in a compact or full-screen
 * layout, drawing each preview in its own typeface and marking favorites, premium fonts and the
 * selection. Google fonts are drawn from TypefaceCache when present. Otherwise they load on one
 * background handler thread shared through that cache, while other fonts load directly through
 * FontUtils. Favorites live in FontFavorites, which is always read through getFavorites before its
 * set is checked. While attached to a list, the adapter listens for local font_result broadcasts
 * and rebinds the rows of the named family.
 */
package app.font2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.text.photoeditor.R;

import java.util.ArrayList;

import app.App;
import app.editor.panel.ControlsBar;
import app.editor3.ActionClickListener4;
import app.editor3.FontItemClickListener;
import app.editor3.ItemClickListener2;
import app.editor3.TaskRunnable2;
import app.font.FontManager;
import androidx.appcompat.app.AppCompatActivity;
import app.list.BaseListAdapter;
import app.media.EditorSession;
import app.typeface.TypefaceCache;
import app.typeface.TypefaceLoadCallback;
import app.typeface.TypefaceWorkerTask;
import app.util.ArrayUtils;

public final class FontAdapter extends BaseListAdapter
{
	public final AppCompatActivity context;
	public final ControlsBar host;
	/**
	 * Chooses the row layout, where the family name appears, and whether a long press or a star
	 * tap is wired.
	 */
	public final boolean fullScreen;
	public final BroadcastReceiver fontResultReceiver;
	/**
	 * When true, the normal binding path shows no favorite, premium or selection icon.
	 */
	public boolean hideFavorites;
	/**
	 * Run by DismissDialogListener when its dialog button is pressed; null means no action.
	 */
	public Runnable dismissAction;
	/**
	 * Preview text for every row; when empty, each row falls back to its own previewUrl, then to
	 * "Efg".
	 */
	public String previewText;
	/** Set by the font picker to put its category tabs back to the premium one. */
	public Runnable groupListener;
	/** The list this adapter is attached to. */
	public RecyclerView recyclerView;

	public FontAdapter(ControlsBar host, boolean fullScreen, String previewText)
	{
		this.fontResultReceiver = new BroadcastReceiver()
		{
			public final void onReceive(Context context, Intent intent)
			{
				// Rebinds every row whose family matches, so duplicates of one family all refresh;
				// a missing or empty family name is ignored.
				if (intent != null && "font_result".equals(intent.getAction()))
				{
					String family = intent.getStringExtra("family_name");

					if (!TextUtils.isEmpty(family))
					{
						for (int i = 0; i < items.size(); ++i)
						{
							if (family.equals(((FontItem) getItem(i)).familyName))
								notifyItemChanged(i);
						}
					}
				}
			}
		};
		// The host must be an EditorSession or this cast throws; its activity supplies the context
		// for broadcasts and liveness checks.
		this.context = ((EditorSession) host).activity;
		this.host = host;
		this.fullScreen = fullScreen;
		this.previewText = previewText;
	}

	/**
	 * Registers the receiver with the local broadcast manager; the detach listener unregisters it.
	 */
	@Override
	public final void onAttachedToRecyclerView(RecyclerView recyclerView)
	{
		// Registered on each attach; the matching unregister happens in FontAttachListener when
		// the list leaves the window.
		LocalBroadcastManager.getInstance(this.context).registerReceiver(this.fontResultReceiver, new IntentFilter("font_result"));
		this.recyclerView = recyclerView;
		// Only a list already in a parent gets the detach listener now; otherwise TaskRunnable2 is
		// posted to the list's queue to run later.
		if (recyclerView.getParent() != null)
			recyclerView.addOnAttachStateChangeListener(new FontAttachListener(this, recyclerView));
		else
			recyclerView.post(new TaskRunnable2(4, this, recyclerView));
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		FontAdapter.FontViewHolder viewHolder = (FontAdapter.FontViewHolder) holder;
		super.onBindViewHolder(viewHolder, position);
		FontItem item = (FontItem) getItem(position);
		long timestamp = item.timestamp;
		ImageView delButton = viewHolder.deleteButton;
		TextView nameText = viewHolder.nameText;
		TypefaceHolder previewHolder = viewHolder.fontPreview;
		ImageView favIcon = viewHolder.favoriteIcon;
		String previewText = "Efg";

		// A Google font with a positive timestamp that is not yet cached is shown in a pending
		// state: delete button visible, star hidden, and the rest of binding skipped.
		if (timestamp > 0L && item.isGoogleFont())
		{
			Typeface tf = TypefaceCache.INSTANCE.typefaces.get(item.familyName);

			if (tf == null)
			{
				TypefaceWorkerTask.beginLoad(item.familyName, previewHolder);
				favIcon.setVisibility(View.GONE);
				delButton.setVisibility(View.VISIBLE);

				if (this.fullScreen)
				{
					// Full screen puts the family name into the preview view and empties the small
					// name text.
					previewHolder.applyTypeface(null, item.familyName);
					nameText.setText("");
				}
				else
				{
					// Compact pending rows show previewUrl if set, else the local "Efg", never the
					// adapter's previewText.
					previewHolder.applyTypeface(null, !ArrayUtils.isEmpty(item.previewUrl) ? item.previewUrl : previewText);
				}
				return;
			}
		}
		delButton.setVisibility(View.GONE);

		if (this.hideFavorites)
			favIcon.setVisibility(View.GONE);
		else
		{
			// Loads favorites, and favoriteSet with them, if not yet loaded; the set must not be
			// read before this call.
			FontFavorites.getFavorites();
			// Icon priority: filled star for a favorite, then an empty star on the selected row in
			// full screen, then the premium badge, else none.
			if (FontFavorites.favoriteSet.contains(item))
			{
				favIcon.setVisibility(View.VISIBLE);
				favIcon.setImageResource(R.drawable.ic_star_24dp);
			}
			else if (this.fullScreen && this.isSelected(position))
			{
				favIcon.setVisibility(View.VISIBLE);
				favIcon.setImageResource(R.drawable.ic_star_border_24dp);
			}
			else if (item.premium)
			{
				favIcon.setVisibility(View.VISIBLE);
				favIcon.setImageResource(R.drawable.ic_premium);
			}
			else
				favIcon.setVisibility(View.GONE);
		}
		// A recycled view must be re-enabled here, since a user font that fails to load disables
		// its row below.
		viewHolder.itemView.setEnabled(true);

		String previewTex;

		// Example: with previewText empty and previewUrl "Abc", the row shows "Abc"; with both
		// empty, it shows "Efg".
		if (TextUtils.isEmpty(this.previewText))
		{
			if (ArrayUtils.isEmpty(item.previewUrl))
				previewTex = "Efg";
			else
				previewTex = item.previewUrl;
		}
		else
			previewTex = this.previewText;
		if (item.isGoogleFont())
		{
			TypefaceCache typefaceCache = TypefaceCache.INSTANCE;
			// Passed to the load callback as a task that removes this item's row if it runs.
			FavoriteRemoveTask removeTask = new FavoriteRemoveTask(this, item);

			if (item.familyName != null)
			{
				Typeface tf;
				LruCache<String, Typeface> typefaces = typefaceCache.typefaces;
				if (typefaces != null)
					tf = typefaces.get(item.familyName);
				else
					tf = null;
				if (TextUtils.isEmpty(previewTex))
					previewTex = previewText;

				// A cached typeface is drawn at once and beginLoad still runs for this holder.
				// Without one, a new load starts only when beginLoad returns true, showing
				// "Loading..." meanwhile.
				if (tf != null)
				{
					previewHolder.applyTypeface(tf, previewTex);
					TypefaceWorkerTask.beginLoad(item.familyName, previewHolder);
				}
				else if (TypefaceWorkerTask.beginLoad(item.familyName, previewHolder))
				{
					previewHolder.applyTypeface(null, "Loading...");
					TypefaceWorkerTask typeWorkerTask;
					// fonts are loaded on one shared background thread
					if (typefaceCache.handler == null)
					{
						HandlerThread thread = new HandlerThread("fonts");
						thread.start();
						Looper looper = thread.getLooper();
						typefaceCache.handler = new Handler(looper);
					}
					typeWorkerTask = new TypefaceWorkerTask(previewHolder, typefaceCache.handler);
					typeWorkerTask.cache = typefaceCache;
					previewHolder.setTypefaceWorkerTask(typeWorkerTask);
					typeWorkerTask.previewText = previewTex;
					typeWorkerTask.familyName = item.familyName;
					typeWorkerTask.loader = FontManager.createLoader(true, item, App.context, new TypefaceLoadCallback(typeWorkerTask, removeTask));
					// Posted last, after the worker's fields are set, because the loader runs on
					// the font thread as soon as it is dequeued.
					typeWorkerTask.handler.post(typeWorkerTask.loader);
				}
			}
		}
		else
		{
			Typeface tf = FontUtils.loadTypeface(item);
			// A user font that comes back as Typeface.DEFAULT is shown disabled with blank preview
			// text.
			if (item.isUserFont() && tf == Typeface.DEFAULT)
			{
				viewHolder.itemView.setEnabled(false);
				previewHolder.applyTypeface(null, "");
			}
			else
			{
				previewHolder.applyTypeface(tf, previewTex);
			}
		}

		if (this.fullScreen)
		{
			if (item.isUserFont())
			{
				String name = "";

				// Full screen names a user font by its file name: "dir/My.ttf" gives "My.ttf", and
				// a path without a slash is kept whole because lastIndexOf returns -1.
				if (!ArrayUtils.isEmpty(item.filePath))
				{
					String path = item.filePath;
					name = path.substring(path.lastIndexOf("/") + 1);
				}
				nameText.setText(name);
			}
			else
				nameText.setText(item.familyName);
		}
	}

	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		boolean fullScreen = this.fullScreen;
		int layoutRes;

		if (fullScreen)
			layoutRes = R.layout.tool_font_item_full_screen;
		else
			layoutRes = R.layout.tool_font_item;

		View item = inflater.inflate(layoutRes, parent, false);
		FontAdapter.FontViewHolder viewHolder = new FontAdapter.FontViewHolder(item);
		viewHolder.fontPreview = (TypefaceHolder) item.findViewById(R.id.font_textview);
		viewHolder.nameText = (TextView) item.findViewById(R.id.font_textview_small);
		viewHolder.favoriteIcon = (ImageView) item.findViewById(R.id.font_fav_icon);
		viewHolder.deleteButton = (ImageView) item.findViewById(R.id.rightButton);
		// Every row gets the click listener; compact rows add a long press for deleting user
		// fonts, while full-screen rows make the star icon clickable instead.
		item.setOnClickListener(new ItemClickListener2(this, viewHolder, 1));

		if (!fullScreen)
			item.setOnLongClickListener(new FontLongClickListener(this, viewHolder));
		else
			viewHolder.favoriteIcon.setOnClickListener(new ActionClickListener4(3, this, viewHolder));

		// The same FontItemClickListener type that startDownload invokes directly for a bound row.
		viewHolder.deleteButton.setOnClickListener(new FontItemClickListener(1, this, viewHolder));
		return viewHolder;
	}

	/** Drops the selection (and with it the position the list was at). */
	public final void reset()
	{
		clearSelection();
	}

	/** Position of the selected font, the one the list scrolls back to. */
	public final int getScrollPosition()
	{
		return getSelectedPosition();
	}

	/** Downloads the Google font at position, as the download button of its row does. */
	public final void startDownload(int position)
	{
		RecyclerView list = this.recyclerView;
		RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(position);
		// Only a row currently bound to a view can be downloaded; off-screen positions or an
		// adapter with no list do nothing.
		if (holder != null)
			new FontItemClickListener(1, this, holder).onClick(holder.itemView);
	}

	public final void toggleFavorite(FontItem item, int position)
	{
		FontFavorites.getFavorites();
		// Membership uses equality of path, category and name, so an equal item from elsewhere
		// toggles the same entry.
		if (!FontFavorites.favoriteSet.contains(item))
		{
			// notifyItemChanged only queues a rebind, so the row draws the state after the change
			// below.
			this.notifyItemChanged(position);
			FontFavorites.getFavorites();
			if (!FontFavorites.favoriteSet.contains(item))
			{
				// A copy is stored so later changes to the listed item do not reach the saved
				// favorite.
				FontItem copy = item.copy();
				FontFavorites.getFavorites().add(copy);
				// List and set are updated together, keeping the set a mirror of the list before
				// saving.
				FontFavorites.favoriteSet.add(copy);
				FontFavorites.saveFavorites();
			}
			boolean enabled = App.enabled;
		}
		else
		{
			this.notifyItemChanged(position);
			FontFavorites.getFavorites();
			if (FontFavorites.favoriteSet.contains(item))
			{
				FontFavorites.getFavorites().remove(item);
				FontFavorites.favoriteSet.remove(item);
				FontFavorites.saveFavorites();
			}
		}
	}

	public final void removeFavorite(FontItem item)
	{
		// Looks the item up by equals, so the row with the same path, category and name is
		// removed.
		int pos = items.indexOf(item);

		if (pos >= 0)
		{
			// Selection stays on the same item: with 5 selected, removing row 2 moves it to 4;
			// removing the selected row clears it.
			int premiumCount = getSelectedPosition();
			if (pos < premiumCount)
			{
				clearSelection();
				this.setSelection(premiumCount - 1, false);
			}
			else if (pos == premiumCount)
				clearSelection();
			items.remove(pos);
			notifyItemRangeRemoved(pos, 1);
		}
	}

	public final static class FontViewHolder extends RecyclerView.ViewHolder
	{
		/**
		 * Views looked up once in onCreateViewHolder and reused on every bind.
		 */
		public TypefaceHolder fontPreview;
		public TextView nameText;
		public ImageView favoriteIcon;
		public ImageView deleteButton;

		public FontViewHolder(View view)
		{
			super(view);
		}
	}

	/**
	 * Adds nothing to ItemClickCallback.
	 */
	public interface FontSelectionListener extends app.list.ItemClickCallback
	{}
}
