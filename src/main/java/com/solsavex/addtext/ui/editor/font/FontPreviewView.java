/*
 * Previews a typeface by drawing a short sample string scaled to fill the view's padded area.
 * applyTypeface swaps the typeface and, optionally, the text, then re-measures the text bounds.
 * onDraw maps those bounds into the view with a matrix. setSelected switches the fill between two
 * theme colours, and the loading task is held only through a weak reference.
 */
package com.solsavex.addtext.ui.editor.font;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.text.photoeditor.R;

import app.typeface.TypefaceWorkerTask;

import java.lang.ref.WeakReference;

import app.util.ThemeUtils;
import app.util.ArrayUtils;

import androidx.core.content.ContextCompat;

import app.font2.TypefaceHolder;

public class FontPreviewView extends View implements TypefaceHolder
{
    /**
     * The constructor overwrites both defaults with colour resource ids resolved from theme
     * attributes, so these fields hold resource ids, not ARGB values.
     */
    public int oppositeColor = android.R.color.white;
    public final Paint paint;
    public String previewText = "Efg";
    public final Rect textBounds = new Rect();
    /**
     * This is a float copy of textBounds and serves as the source rectangle for the fit matrix, so
     * it must be rebuilt whenever the text or typeface changes.
     */
    public RectF textBoundsF = new RectF();
    public int themeColor = R.color.dark_mode_light;
    public WeakReference<TypefaceWorkerTask> typefaceWorkerTaskRef;
    public final RectF viewRect = new RectF();
    public final Matrix drawMatrix = new Matrix();

    public FontPreviewView( Context context, AttributeSet attributeSet )
    {
        super( context, attributeSet );
        oppositeColor = ThemeUtils.resolveThemeResourceId( context, R.attr.themeElementColorOpposite );
        int resolveThemeResourceId = ThemeUtils.resolveThemeResourceId( context, R.attr.themeElementColor );
        themeColor = resolveThemeResourceId;
        // Flag value 3 combines anti-aliasing with bitmap filtering.
        Paint paint = new Paint( 3 );
        this.paint = paint;
        paint.setStyle( Paint.Style.FILL_AND_STROKE );
        paint.setTextSize( 80.0f );
        paint.setColor( ContextCompat.getColor( getContext(), resolveThemeResourceId ) );
        String preview = previewText;
        // Measuring the default sample here gives onDraw non-empty bounds before any typeface
        // arrives.
        paint.getTextBounds( preview, 0, preview.length(), textBounds );
        textBoundsF = new RectF( textBounds );
        updateColor( false );
    }

    private void setPreviewText( String text )
    {
        // Text that ArrayUtils reports as empty falls back to the default sample, so the bounds
        // measured afterwards are never those of an empty string.
        if ( ArrayUtils.isEmpty( text ) )
        {
            text = "Efg";
        }
        previewText = text;
    }

    @Override
    public final void applyTypeface( Typeface typeface, String text )
    {
        // A null text keeps the current sample and only swaps the typeface, but the bounds are
        // re-measured either way because glyph sizes depend on the typeface.
        if ( text != null )
        {
            setPreviewText( text );
        }
        paint.setTypeface( typeface );
        String preview = previewText;
        paint.getTextBounds( preview, 0, preview.length(), textBounds );
        textBoundsF = new RectF( textBounds );
        invalidate();
    }

    public final void updateColor( boolean selected )
    {
        // Selected views use the opposite theme colour so the sample stays readable on a selected
        // background.
        paint.setColor( ContextCompat.getColor( getContext(), selected ? oppositeColor : themeColor ) );
        invalidate();
    }

    @Override
    public Typeface getTypeface2()
    {
        return paint.getTypeface();
    }

    @Override
    public TypefaceWorkerTask getTypefaceWorkerTask()
    {
        if ( typefaceWorkerTaskRef == null )
        {
            return null;
        }
        return typefaceWorkerTaskRef.get();
    }

    @Override
    public final void onDraw( Canvas canvas )
    {
        if ( isInEditMode() )
        {
            // In the layout editor a background fill is drawn so the view can be seen.
            canvas.drawColor( -7829368 );
        }
        // Until a typeface is applied, only a placeholder fill is drawn and no text.
        if ( paint.getTypeface() == null )
        {
            canvas.drawColor( -3355444 );
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        RectF rectF = viewRect;
        rectF.set( getPaddingLeft(), getPaddingTop(), width, height );
        Matrix matrix = drawMatrix;
        // Fit the measured text bounds into the view
        matrix.setRectToRect( textBoundsF, rectF, Matrix.ScaleToFit.CENTER );
        canvas.save();
        canvas.concat( matrix );
        String preview = previewText;
        // The text is drawn with its baseline at the origin, and textBounds is measured relative
        // to that baseline (its top is negative), so the matrix carries the glyphs exactly into
        // the target rect; e.g. bounds of 120x60 fitted into 240x240 scale by 2 to 240x120,
        // centred vertically.
        canvas.drawText( preview, 0, preview.length(), 0.0f, 0.0f, paint );
        canvas.restore();
    }

    @Override
    public void setSelected( boolean selected )
    {
        super.setSelected( selected );
        updateColor( selected );
    }

    @Override
    public void setTypefaceWorkerTask( TypefaceWorkerTask typefaceWorkerTask )
    {
        typefaceWorkerTaskRef = new WeakReference<>( typefaceWorkerTask );
    }
}
