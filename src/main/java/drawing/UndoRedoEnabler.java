/*
 * Mirrors undo availability onto the undo button of the brush fragment behind the editor's
 * viewListener, ignoring canRedo. The listener must be a FragmentMaskListener; a missing listener
 * or button leaves everything as is.
 */
package drawing;

import android.view.View;

import brush.BrushFragment;
import brush.FragmentMaskListener;

public final class UndoRedoEnabler
implements History.HistoryListener
{

    public final PaintEditor owner;

    public UndoRedoEnabler( PaintEditor owner )
	{
        this.owner = owner;
    }


    @Override
    public final void onUndoRedoChanged( boolean canUndo, boolean canRedo )
	{
        final PaintEditor.ViewListener listener = this.owner.viewListener;
        if ( listener != null )
		{
            final BrushFragment fragment = ( (FragmentMaskListener) listener ).fragment;
            final View undoBtn = fragment.undoButton;
            if ( undoBtn != null )
			{
                undoBtn.setEnabled( canUndo );
            }
        }
    }
	
}
