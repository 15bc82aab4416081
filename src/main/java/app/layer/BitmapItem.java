/*
 * Draws a file-backed bitmap as an overlay layer, using the alpha and transfer mode held in its
 * BlendStyle. The bitmap loads lazily through ensureBitmapLoaded before sizing or drawing, and
 * loadRawBitmap can swap it from a file path. duplicate, toData and the parcel methods each carry
 * the layer's state out in their own way.
 */
package app.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.os.Parcel;
import android.os.Parcelable;

import app.galtatec.FileBackedBitmap;
import app.editor.panel.DraftFiles;
import app.font.BlendModes;
import app.util.AppPaths;
import app.util.ArrayUtils;
import app.util.ImageIO;
import com.google.android.gms.internal.measurement.l8_2;
import com.solsavex.addtext.ui.editor.OverlayController;

import java.io.File;
import java.io.IOException;
import transform.DrawContext;

public final class BitmapItem extends OverlayLayer
{
	public static final Parcelable.Creator<BitmapItem> CREATOR = new Creator<BitmapItem>()
	{
		public BitmapItem createFromParcel(Parcel pcl)
		{
			// Superclass fields are read first, so the rest must follow writeToParcel's order.
			BitmapItem layer = new BitmapItem("BITMAP", pcl);
			
			layer.bitmap = pcl.readParcelable(FileBackedBitmap.class.getClassLoader());
			layer.alpha = pcl.readInt();
			layer.style = pcl.readParcelable(BlendStyle.class.getClassLoader());
			layer.rawBitmapPath = pcl.readString();

			return layer;
		}

		public BitmapItem[] newArray(int size)
		{
			return new BitmapItem[size];
		}
	};

	public FileBackedBitmap bitmap;
	public int alpha = -1;
	public String rawBitmapPath;
	/** Drawable id of the sticker the bitmap was made from, -1 for a photo. */
	public int resourceId = -1;
	public BlendStyle style = new BlendStyle();
	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public BitmapItem()
	{
		super("BITMAP");
	}

	public BitmapItem(String type, Parcel pcl)
	{
		super(type, pcl);
	}

	public BitmapItem(String type, DrawContext ctx)
	{
		super(type, ctx);
	}

	@Override
	public void copyStateFrom(OverlayLayer other)
	{
		// Shares the other layer's bitmap and style rather than copying them, and other must be a
		// BitmapItem.
		super.copyStateFrom(other);
		bitmap = ((BitmapItem) other).bitmap;
		alpha = ((BitmapItem) other).alpha;
		style = ((BitmapItem) other).style;
	}

	@Override
	public void onZOrderChanged(int blendMode)
	{
		// The remainder keeps its sign: 300 gives 44, but -1 stays -1, which drawContent treats as
		// unset.
		style.blendModeCache = blendMode % 256;
	}

	/**
	 * Swaps the bitmap only after a successful read; an empty path, a missing file or an
	 * IOException leaves the current one in place.
	 */
	public void loadRawBitmap(String path)
	{
		if (ArrayUtils.isEmpty(path))
			return;
		
		if (!new File(path).exists()) 
		{
			OverlayController.reportError(
					new IllegalStateException(l8_2.f("rawBitmapPath not exists ", path)));
			return;
		}
		
		try
		{
			FileBackedBitmap b = new FileBackedBitmap();
			b.filePath = path;
			b.bitmap = ImageIO.readBitmap(path);
			bitmap = b;
		}
		catch (IOException e)
		{
			AppPaths.logError("EditorState.loadBackgroundImageFromRawPathForHistory()", e);
		}
	}

	@Override
	public OverlayLayer duplicate()
	{
		BitmapItem item = new BitmapItem();

		copyTo(item);

		if (bitmap != null)
		{
			FileBackedBitmap b = new FileBackedBitmap();
			b.filePath = bitmap.filePath;
			// The new wrapper shares the same Bitmap object with this layer.
			b.bitmap = bitmap.bitmap;
			item.bitmap = b;
		}
		item.alpha = alpha;
		// blendModeCache is not copied, so the duplicate draws with opacity until onZOrderChanged
		// runs.
		BlendStyle st = new BlendStyle();
		st.opacity = style.opacity;
		st.blendMode = style.blendMode;
		st.blendModeEnum = style.blendModeEnum;
		item.style = st;
		item.rawBitmapPath = rawBitmapPath;

		return item;
	}

	@Override
	public LayerData toData()
	{
		BackgroundLayer data = new BackgroundLayer();
		saveToData(data);

		// Needs a non-null bitmap, and the returned data shares this style object.
		data.filePath = DraftFiles.resolveSourcePath(bitmap.filePath, ".rsbo/");
		data.style = style;

		return data;
	}

	@Override
	public float getWidth()
	{
		// Gives 1 without a bitmap, but 0 when loading leaves no Bitmap.
		if (bitmap == null)
			return 1;

		bitmap.ensureBitmapLoaded();
		Bitmap b = bitmap.bitmap;
		return b == null ? 0 : b.getWidth();
	}

	@Override
	public float getHeight()
	{
		if (bitmap == null)
			return 1;

		bitmap.ensureBitmapLoaded();
		Bitmap b = bitmap.bitmap;
		return b == null ? 0 : b.getHeight();
	}

	@Override
	public int getLayerType()
	{
		return style.opacity;
	}

	@Override
	public void drawContent(Canvas canvas)
	{
		if (bitmap == null)
			return;

		bitmap.ensureBitmapLoaded();

		if (bitmap.bitmap == null)
			return;

		// A cache of 0 or more wins: a cache of 44 draws at alpha 44 even with opacity 255.
		int a = (style.blendModeCache < 0) 
				? style.opacity : style.blendModeCache;

		paint.setAlpha(a);
		paint.setXfermode(BlendModes.blendModes.get(style.blendMode));

		bitmap.ensureBitmapLoaded();
		canvas.drawBitmap(bitmap.bitmap, 0, 0, paint);
	}

	@Override
	public boolean isAnimating()
	{
		return bitmap == null || bitmap.isBitmapMissing();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Must match CREATOR's read order; resourceId is not written, so a restored item has -1.
		super.writeToParcel(dest, flags);
		dest.writeParcelable(bitmap, flags);
		dest.writeInt(alpha);
		dest.writeParcelable(style, flags);
		dest.writeString(rawBitmapPath);
	}
}
