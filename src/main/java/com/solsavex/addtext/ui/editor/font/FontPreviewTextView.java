/*
 * A text view that a typeface loader can target: applyTypeface replaces both the shown text and
 * the typeface, and the view keeps only a weak reference to its pending worker task.
 */
package com.solsavex.addtext.ui.editor.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.font2.TypefaceHolder;

import app.typeface.TypefaceWorkerTask;

import java.lang.ref.WeakReference;

import androidx.appcompat.widget.AppCompatTextView;

public class FontPreviewTextView extends AppCompatTextView implements TypefaceHolder
{
    public WeakReference<TypefaceWorkerTask> typefaceWorkerTaskRef;

    
    public FontPreviewTextView( Context context, AttributeSet attributeSet )
    {
        super( context, attributeSet );
    }

    
    @Override
    public final void applyTypeface( Typeface typeface, String s )
    {
        setText( s );
        setTypeface( typeface );
    }

    @Override
    public Typeface getTypeface2()
    {
        return getTypeface();
    }

    @Override
    public TypefaceWorkerTask getTypefaceWorkerTask()
    {
        if ( typefaceWorkerTaskRef == null )
        {
            return null;
        }
        // This can be null even after a task was set, once the task has been garbage collected.
        return typefaceWorkerTaskRef.get();
    }

    @Override
    public void setTypefaceWorkerTask( TypefaceWorkerTask typefaceWorkerTask )
    {
        // A null task is still wrapped, so the getter then returns null through the reference.
        typefaceWorkerTaskRef = new WeakReference<>( typefaceWorkerTask );
    }
}
