/*
 * Keeps undo and redo stacks of image snapshots for a PaintEditor and writes them to and reads
 * them from a Parcel. Each entry, made by createEntry, holds an alpha-only copy of one rectangle
 * of a bitmap plus that rectangle and a label. attach creates the paints, and the editor sets
 * sourceBitmap and canvas; HistoryRebuildTask then moves entries between the stacks, redrawing
 * regions of sourceBitmap through canvas with clearPaint and copyPaint. notifyUndoRedoChanged
 * reports to the listener whether each stack is non-empty.
 */
package drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import app.App;
import app.galtatec.FileBackedBitmap;
import app.util.AppPaths;
import app.util.FileUtils;

import java.io.File;
import java.util.Stack;

public final class History
implements Parcelable
{

    /**
     * Reads fields in the order writeToParcel writes them: undo entries, redo entries, then
     * stepLimit.
     */
    public static final Parcelable.Creator<History> CREATOR = new Parcelable.Creator<History>()
	{
			@Override
            public final History createFromParcel( Parcel input )
			{
                final History history = new History();
                Parcelable[] undoTemp = input.readParcelableArray( HistoryEntry.class.getClassLoader() );
                Parcelable[] redoTemp = input.readParcelableArray( HistoryEntry.class.getClassLoader() );
                history.stepLimit = input.readInt();
                history.undoStack = new Stack<>();
                history.redoStack = new Stack<>();
                // A null array leaves its stack empty; entries are pushed in array order, bottom
                // first, so the saved top entry ends up on top again.
                if ( undoTemp != null )
				{
                    for ( Parcelable o : undoTemp )
					{
                        history.undoStack.push( (HistoryEntry) o );
                    }
                }
                if ( redoTemp != null )
				{
                    for ( Parcelable o : redoTemp )
					{
                        history.redoStack.push( (HistoryEntry) o );
                    }
                }

                return history;
            }

            @Override
            public final History[] newArray( int size )
			{
                return new History[size];
            }
			
    };

    public HistoryListener listener;

    /**
     * Top is the most recent step; PaintEditor.pushHistory pushes here and empties redoStack.
     */
    public Stack<History.HistoryEntry> undoStack;

    public Stack<History.HistoryEntry> redoStack;

    public PaintEditor editor;

    /**
     * Bitmap that snapshots are taken from and restored into; canvas draws onto it.
     */
    public Bitmap sourceBitmap;

    public Canvas canvas;

    public Paint copyPaint;

    public Paint clearPaint;

    /**
     * Number of entries HistoryRebuildTask leaves on undoStack, moving the rest to or from
     * redoStack.
     */
    public int stepLimit;

    /**
     * Copies the bounds area of bitmap into a new ALPHA_8 bitmap, so only alpha is kept; drawing
     * at minus left and top puts the area's corner at 0,0. For bounds (10,20,110,70) the copy is
     * 100 by 50 and source pixel (10,20) lands at (0,0). The Rect is stored as given, not copied,
     * and no file path is set.
     */
    public static HistoryEntry createEntry( Bitmap bitmap, Rect bounds, String label )
	{
        final Bitmap region = Bitmap.createBitmap( bounds.width(), bounds.height(), Bitmap.Config.ALPHA_8 );
        ( new Canvas( region ) ).drawBitmap( bitmap, -bounds.left, -bounds.top, null );

        final History.HistoryEntry entry = new History.HistoryEntry();
        entry.cachedBitmap = new FileBackedBitmap();
        entry.cachedBitmap.bitmap = region;
        entry.region = bounds;
        entry.label = label;
        return entry;
    }


    /**
     * Releases both stacks: recycles each loaded bitmap and deletes each entry's backing file,
     * then empties the stacks and notifies the listener.
     */
    public final void clearHistory()
	{
        for ( History.HistoryEntry entry : this.undoStack )
		{
            final FileBackedBitmap backedBitmap = entry.cachedBitmap;
            final Bitmap bitmap = backedBitmap.bitmap;
            if ( bitmap != null )
			{
                bitmap.recycle();
            }
            // A failed delete is only logged, so the remaining entries are still released.
            try
			{
                FileUtils.deleteExternalFile( backedBitmap.filePath );
            }
            catch ( Exception e )
			{
                AppPaths.logAppPathsException( null, e );
            }
        }
		
        for ( History.HistoryEntry entry : this.redoStack )
		{
            final FileBackedBitmap backedBitmap = entry.cachedBitmap;
            final Bitmap bitmap = backedBitmap.bitmap;
            if ( bitmap != null )
			{
                bitmap.recycle();
            }
            try
			{
                FileUtils.deleteExternalFile( backedBitmap.filePath );
            }
            catch ( Exception e )
			{
                AppPaths.logAppPathsException( null, e );
            }
        }
		
        this.undoStack.clear();
        this.redoStack.clear();
        this.notifyUndoRedoChanged();
    }


    /**
     * Must run before HistoryRebuildTask uses the paints. SRC makes copyPaint replace target
     * pixels, alpha included, and CLEAR makes clearPaint zero every pixel of a filled shape.
     */
    public final void attach( PaintEditor editor )
	{
        this.editor = editor;
		final File dir = new File( App.instance.getExternalCacheDir(), "history" );
        this.copyPaint = new Paint();
        this.copyPaint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.SRC ) );
        this.clearPaint = new Paint();
        this.clearPaint.setStyle( Paint.Style.FILL );
        this.clearPaint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.CLEAR ) );
    }


    /**
     * Does nothing when no listener is set.
     */
    public final void notifyUndoRedoChanged()
	{
        final HistoryListener listener = this.listener;
        if ( listener != null )
		{
            boolean he = !this.undoStack.isEmpty();
			final boolean hr = !this.redoStack.isEmpty();
            this.listener.onUndoRedoChanged( he, hr );
        }
    }


    public final int describeContents()
	{
        return 0;
    }


    /**
     * Stack.toArray lists entries from bottom to top; the write order undo, redo, stepLimit must
     * match createFromParcel.
     */
    public final void writeToParcel( Parcel dest, int flags )
	{
        final History.HistoryEntry[] undoBackedEntries = new History.HistoryEntry[this.undoStack.size()];
        final History.HistoryEntry[] entries = this.undoStack.toArray( undoBackedEntries );
        final History.HistoryEntry[] redoBackedEntries = new History.HistoryEntry[this.redoStack.size()];
        final History.HistoryEntry[] redoEntries = this.redoStack.toArray( redoBackedEntries );
        dest.writeParcelableArray( entries, flags );
        dest.writeParcelableArray( redoEntries, flags );
        dest.writeInt( this.stepLimit );
    }



    /**
     * One snapshot: the saved pixels, the rectangle in source bitmap coordinates they came from,
     * and a label.
     */
    public static final class HistoryEntry
	implements Parcelable
	{

        public static final Parcelable.Creator<History.HistoryEntry> CREATOR = new Parcelable.Creator<History.HistoryEntry>()
		{
				// Reads bitmap, region and label in the order writeToParcel writes them.
				@Override
                public final History.HistoryEntry createFromParcel( Parcel input )
				{
                    final History.HistoryEntry entry = new History.HistoryEntry();
                    entry.cachedBitmap = input.readParcelable( FileBackedBitmap.class.getClassLoader() );
                    entry.region = input.readParcelable( Rect.class.getClassLoader() );
                    entry.label = input.readString();
                    return entry;
                }

                @Override
                public final History.HistoryEntry[] newArray( int size )
				{
                    return new History.HistoryEntry[ size ];
                }
				
        };

        public FileBackedBitmap cachedBitmap;

        public Rect region;

        public String label;

        public final int describeContents()
		{
            return 0;
        }


        public final void writeToParcel( Parcel dest, int flags )
		{
            dest.writeParcelable( this.cachedBitmap, flags );
            dest.writeParcelable( this.region, flags );
            dest.writeString( this.label );
        }
		
    }


    /**
     * Receives whether undoStack and redoStack each hold at least one entry.
     */
    public static interface HistoryListener
	{
		void onUndoRedoChanged( boolean hasUndoSteps, boolean hasRedoSteps );
	}
	
}
