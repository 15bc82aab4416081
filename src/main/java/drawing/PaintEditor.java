/*
 * Holds the edited image and the layers, tools and history used to paint on it, and saves and
 * restores all of them through a Parcel. bitmap is the visible result; maskBitmap keeps a copy of
 * it from before the current stroke, overlayBitmap holds the stroke, and composeLayers redraws
 * bitmap from the two. applyRegion commits a stroke by saving the affected area of the copy to
 * History, clearing the stroke layer and copying bitmap again. setMode picks the brush or the mask
 * tool and rebinds the pan and tap gesture detectors to it.
 */
package drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import app.App;
import app.galtatec.FileBackedBitmap;
import app.galtatec.RawBitmapSaver;
import app.editor.panel.ControlsBar;
import app.gesture.CommandStack;
import app.gesture.PanGestureDetector;
import app.gesture.TapGestureDetector;
import app.layer.OverlayLayer;
import app.media.EditorSession;
import brush.MaskUpdateListener;
import brush.BrushFragment;
import brush.FragmentBitmapListener;

import com.solsavex.addtext.ui.editor.OverlayController;
import com.solsavex.addtext.ui.editor.brush.MaskEditorView;

import java.io.File;
import java.util.LinkedList;
import java.util.Stack;
import java.util.UUID;

