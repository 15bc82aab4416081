/*
 * Shows a bitmap under a flip/rotate transform matrix, fitted and centred in the view, and returns
 * a full-resolution copy with that transform applied. setImage stores the source, computes the fit
 * matrix and keeps a copy whose longer side is at most 2048 for drawing. onDraw scales that copy
 * back to source size, applies the transform about the image centre, then fills transparent areas
 * with a checkerboard. The transform, rotation and flip flag survive recreation through
 * SavedState, and onDraw needs setImage to have set scaledBitmap whenever sourceBitmap is set.
 */
package com.solsavex.addtext.ui.editor.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.text.photoeditor.R;


public class FlipRotateEditorView extends View
{
    /**
     * This paint is static, so all instances share it; flag value 3 turns on anti-aliasing and
     * bitmap filtering.
     */
    public static final Paint bitmapPaint = new Paint( 3 );
    public final Paint checkerPaint;
    public final Rect clipBounds = new Rect();
    public final Matrix fitMatrix = new Matrix();
    public boolean flipped;
    public Bitmap scaledBitmap;
    /**
     * Fixed at 1, so the postScale step in onDraw leaves the matrix unchanged.
     */
    public final float scale;
    public Bitmap sourceBitmap;
    public final RectF sourceRect = new RectF();
    public int rotation;
    public final Matrix drawMatrix = new Matrix();
    public Matrix transformMatrix = new Matrix();
    public final Matrix transformCopy = new Matrix();
    public final Paint clearPaint;
    public final Matrix restoredMatrix = new Matrix();

    
    public FlipRotateEditorView( Context context, AttributeSet attributeSet )
    {
         super( context, attributeSet, 0 );
        new RectF();
        scale = 1.0f;
        Paint paint = new Paint();
        clearPaint = paint;
        paint.setColor( 0 );
        // CLEAR mode makes the covered pixels fully transparent whatever the paint colour is.
        paint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.CLEAR ) );
        Paint tilePaint = new Paint( 3 );
        checkerPaint = tilePaint;
        Shader.TileMode tileMode = Shader.TileMode.REPEAT;
        tilePaint.setShader( new BitmapShader( BitmapFactory.decodeResource( getResources(), R.drawable.tile_checkers ), tileMode, tileMode ) );
        // With DST_ATOP the opaque tiles keep existing canvas pixels where they are opaque and
        // show only where the canvas is transparent, which puts the checkerboard behind and around
        // the image.
        tilePaint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.DST_ATOP ) );
    }

    
    public int getRotationAngle()
    {
        return rotation;
    }

    public Matrix getTransformMatrix()
    {
        // This returns the live instance, so a caller's changes affect the next draw and the next
        // saved state.
        return transformMatrix;
    }

    public Bitmap getTransformedBitmap()
    {
        // Uses the current transformMatrix; with an identity transform the
        // source bitmap itself is returned.
        return ( sourceBitmap == null || transformMatrix.isIdentity() ) ?
                sourceBitmap :
                Bitmap.createBitmap( sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), transformMatrix, false );
    }

    @Override
    public final void onDraw( Canvas canvas )
    {
        if ( sourceBitmap != null )
        {
            // Maps the downscaled copy back to source coordinates; e.g. a 4096x3072 source with a
            // 2048x1536 copy gives factors of 2 and 2, so the transform and fitMatrix work in
            // source pixels.
            drawMatrix.setScale( (float) sourceBitmap.getWidth() / scaledBitmap.getWidth(), (float) sourceBitmap.getHeight() / scaledBitmap.getHeight() );
            // Moving the centre to the origin before the transform and back afterwards makes
            // rotations and flips pivot on the image centre.
            drawMatrix.postTranslate( -sourceBitmap.getWidth() / 2.0f, -sourceBitmap.getHeight() / 2.0f );
            Matrix matrix = drawMatrix;
            matrix.postConcat( transformMatrix );
            float currentScale = scale;
            matrix.postScale( currentScale, currentScale );
            drawMatrix.postTranslate( sourceBitmap.getWidth() / 2.0f, sourceBitmap.getHeight() / 2.0f );
            canvas.save();
            canvas.concat( fitMatrix );
            canvas.save();
            canvas.concat( drawMatrix );
            // Erasing the bitmap's area first leaves the bitmap's own transparent pixels
            // transparent on the canvas, so the checkerboard drawn next shows through them.
            canvas.drawRect( 0.0f, 0.0f, scaledBitmap.getWidth(), scaledBitmap.getHeight(), clearPaint );
            canvas.restore();
            canvas.drawBitmap( scaledBitmap, drawMatrix, bitmapPaint );
            canvas.restore();
            if ( checkerPaint != null )
            {
                Rect rect = clipBounds;
                // The checkerboard covers the whole clip area, but with DST_ATOP it appears only
                // where nothing opaque was drawn.
                canvas.getClipBounds( rect );
                canvas.drawRect( rect, checkerPaint );
            }
        }
    }

    @Override
    public final void onRestoreInstanceState( Parcelable parcelable )
    {
        SavedState savedState = (SavedState) parcelable;
        super.onRestoreInstanceState( savedState.getSuperState() );
        // The parcelled matrix is adopted as the live transform and also copied into the two
        // helper matrices.
        transformMatrix = savedState.transformMatrix;
        restoredMatrix.set( transformMatrix );
        transformCopy.set( transformMatrix );
        rotation = savedState.rotation;
        flipped = savedState.flipped;
    }

    @Override
    public final Parcelable onSaveInstanceState()
    {
        SavedState savedState = new SavedState( super.onSaveInstanceState() );
        savedState.transformMatrix = transformMatrix;
        savedState.rotation = rotation;
        savedState.flipped = flipped;
        return savedState;
    }

    @Override
    public final void onSizeChanged( int w, int h, int oldw, int oldh )
    {
        super.onSizeChanged( w, h, oldw, oldh );
        RectF rectF = sourceRect;
        if ( rectF != null && !rectF.isEmpty() )
        {
            // Refits once the view has a real size, since a setImage call before layout fits into
            // an empty rectangle.
            fitMatrix.setRectToRect( sourceRect, new RectF( 0.0f, 0.0f, getWidth(), getHeight() ), Matrix.ScaleToFit.CENTER );
        }
    }

    public void setImage( Bitmap bitmap )
    {
        // A null bitmap is ignored and the previous image stays.
        if ( bitmap == null )
        {
            return;
        }
        sourceBitmap = bitmap;
        sourceRect.set( 0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight() );
        fitMatrix.setRectToRect( sourceRect, new RectF( 0.0f, 0.0f, getWidth(), getHeight() ), Matrix.ScaleToFit.CENTER );
        int width = bitmap.getWidth();
        // This holds the target width for the downscaled copy.
        int i = 2048;
        // Keep a downscaled copy (longest side 2048) for drawing
        if ( width > 2048 || bitmap.getHeight() > 2048 )
        {
            int height;
            if ( bitmap.getWidth() > bitmap.getHeight() )
            {
                i = 2048;
                // The longer side becomes 2048 and the other side scales with integer truncation;
                // e.g. 4000x3000 becomes 2048x1536, and a square 3000x3000 takes the else branch
                // to become 2048x2048.
                height = ( bitmap.getHeight() * 2048 ) / bitmap.getWidth();
            }
            else
            {
                i = ( bitmap.getWidth() * 2048 ) / bitmap.getHeight();
                height = 2048;
            }
            try
            {
                // If this throws NullPointerException, the full-size bitmap is kept as the drawing
                // copy.
                bitmap = Bitmap.createScaledBitmap( bitmap, i, height, false );
            }
            catch ( NullPointerException unused )
            {
            }
        }
        // Bitmaps within 2048 on both sides are used directly, so scaledBitmap and sourceBitmap
        // are then the same object.
        scaledBitmap = bitmap;
        new RectF( 0.0f, 0.0f, bitmap.getWidth(), scaledBitmap.getHeight() );
    }

    
    public static final class SavedState extends View.BaseSavedState
    {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator()
        {
            @Override
            public final Object createFromParcel( Parcel parcel )
            {
                // Values are read in the order writeToParcel writes them: superclass state, nine
                // matrix floats, rotation, then the flip flag as 1 or 0; readFloatArray needs the
                // written array length to match the nine-element array.
                SavedState savedState = new SavedState( parcel );
                float[] matrixValues = new float[9];
                parcel.readFloatArray( matrixValues );
                Matrix matrix = new Matrix();
                savedState.transformMatrix = matrix;
                matrix.setValues( matrixValues );
                savedState.rotation = parcel.readInt();
                savedState.flipped = parcel.readInt() == 1;
                return savedState;
            }

            @Override
            public final Object[] newArray( int size )
            {
                return new SavedState[ size ];
            }
        };
        public boolean flipped;
        public int rotation;
        public Matrix transformMatrix;

        public SavedState( Parcel parcel )
        {
             super( parcel );
        }

        public SavedState( Parcelable parcelable )
        {
             super( parcelable );
        }

        
        @Override
        public final void writeToParcel( Parcel parcel, int flags )
        {
             super.writeToParcel( parcel, flags );
            float[] matrixValues = new float[9];
            // transformMatrix must be non-null here; onSaveInstanceState sets it from the view's
            // field, which starts as a new Matrix and is only replaced by a restored one.
            transformMatrix.getValues( matrixValues );
            parcel.writeFloatArray( matrixValues );
            parcel.writeInt( rotation );
            parcel.writeInt( flipped ? 1 : 0 );
        }
    }
}
