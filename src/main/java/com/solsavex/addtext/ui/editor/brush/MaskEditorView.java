/*
 * Draws the mask editor's current tool over an otherwise plain view and routes touches to the
 * editor. Touches go first to the editor's command handler and then to the session's view. The
 * view does nothing until setMaskEditor supplies an editor, and it ignores touches while no layer
 * is selected.
 */
package com.solsavex.addtext.ui.editor.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.media.EditorSession;

import drawing.PaintEditor;

public class MaskEditorView extends View
{
    public PaintEditor maskEditor;

    
    public MaskEditorView( Context context, AttributeSet attributeSet )
    {
         super( context, attributeSet, 0 );
    }

    
    @Override
    public final void onDraw( Canvas canvas )
    {
        super.onDraw( canvas );
        if ( maskEditor != null && maskEditor.currentTool != null )
        {
            // The tool paints directly on this view's canvas, so any tool change shows only after
            // the view is invalidated.
            maskEditor.currentTool.draw( canvas );
        }
    }

    @Override
    public final boolean onTouchEvent( MotionEvent motionEvent )
    {
        if ( maskEditor == null )
        {
            return false;
        }
        // Touches are ignored while the session's editor has no selected layer to mask.
        if ( ((EditorSession) maskEditor.host).editor.selected == null )
        {
            return false;
        }
        // Gesture handling first, then fall back to the session's view
        if ( maskEditor.commands == null || !maskEditor.commands.handleTouchEvent( motionEvent ) )
        {
            if ( ((EditorSession) maskEditor.host).view == null )
            {
                return false;
            }
            // Returning false here tells Android this view did not consume the gesture, so later
            // events of that gesture are not delivered to it.
            if ( !((EditorSession) maskEditor.host).view.dispatchTouchEvent( motionEvent ) )
            {
                return false;
            }
        }
        return true;
    }

    public void setMaskEditor( PaintEditor maskEditor )
    {
        this.maskEditor = maskEditor;
    }
}