public final class PaintEditor
implements Parcelable
{

    /**
     * Reads fields in the order writeToParcel writes them: image file, history, brush tool, mask
     * tool, mode, enabled flag; then rebuilds layers and gesture detectors.
     */
    public static final Creator<PaintEditor> CREATOR = new Creator<PaintEditor>()
	{
			@Override
            public PaintEditor createFromParcel( Parcel source )
			{
                final PaintEditor editor = new PaintEditor();
                editor.bounds = new RectF();
                editor.matrix = new Matrix();

                // The parcel carries a file path; ensureBitmapLoaded reads the pixels back so
                // editor.bitmap is set before the layers are built.
                final FileBackedBitmap backBitmap = source.readParcelable( FileBackedBitmap.class.getClassLoader() );
                backBitmap.ensureBitmapLoaded();
                editor.bitmap = backBitmap.bitmap;

                editor.history = source.readParcelable( History.class.getClassLoader() );
                // attach creates the paints History needs and links it back to this editor.
                editor.history.attach( editor );
                final Bitmap bitmap = editor.bitmap;
                // History gets a source and canvas only when pixels loaded; initBitmaps below sets
                // them again.
                if ( bitmap != null )
				{
                    final History history = editor.history;
                    history.sourceBitmap = bitmap;
                    history.canvas = new Canvas( bitmap );
                }
                final History history = editor.history;
                // The listener is set before notifying so the undo button matches the restored
                // stacks at once.
                history.listener = new RedoEnabler( editor );
                history.notifyUndoRedoChanged();

                editor.brushTool = source.readParcelable( BrushSettings.class.getClassLoader() );
                editor.brushTool.attach( editor );
                editor.maskTool = source.readParcelable( ShapeSettings.class.getClassLoader() );
                editor.maskTool.attach( editor );

                // 0 selects the brush tool and any other value the mask tool, as setMode reads it.
                editor.mode = source.readInt();
                editor.enabled = source.readByte() != 0;
                // Needs bitmap, both attached tools and history, which the steps above provide.
                editor.initBitmaps();

                // Must exist before setMode, which clears and refills its detector list.
                editor.commands = new CommandStack( 0 );
                editor.setMode( editor.mode, false );
                return editor;
            }

            @Override
            public PaintEditor[] newArray( int size )
			{
                return new PaintEditor[ size ];
            }
			
    };

    public int mode;  // draw or mask

    /**
     * Reused by mapBounds, which overwrites it in place and returns it.
     */
    public RectF bounds;

    public Matrix matrix;

    public ControlsBar host;
	
    /**
     * Edited image; also History.sourceBitmap and the target of bitmapCanvas.
     */
    public Bitmap bitmap;

    /**
     * Copy of bitmap from before the current stroke, refreshed by resetMask and used as the base
     * layer by composeLayers.
     */
    public Bitmap maskBitmap;

    public Bitmap overlayBitmap;  // the newly drawn bitmap is put here
								   // and is drawn/erased into bitmapCanvas

    public ViewListener viewListener;

    public BitmapListener bitmapListener;

    public FragmentHost fragmentHost;

    public Canvas bitmapCanvas;

    public Paint bitmapPaint;

    public Paint drawPaint;

    public Paint erasePaint;

    public Paint fillPaint;

    public Canvas maskCanvas;

    public Canvas overlayCanvas;

    public BrushSettings brushTool;

    public ShapeSettings maskTool;

    /**
     * Tool that receives gestures, chosen by setMode.
     */
    public EditTool currentTool;

    /**
     * Holds the gesture detectors that setMode binds to currentTool.
     */
    public CommandStack commands;

    public History history;

    public boolean enabled;

    public boolean modified;

    public MaskEditorView editorView;

    public final int describeContents()
	{
        return 0;
    }


    /**
     * The listener is cast to MaskUpdateListener, so any other BitmapListener throws
     * ClassCastException here.
     */
    public final void notifyBitmapChanged()
	{
        final BitmapListener listener = this.bitmapListener;
        if ( listener != null )
		{
            final Bitmap bitmap = this.bitmap;
            ( (MaskUpdateListener) listener ).onBitmapChanged( bitmap );
        }
    }


    /**
     * Rebuilds bitmap as saved base plus current stroke: clears bitmap, draws maskBitmap, then
     * draws overlayBitmap with the erase paint when the active tool is in ERASE mode and the draw
     * paint otherwise.
     */
    public final void composeLayers()
	{
        final Canvas c = this.bitmapCanvas;
        c.drawColor( 0, PorterDuff.Mode.CLEAR );
        final Bitmap maskBitmap = this.maskBitmap;
        final Paint bitmapPaint = this.bitmapPaint;
        c.drawBitmap( maskBitmap, 0f, 0f, bitmapPaint );

        // mode decides whose ERASE setting counts: the brush tool in mode 0, the mask tool
        // otherwise.
        if ( this.mode == 0 )  // draw mode
		{
            c.drawBitmap( this.overlayBitmap, 0f, 0f, this.brushTool.mode == BrushSettings.BrushMode.ERASE ? this.erasePaint : this.drawPaint );
        }
        else  // mask mode
		{
            c.drawBitmap( this.overlayBitmap, 0f, 0f, this.maskTool.mode == ShapeSettings.ShapeMode.ERASE ? this.erasePaint : this.drawPaint );
        }
        this.notifyBitmapChanged();
    }


    /**
     * Fills bounds with the selected overlay's bounds mapped through its transform matrix and
     * returns that same RectF. With no host or no OverlayController the previous contents come
     * back unchanged; host must be an EditorSession and a selected overlay must exist.
     */
    public final RectF mapBounds()
	{
        final ControlsBar host = this.host;
		final RectF rect = this.bounds;
        if ( host != null )
		{
            final EditorSession session = (EditorSession) host;
            final OverlayController editor = session.editor;
            if ( editor != null )
			{
                final OverlayLayer overlay = editor.selected;
                overlay.computeBounds( rect );
                final Matrix matrix = overlay.transformState.getMatrix();
                matrix.mapRect( rect );
            }
        }
        return rect;
    }


    /**
     * Creates maskBitmap and overlayBitmap with the size and config of bitmap, points History at
     * bitmap, then copies bitmap into the mask and redraws. bitmap, brushTool and maskTool must be
     * non-null.
     */
    public final void initBitmaps()
	{
        this.bitmapCanvas = new Canvas( this.bitmap );
        this.maskBitmap = Bitmap.createBitmap( this.bitmap.getWidth(), this.bitmap.getHeight(), this.bitmap.getConfig() );
        this.maskCanvas = new Canvas( this.maskBitmap );
		this.overlayBitmap = Bitmap.createBitmap( this.bitmap.getWidth(), this.bitmap.getHeight(), this.bitmap.getConfig() );
        this.overlayCanvas = new Canvas( this.overlayBitmap );
		
        final History history = this.history;
        if ( history != null )
		{
            history.sourceBitmap = this.bitmap;
            history.canvas = new Canvas( history.sourceBitmap );
        }
        this.brushTool.setActive( true );

        // Throws NullPointerException here when maskTool is null, before any mask tool method
        // runs.
        this.maskTool.getClass();

        // The mask tool is initialised here only in mask mode.
        if ( this.mode == 1 )
		{
            this.maskTool.init();
        }
        this.resetMask();
        this.invalidateView();
        this.notifyBitmapChanged();
    }


    public final void invalidateView()
	{
        final MaskEditorView view = this.editorView;
        if ( view != null )
		{
            view.invalidate();
        }
    }


    /**
     * Makes maskBitmap a copy of bitmap; clearing first keeps transparent areas of bitmap
     * transparent in the copy.
     */
    public final void resetMask()
	{
        this.maskCanvas.drawColor( 0, PorterDuff.Mode.CLEAR );
        this.maskCanvas.drawBitmap( this.bitmap, 0f, 0f, this.bitmapPaint );
    }


    /**
     * Commits a stroke: stores the pre-stroke pixels of the affected area in History, clears the
     * stroke layer, then copies bitmap afresh. The snapshot must come before resetMask, which
     * overwrites maskBitmap with the post-stroke image.
     */
    public final void applyRegion( Rect bounds, String method )
	{
        final Rect clipRect = new Rect( 0, 0, this.maskBitmap.getWidth(), this.maskBitmap.getHeight() );
        // Areas are compared as long so large sizes cannot overflow int. Only area counts, not
        // position: for a 100 by 100 mask and 150 by 150 bounds, 22500 exceeds 10000 and the whole
        // mask rectangle is used.
        final Rect clip = (long) bounds.width() * bounds.height() > (long) clipRect.width() * clipRect.height() ? clipRect : bounds;
        this.pushHistory( this.maskBitmap, clip, method );
        this.overlayBitmap.eraseColor( 0 );
        this.resetMask();
    }


    /**
     * Skipped with no history or an empty region; a new step empties redoStack, as its entries no
     * longer follow from the current image.
     */
    public final void pushHistory( Bitmap bitmap, Rect region, String label )
	{
        if ( this.history != null && !region.isEmpty() )
		{
            final History history = this.history;
            final History.HistoryEntry entry = History.createEntry( bitmap, region, label );
            final Stack<History.HistoryEntry> undoStack = history.undoStack;
            undoStack.push( entry );
            history.redoStack.clear();
            history.notifyUndoRedoChanged();
        }
    }


    /**
     * Sizes an opaque ALPHA_8 bitmap for bounds. If either side exceeds 512 the scale fits both
     * within 512; otherwise it grows until the longer side reaches 360, and a side already at 360
     * or more keeps scale 1. Bounds 1024 by 256 scale by 0.5 to 512 by 128; bounds 200 by 100
     * scale by min(1.8, 3.6) = 1.8 to 360 by 180.
     */
    public static Bitmap createBoundsBitmap( RectF bounds )
	{
        final float shrinkTo = Math.min( 1f, 512f / bounds.width() );
		final float shrinkToHeight = Math.min( 1f, 512f / bounds.height() );
        final float min = Math.min( shrinkTo, shrinkToHeight );
		float scale = min == 1f ? Math.min( Math.max( 1f, 360f / bounds.width() ), Math.max( 1f, 360f / bounds.height() ) ) : min;
		bounds.toShortString();
        final Bitmap bmp = Bitmap.createBitmap( Math.round( bounds.width() * scale ), Math.round( bounds.height() * scale ), Bitmap.Config.ALPHA_8 );
        // All bits set gives full alpha over the whole bitmap.
        bmp.eraseColor( 0xFFFFFFFF );
        return bmp;
    }


    /**
     * Overwrites bitmap with maskBitmap alone, leaving the stroke layer out; does nothing before
     * initBitmaps.
     */
    public final void drawMask()
	{
        if ( this.bitmapCanvas != null )
		{
            this.bitmapCanvas.drawColor( 0, PorterDuff.Mode.CLEAR );
            this.bitmapCanvas.drawBitmap( this.maskBitmap, 0f, 0f, this.bitmapPaint );
        }
    }


    /**
     * Entering mask mode with no region gives the mask tool a centred square whose side is a third
     * of the shorter bitmap side: for 600 by 300, cx 300, cy 150, size 50, region
     * (250,100,350,200).
     */
    public final void setMode( int mode, boolean notifyStackChanged )
	{
        this.mode = mode;
        if ( mode == 0 )
		{
            this.currentTool = this.brushTool;
            this.maskTool.deactivate();
        }
        else
		{
            this.currentTool = this.maskTool;
            if ( this.maskTool.region == null )
			{
                final Bitmap bitmap = this.maskTool.editor.bitmap;
                if ( bitmap != null )
				{
                    final float cx = (float) bitmap.getWidth() / 2f;
					final float cy = (float) bitmap.getHeight() / 2f;
                    final float size = Math.min( cx, cy ) / 3f;
                    this.maskTool.region = new RectF( cx - size, cy - size, cx + size, cy + size );
                    this.maskTool.editor.resetMask();
                }
            }
            this.maskTool.init();
        }
		
        // Old detectors are dropped so gestures reach only the new currentTool; detectors must be
        // a LinkedList for the cast.
        final CommandStack commands = this.commands;
        ( (LinkedList) commands.detectors ).clear();
        commands.addDetector( new PanGestureDetector( this.currentTool ) );
        commands.addDetector( new TapGestureDetector( this.currentTool ) );
        // fragmentHost must be a FragmentBitmapListener; tool buttons update only while its
        // fragment is added.
        if ( this.fragmentHost != null )
		{
            final FragmentBitmapListener listener = (FragmentBitmapListener) this.fragmentHost;
            final BrushFragment drawingFragment = listener.fragment;
			if ( drawingFragment.isAdded() )
			{
                drawingFragment.updateToolButtons( notifyStackChanged );
            }
        }
        this.invalidateView();
    }


    /**
     * Pixels go to a new file under cacheDir/bitmap_cache named by a random UUID; RawBitmapSaver
     * runs as a task, so the parcel is written without waiting for the file. Write order must
     * match CREATOR.
     */
    public final void writeToParcel( Parcel dest, int flags )
	{
        final String dir = App.instance.getCacheDir().getAbsolutePath() + File.separator + "bitmap_cache" + File.separator;
        final String path = dir + UUID.randomUUID().toString();
        final FileBackedBitmap cachedBitmap = new FileBackedBitmap();
        cachedBitmap.bitmap = this.bitmap;
        cachedBitmap.filePath = path;
        new RawBitmapSaver( cachedBitmap ).execute( new Void[0] );
        dest.writeParcelable( cachedBitmap, flags );
        dest.writeParcelable( this.history, flags );
        dest.writeParcelable( this.brushTool, flags );
        dest.writeParcelable( this.maskTool, flags );
        dest.writeInt( this.mode );
        dest.writeByte( (byte) ( this.enabled ? 1 : 0 ) );
    }



    /**
     * Implementations are cast to MaskUpdateListener by notifyBitmapChanged.
     */
    public static interface BitmapListener
	{}



    /**
     * Implementations are cast to FragmentMaskListener by RedoEnabler and UndoRedoEnabler.
     */
    public static interface ViewListener
	{}

	/**
	 * Implementations are cast to FragmentBitmapListener by setMode.
	 */
	public interface FragmentHost {}
	
	
}
