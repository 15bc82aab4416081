/*
 * Moves a History to the position set by stepLimit on a background thread, then refreshes the
 * editor on the main thread. Each step pops an entry from one stack, snapshots the current pixels
 * of its region onto the other stack, clears that region of sourceBitmap and paints the entry's
 * saved pixels back. With five undo entries and stepLimit 3, two entries move to redoStack and the
 * image rolls back two steps; with stepLimit 7 and at least two redo entries, two move the other
 * way.
 */
package drawing;

import android.os.AsyncTask;

import com.google.android.gms.internal.ads.xd;

public final class HistoryRebuildTask extends AsyncTask<Void, Object, Void>
{

    public final History history;

    public final Runnable onDone;

    public HistoryRebuildTask( History history, xd onDone )
	{
        super();
        this.history = history;
        this.onDone = onDone;
    }


    @Override
    public final Void doInBackground( Void[] params )
	{
        final History history = this.history;
        // Undo: while more steps are applied than stepLimit, the newest one is reverted.
        while ( history.undoStack.size() > history.stepLimit )
		{
            final History.HistoryEntry entry = history.undoStack.pop();
            final History.HistoryEntry redoEntry = History.createEntry( history.sourceBitmap, entry.region, entry.label );
            history.redoStack.push( redoEntry );
            history.canvas.drawRect( entry.region, history.clearPaint );
            // Loads the entry's pixels from file when they are not in memory, before drawing them.
            entry.cachedBitmap.ensureBitmapLoaded();
            history.canvas.drawBitmap( entry.cachedBitmap.bitmap, entry.region.left, entry.region.top, history.copyPaint );
        }
        // Redo: needs stepLimit no greater than the undo and redo sizes combined, else
        // redoStack.pop throws EmptyStackException.
        while ( history.undoStack.size() < history.stepLimit )
		{
            final History.HistoryEntry entry = history.redoStack.pop();
            final History.HistoryEntry undoEntry = History.createEntry( history.sourceBitmap, entry.region, entry.label );
            history.undoStack.push( undoEntry );
            history.canvas.drawRect( entry.region, history.clearPaint );
            entry.cachedBitmap.ensureBitmapLoaded();
            history.canvas.drawBitmap( entry.cachedBitmap.bitmap, entry.region.left, entry.region.top, history.copyPaint );
        }
        return null;
    }


    @Override
    public final void onPostExecute( Void aVoid )
	{
        super.onPostExecute( aVoid );
        final History history = this.history;
        history.editor.resetMask();
        history.notifyUndoRedoChanged();
        this.onDone.run();
    }
	
}
