/*
 * Runs the mask-editing screen for the overlay layer selected in the editor. When the activity is
 * created it builds a PaintEditor with its paints, undo history and brush and shape settings,
 * loads or resizes the layer's mask bitmap, and binds the editor to the MaskEditorView. The
 * buttons and seek bars wired in onViewCreated write straight into editor.brushTool and
 * editor.maskTool and then redraw, while undo, invert, reset and cancel work on the history and
 * bitmaps. The host must be set before onActivityCreated and is cast to EditorSession; without a
 * host or a selected layer the fragment removes itself. On detach it gives touch handling back to
 * the editor view, unregisters from the canvas state, and saves a changed mask to the draft unless
 * the removal went through closeFragment.
 */
package brush;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solsavex.addtext.ui.EditorSeekBar;
import com.solsavex.addtext.ui.editor.brush.MaskEditorView;
import com.solsavex.common.ui.BrushPreviewView;
import com.solsavex.common.ui.SettingsSeekBar;
import com.text.photoeditor.R;

import app.editor.panel.ControlsBar;
import app.editor.panel.DraftFiles;
import app.galtatec.FileBackedBitmap;
import app.galtatec.RawBitmapSaver;
import app.gesture.CommandStack;
import app.layer.OverlayLayer;
import app.media.AddTextPanel;
import app.media.EditorSession;
import app.media.ExitHandler;
import animation.BitmapShaderDrawer;
import drawing.BrushSettings;
import drawing.UndoRedoEnabler;
import drawing.History;
import drawing.PaintEditor;
import drawing.ShapeSettings;

import androidx.appcompat.app.AlertDialog;
import transform.ContentSize;
import dialog.ConfirmCloseAction;
import dialog.ConfirmResetAction;

import java.util.Stack;

public final class BrushFragment extends Fragment implements ContentSize.ToolListener {
	/**
	 * Gives onDetach the add-text panel whose host's project id names the draft a changed mask is
	 * saved into; mask saving is skipped while this is null, and onDetach clears it afterwards.
	 */
	public ExitHandler sessionHolder;
	/** Run once the fragment has closed (set by the add-text panel that opened it). */
	public Runnable dismissListener;
	/**
	 * Must be set before onActivityCreated, where it is cast to EditorSession, as it is again in
	 * onDetach; a null host makes onActivityCreated close the fragment.
	 */
	public ControlsBar host;
	/**
	 * The overlay layer whose mask is edited; it is marked enabled while the fragment is open and
	 * set back to null on detach.
	 */
	public OverlayLayer session;
	/**
	 * Created in onActivityCreated and read by every click and seek handler from onViewCreated; it
	 * stays null when there is no host or no selected layer.
	 */
	public PaintEditor editor;
	public MaskEditorView maskEditor;
	public View topPanel;
	public View undoButton;
	public View bottomPanel;
	public View eraseButton;
	public View brushButton;
	public View shapeButton;
	public EditorSeekBar brushSizeSeekBar;
	public TextView brushSizeLabel;
	public EditorSeekBar opacitySeekBar;
	public TextView opacityLabel;
	public EditorSeekBar hardnessSeekBar;
	public TextView hardnessLabel;
	public View settingsPanel;
	public View brushSettingsGroup;
	public View shapeSettingsGroup;
	public View rectShapeButton;
	public View ovalShapeButton;
	public Button eraseModeButton;
	public Button drawModeButton;
	public SettingsSeekBar shapeHardnessSeekBar;
	/**
	 * Set only by closeFragment, just before removal; onDetach saves the edited mask only while
	 * this is false, so removal through the Done button keeps the save.
	 */
	public boolean fragmentRemoved;
	public BrushPreviewView brushPreview;

	/**
	 * Syncs the selected state of the rectangle and oval buttons with maskTool.type.
	 */
	public static void updateShapeSelection(final BrushFragment brushFragment) {
		brushFragment.rectShapeButton.setSelected(brushFragment.editor.maskTool.type == ShapeSettings.ShapeType.RECTANGLE);
		brushFragment.ovalShapeButton.setSelected(brushFragment.editor.maskTool.type == ShapeSettings.ShapeType.ELLIPSE);
	}

	/**
	 * Syncs the shape erase and draw buttons with maskTool.mode, as updateShapeSelection does for
	 * the shape type.
	 */
	public static void updateModeSelection(final BrushFragment brushFragment) {
		brushFragment.eraseModeButton.setSelected(brushFragment.editor.maskTool.mode == ShapeSettings.ShapeMode.ERASE);
		brushFragment.drawModeButton.setSelected(brushFragment.editor.maskTool.mode == ShapeSettings.ShapeMode.DRAW);
	}

	/**
	 * Removes the fragment only when an activity is attached and not finishing. fragmentRemoved is
	 * raised first so the onDetach this triggers skips saving the mask, and
	 * executePendingTransactions carries out the removal before this method returns.
	 */
	public void closeFragment() {
		final Activity activity;
		activity = getActivity();
		if (activity != null && !activity.isFinishing()) {
			fragmentRemoved = true;
			final FragmentManager fragmentManager;
			final FragmentTransaction transaction;
			fragmentManager = getActivity().getSupportFragmentManager();
			transaction = fragmentManager.beginTransaction();
			transaction.remove(BrushFragment.this);
			transaction.commit();
			fragmentManager.executePendingTransactions();
		}
	}

	/**
	 * Mode 0 is the brush tool and mode 1 the shape tool. When byUserAction is true, the matching
	 * settings group is shown and the other hidden. In every case the erase, brush and shape
	 * buttons are reselected so that at most one, the one for the current mode and brush mode, is
	 * selected.
	 */
	public void updateToolButtons(final boolean byUserAction) {
		if (byUserAction) {
			if (editor.mode == 0) {
				brushSettingsGroup.setVisibility(View.VISIBLE);
				shapeSettingsGroup.setVisibility(View.GONE);
			} else {
				brushSettingsGroup.setVisibility(View.GONE);
				shapeSettingsGroup.setVisibility(View.VISIBLE);
			}
			if (editor.mode == 0 && editor.brushTool.mode == BrushSettings.BrushMode.ERASE) {
				eraseButton.isSelected();
			}
			if (editor.mode == 0 && editor.brushTool.mode == BrushSettings.BrushMode.DRAW) {
				brushButton.isSelected();
			}
			if (editor.mode == 1) {
				shapeButton.isSelected();
			}
		}
		eraseButton.setSelected(editor.mode == 0 && editor.brushTool.mode == BrushSettings.BrushMode.ERASE);
		brushButton.setSelected(editor.mode == 0 && editor.brushTool.mode == BrushSettings.BrushMode.DRAW);
		shapeButton.setSelected(editor.mode == 1);
	}

	@Override
	public void onActivityCreated(final Bundle bundle) {
		final EditorSession holder;
		final OverlayLayer session;
		FileBackedBitmap source;
		Bitmap bitmap;
		final int max;
		Bitmap bitmap2;
		super.onActivityCreated(bundle);
		// Cast to EditorSession below; its editor's selected overlay layer is the one this
		// fragment edits.
		final ControlsBar host = this.host;
		if (host != null) {
			holder = (EditorSession) host;
			session = holder.editor.selected;
			if (session != null) {
				this.session = session;
				// Marks the layer as being edited and stops the editor view from handling overlay
				// touches, so gestures go to the mask editor; onDetach reverses both.
				session.state.enabled = true;
				holder.view.setDisableOverlayTouchProcessing(true);
				holder.view.invalidate();
				final PaintEditor editor = new PaintEditor();
				editor.bounds = new RectF();
				editor.matrix = new Matrix();
				editor.bitmapPaint = new Paint();
				// bitmapPaint uses SRC so what it draws replaces destination pixels, drawPaint
				// blends strokes with SRC_OVER, erasePaint's DST_OUT removes destination alpha
				// where it paints, and fillPaint's XOR is used by the invert button.
				editor.bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
				editor.drawPaint = new Paint();
				editor.drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
				final Paint srcOutPaint = new Paint();
				srcOutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
				editor.erasePaint = new Paint();
				editor.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
				editor.fillPaint = new Paint();
				editor.fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
				// The history is attached to the editor and gets its own empty undo and redo
				// stacks before it is stored on the editor.
				final History history = new History();
				history.attach(editor);
				history.undoStack = new Stack<History.HistoryEntry>();
				history.redoStack = new Stack<History.HistoryEntry>();
				editor.history = history;
				history.listener = new UndoRedoEnabler(editor);
				// Brush defaults are erase mode, size 0.5, full opacity and hardness 0.5, each a
				// fraction of its seek bar's maximum. updateTools runs after each change; only the
				// opacity change passes false, as the opacity seek bar handler also does.
				final BrushSettings brushTool = new BrushSettings();
				brushTool.attach(editor);
				brushTool.mode = BrushSettings.BrushMode.ERASE;
				editor.brushTool = brushTool;
				brushTool.size = 0.5f;
				brushTool.updateTools(true);
				editor.brushTool.opacity = 1.0f;
				editor.brushTool.updateTools(false);
				editor.brushTool.hardness = 0.5f;
				editor.brushTool.updateTools(true);
				// The shape tool starts as an erasing rectangle with hardness 0.5.
				final ShapeSettings maskTool = new ShapeSettings();
				maskTool.hardness = 0.5f;
				maskTool.type = ShapeSettings.ShapeType.RECTANGLE;
				maskTool.mode = ShapeSettings.ShapeMode.ERASE;
				maskTool.attach(editor);
				editor.maskTool = maskTool;
				editor.commands = new CommandStack(0);
				// Editing starts in brush mode, mode 0.
				editor.setMode(0, false);
				this.editor = editor;
				editor.host = host;
				// Registers for canvas updates, which arrive in onEditorUpdated; onDetach removes
				// this listener.
				holder.editor.canvasState.listeners.add(this);
				final RectF rectF2 = new RectF();
				// rectF2 receives the layer's bounds. They set the size of a new mask bitmap and
				// give the aspect ratio the existing mask is checked against.
				session.computeBounds(rectF2);
				final OverlayLayer session2 = this.session;
				if (session2.mask != null) {
					source = session2.mask.source;
					// ensureBitmapLoaded is called before every read of source.bitmap, which can
					// still be null afterwards.
					source.ensureBitmapLoaded();
					bitmap = source.bitmap;
				} else {
					bitmap = null;
				}
				// With no mask, or a mask whose bitmap did not load, editing starts from a new
				// bitmap sized to the layer bounds.
				if (bitmap == null) {
					this.editor.bitmap = PaintEditor.createBoundsBitmap(rectF2);
					this.editor.initBitmaps();
				} else {
					this.editor.modified = true;
					// Works out the width the mask would need to match the bounds' aspect ratio at
					// its current height. For bounds of 300 by 150 and a mask 400 pixels high,
					// this gives 2.0 × 400 = 800, so an 800-wide mask is reused and any other
					// width is redrawn into a bitmap sized to the bounds.
					max = Math.round(rectF2.width() / rectF2.height() * bitmap.getHeight());
					if (bitmap.getWidth() != max) {
						bitmap2 = PaintEditor.createBoundsBitmap(rectF2);
						final BitmapShaderDrawer mask = this.session.mask;
						source = mask.source;
						source.ensureBitmapLoaded();
						if (source.bitmap != null) {
							final Canvas canvas = new Canvas(bitmap2);
							// Clears the new bitmap to transparent before the old mask is painted
							// into it.
							canvas.drawColor(0, PorterDuff.Mode.CLEAR);
							source.ensureBitmapLoaded();
							final float n = source.bitmap.getWidth();
							source.ensureBitmapLoaded();
							final RectF rectF3 = new RectF(0.0f, 0.0f, n, source.bitmap.getHeight());
							final float n2 = bitmap2.getWidth();
							final float n3 = bitmap2.getHeight();
							final RectF rectF4 = new RectF(0.0f, 0.0f, n2, n3);
							final Matrix matrix = new Matrix();
							// Maps the old mask's full rectangle onto the new bitmap using the
							// mask's own scaleToFit rule. drawPaint then fills the whole canvas
							// through a clamped shader, so any area outside the mapped image takes
							// the mask's edge pixels.
							matrix.setRectToRect(rectF3, rectF4, mask.scaleToFit);
							final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
							source.ensureBitmapLoaded();
							final Shader shader = new BitmapShader(source.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
							shader.setLocalMatrix(matrix);
							paint.setShader(shader);
							canvas.drawPaint(paint);
						}
						this.editor.bitmap = bitmap2;
						this.editor.initBitmaps();
					} else {
						// The aspect ratio already matches, so the mask's loaded bitmap is handed
						// to the editor as is.
						Bitmap current = null;
						final BitmapShaderDrawer mask = this.session.mask;
						if (mask != null) {
							source = mask.source;
							source.ensureBitmapLoaded();
							current = source.bitmap;
						}
						this.editor.bitmap = current;
						this.editor.initBitmaps();
					}
				}
				// Callbacks into this fragment: the invert handler uses FragmentBitmapListener to
				// refresh the tool buttons and calls MaskUpdateListener with the changed bitmap.
				this.editor.viewListener = new FragmentMaskListener(this);
				this.editor.fragmentHost = new FragmentBitmapListener(this);
				this.editor.bitmapListener = new MaskUpdateListener(this, host);
				final History history2 = this.editor.history;
				// stepLimit records the undo depth at the moment editing starts; onHiddenChanged
				// resets it the same way when the fragment is shown again.
				history2.stepLimit = history2.undoStack.size();
				this.maskEditor.setMaskEditor(this.editor);
				this.editor.editorView = this.maskEditor;
				this.undoButton.setEnabled(!this.editor.history.undoStack.isEmpty());
				// Seek bars show each setting as a share of their maximum: size 0.5 on a bar whose
				// maximum is 100 gives progress 50.
				this.brushSizeSeekBar.setProgress((int) (this.editor.brushTool.size * this.brushSizeSeekBar.getMax()));
				this.opacitySeekBar.setProgress((int) (this.editor.brushTool.opacity * this.opacitySeekBar.getMax()));
				this.hardnessSeekBar.setProgress((int) (this.editor.brushTool.hardness * this.hardnessSeekBar.getMax()));
				this.shapeHardnessSeekBar.setProgress((int) (this.editor.maskTool.hardness * this.shapeHardnessSeekBar.getMax()));
				final boolean canUndo = !this.editor.history.undoStack.isEmpty();
				if (this.undoButton != null) {
					this.undoButton.setEnabled(canUndo);
				}
				// Passing false leaves the settings groups as the layout set them and only updates
				// which tool button is selected; the brush preview stays hidden until a slider is
				// dragged.
				this.updateToolButtons(false);
				this.setPreviewVisible(false);
			}
			// With no selected layer there is nothing to edit, so the fragment removes itself.
			if (this.session == null) {
				this.closeFragment();
			}
		} else {
			this.closeFragment();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
		return layoutInflater.inflate(R.layout.fragment_brush, viewGroup, false);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Without a host nothing was set up, so cleanup ends after the superclass call.
		if (host == null) {
			return;
		}
		if (session != null) {
			session.state.enabled = false;
		}
		((EditorSession) host).editor.canvasState.listeners.remove(this);
		((EditorSession) host).view.setDisableOverlayTouchProcessing(false);
		((EditorSession) host).view.invalidate();
		if (dismissListener != null) {
			dismissListener.run();
		}
		if (sessionHolder != null) {
			final OverlayLayer layer = session;
			final AddTextPanel panel = sessionHolder.panel;
			// Saves only when a layer exists and the removal did not go through closeFragment.
			if (layer != null && !fragmentRemoved) {
				final String draftName = ((EditorSession) panel.host).editor.projectId;
				final BitmapShaderDrawer mask = layer.mask;
				if (mask != null) {
					final FileBackedBitmap source = mask.source;
					source.ensureBitmapLoaded();
					// Save the edited mask once, if it changed
					if (source.bitmap != null && layer.mask.dirty.compareAndSet(true, false)) {
						// A mask without a file path is given a new media path in this draft
						// before the background saver writes it.
						if (TextUtils.isEmpty(layer.mask.source.filePath)) {
							layer.mask.source.filePath = DraftFiles.newMediaPath(draftName);
						}
						new RawBitmapSaver(layer.mask.source).execute(new Void[0]);
					}
				}
			}
			// Clearing the holder here, and host and session below, means a second detach does
			// nothing beyond the superclass call.
			sessionHolder = null;
		}
		host = null;
		session = null;
	}

	@Override
	public void onEditorUpdated() {
		// Rebuilds the brush tools and redraws when the canvas state changes; nothing happens
		// while no editor exists.
		final PaintEditor editor = this.editor;
		if (editor != null) {
			editor.brushTool.updateTools(true);
			editor.invalidateView();
		}
	}

	@Override
	public void onHiddenChanged(final boolean b) {
		super.onHiddenChanged(b);
		// When the fragment is shown again, the current undo depth becomes the new stepLimit.
		if (!b) {
			final History history = editor.history;
			history.stepLimit = history.undoStack.size();
		}
	}

	@Override
	public void onViewCreated(final View view, final Bundle bundle) {
		super.onViewCreated(view, bundle);
		maskEditor = (MaskEditorView) view.findViewById(R.id.mask_editor_view);
		this.maskEditor.setLayerType(View.LAYER_TYPE_SOFTWARE, (Paint) null);
		this.topPanel = view.findViewById(R.id.brush_top_panel);
		// The top panel and the settings panel consume every touch, so strokes cannot start
		// beneath them.
		this.topPanel.setOnTouchListener(new TopPanelTouchBlocker());
		this.bottomPanel = view.findViewById(R.id.brush_bottom_panel);
		this.settingsPanel = view.findViewById(R.id.brush_settings_view);
		this.settingsPanel.setOnTouchListener(new SettingsTouchBlocker());
		this.topPanel.findViewById(R.id.btn_brush_cancel).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
			public void onClick(final View view) {
				// ResetCanvasTask clears the shape anchor and the overlay, rebuilds the history in
				// the background and then calls closeFragment, so cancelling closes without saving
				// the mask.
				final ResetCanvasTask fragment;
				fragment = new ResetCanvasTask(BrushFragment.this);
				final History history = editor.history;
				// If there is any undo or redo entry, the user has to confirm first; otherwise the
				// reset runs at once.
				if (!history.undoStack.isEmpty() | !history.redoStack.isEmpty()) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 0);
					builder.setTitle(R.string.gen_warning);
					builder.setMessage(R.string.gen_are_you_sure_close);
					builder.setPositiveButton(R.string.gen_yes, new ConfirmCloseAction(fragment)).setNegativeButton(R.string.gen_no, null).show();
					return;
				}
				fragment.run();
			}
		});
		(this.undoButton = this.topPanel.findViewById(R.id.btn_brush_undo)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
			public void onClick(final View view) {
				final PaintEditor editor = BrushFragment.this.editor;
				// Undo first deals with unfinished work. A placed shape anchor in shape mode, or
				// pending brush strokes, leads to a clearHistory call and a redraw of the mask,
				// and no entry is popped.
				if (editor.mode == 1 && (editor.maskTool.anchor != null)) {
					(BrushFragment.this.editor.history).clearHistory();
					BrushFragment.this.editor.drawMask();
					BrushFragment.this.maskEditor.invalidate();
					BrushFragment.this.editor.notifyBitmapChanged();
					return;
				}
				if (!editor.brushTool.strokes.isEmpty()) {
					(BrushFragment.this.editor.history).clearHistory();
					BrushFragment.this.editor.drawMask();
					BrushFragment.this.maskEditor.invalidate();
					BrushFragment.this.editor.notifyBitmapChanged();
					return;
				}
				final History history = (BrushFragment.this.editor).history;
				final Stack<History.HistoryEntry> undoStack = history.undoStack;
				if (!undoStack.isEmpty()) {
					// Otherwise the newest entry is popped and the current pixels of its region,
					// taken from sourceBitmap, are pushed as a redo entry. The region is then
					// cleared and the snapshot drawn back at its top-left corner.
					final History.HistoryEntry e = undoStack.pop();
					history.redoStack.push(History.createEntry(history.sourceBitmap, e.region, e.label));
					e.cachedBitmap.ensureBitmapLoaded();
					final Bitmap bitmap = e.cachedBitmap.bitmap;
					// If the snapshot bitmap does not load, the entry still moves to the redo
					// stack but the pixels stay as they are; undo/redo listeners are notified in
					// both cases.
					if (bitmap != null) {
						history.canvas.drawRect(e.region, history.clearPaint);
						history.canvas.drawBitmap(bitmap, e.region.left, e.region.top, history.copyPaint);
						history.editor.resetMask();
						history.editor.notifyBitmapChanged();
					}
					history.notifyUndoRedoChanged();
				}
			}
		});
		this.topPanel.findViewById(R.id.btn_brush_reset).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
			public void onClick(final View view) {
				final ResetDialogListener listener = new ResetDialogListener(BrushFragment.this);
				final AlertDialog.Builder builder = new AlertDialog.Builder(((EditorSession) host).activity, 0);
				builder.setTitle(R.string.gen_warning);
				builder.setMessage(R.string.gen_are_you_sure);
				builder.setPositiveButton(R.string.gen_yes, new ConfirmResetAction(listener)).setNegativeButton(R.string.gen_no, null).show();
			}
		});
		this.topPanel.findViewById(R.id.btn_brush_done).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
			public void onClick(final View view) {
				final Fragment fragment = BrushFragment.this;
				final Activity activity = fragment.getActivity();
				// Removes the fragment as closeFragment does, but without setting fragmentRemoved,
				// so onDetach saves a changed mask.
				if (activity != null && !activity.isFinishing()) {
					final FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
					final FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.remove(fragment);
					transaction.commit();
					fragmentManager.executePendingTransactions();
				}
			}
		});
		this.brushSettingsGroup = this.settingsPanel.findViewById(R.id.brush_settings);
		this.shapeSettingsGroup = this.settingsPanel.findViewById(R.id.shape_settings);
		(this.eraseButton = this.bottomPanel.findViewById(R.id.button_erase)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
			public void onClick(final View view) {
				// Erase and brush both use mode 0 and differ only in brushTool.mode, which is set
				// before setMode runs.
				editor.brushTool.mode = BrushSettings.BrushMode.ERASE;
				editor.setMode(0, true);
			}
		});
		(this.brushButton = this.bottomPanel.findViewById(R.id.button_brush)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
			public void onClick(final View view) {
				editor.brushTool.mode = BrushSettings.BrushMode.DRAW;
				editor.setMode(0, true);
			}
		});
		(this.shapeButton = this.bottomPanel.findViewById(R.id.button_shape)).setVisibility(View.GONE);
		this.shapeButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
			public void onClick(final View view) {
				editor.setMode(1, true);
			}
		});
		this.bottomPanel.findViewById(R.id.button_invert).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
			public void onClick(final View view) {
				final PaintEditor editor = BrushFragment.this.editor;
				editor.drawMask();
				// Snapshots the full bitmap as an "invert" history entry, then fills it with
				// opaque white (-1 is 0xFFFFFFFF) and draws the mask over it with XOR. On an
				// opaque destination, XOR leaves alpha equal to 1 minus the source alpha, so
				// opaque mask pixels become transparent and transparent ones stay white.
				final Rect region = new Rect(0, 0, editor.bitmap.getWidth(), editor.bitmap.getHeight());
				editor.pushHistory(editor.bitmap, region, "invert");
				editor.bitmapCanvas.drawColor(-1, PorterDuff.Mode.SRC);
				editor.bitmapCanvas.drawBitmap(editor.maskBitmap, 0.0f, 0.0f, editor.fillPaint);
				editor.resetMask();
				// Flips the active tool's mode between ERASE and DRAW and toggles editor.enabled,
				// so a second invert restores both.
				if (editor.mode == 0) {
					final BrushSettings brushTool = editor.brushTool;
					BrushSettings.BrushMode mode;
					if (brushTool.mode == BrushSettings.BrushMode.ERASE) {
						mode = BrushSettings.BrushMode.DRAW;
					} else {
						mode = BrushSettings.BrushMode.ERASE;
					}
					brushTool.mode = mode;
				} else {
					final ShapeSettings maskTool = editor.maskTool;
					ShapeSettings.ShapeMode mode2;
					if (maskTool.mode == ShapeSettings.ShapeMode.ERASE) {
						mode2 = ShapeSettings.ShapeMode.DRAW;
					} else {
						mode2 = ShapeSettings.ShapeMode.ERASE;
					}
					maskTool.mode = mode2;
					maskTool.update();
				}
				editor.enabled = !editor.enabled;
				// Notifies the mask listener of the new pixels and, if the fragment is still
				// added, moves the tool buttons to the flipped mode.
				if (editor.bitmapListener != null) {
					((MaskUpdateListener) editor.bitmapListener).onBitmapChanged(editor.bitmap);
				}
				if (editor.fragmentHost != null) {
					final BrushFragment fragment = ((FragmentBitmapListener) editor.fragmentHost).fragment;
					if (fragment.isAdded()) {
						fragment.updateToolButtons(false);
					}
				}
			}
		});
		this.brushPreview = view.findViewById(R.id.brush_preview);
		this.brushPreview.setLayerType(View.LAYER_TYPE_SOFTWARE, (Paint) null);
		this.brushSizeSeekBar = (EditorSeekBar) view.findViewById(R.id.seeBar_brush_size);
		this.brushSizeLabel = (TextView) view.findViewById(R.id.lbl_brush_size);
		this.brushSizeSeekBar.setDelegate((EditorSeekBar.SeekListener) new EditorSeekBar.SeekListener() {
			public void onValueChanged(final int n, final int n2) {
				// The brush preview shows while a slider is being dragged and is hidden in
				// onTrackingStopped.
				setPreviewVisible(true);
				final BrushSettings brushTool = editor.brushTool;
				// Progress divided by the maximum gives a fraction from 0 to 1. The label shows 1
				// when progress is 0, and the preview radius is half of progress plus one, so
				// progress 9 gives 5.0.
				brushTool.size = n2 / (float) brushSizeSeekBar.getMax();
				brushTool.updateTools(true);
				maskEditor.invalidate();
				brushSizeLabel.setText((CharSequence) String.valueOf((n2 == 0) ? 1 : n2));
				brushPreview.setRadius((n2 + 1) / 2.0f);
			}

			public void onTrackingStopped() {
				setPreviewVisible(false);
			}
		});
		this.opacitySeekBar = (EditorSeekBar) view.findViewById(R.id.seekBar_brush_opacity);
		this.opacityLabel = (TextView) view.findViewById(R.id.lbl_brush_opacity);
		this.opacitySeekBar.setDelegate((EditorSeekBar.SeekListener) new EditorSeekBar.SeekListener() {
			public void onValueChanged(final int n, final int n2) {
				setPreviewVisible(true);
				final BrushSettings brushTool = editor.brushTool;
				// Opacity is the only brush setting that calls updateTools(false); the preview
				// receives the raw progress value.
				brushTool.opacity = n2 / (float) BrushFragment.this.opacitySeekBar.getMax();
				brushTool.updateTools(false);
				maskEditor.invalidate();
				opacityLabel.setText((CharSequence) String.valueOf(n2));
				brushPreview.setOpacity(n2);
			}

			public void onTrackingStopped() {
				setPreviewVisible(false);
			}
		});
		this.hardnessSeekBar = (EditorSeekBar) view.findViewById(R.id.seekBar_brush_hardness);
		this.hardnessLabel = (TextView) view.findViewById(R.id.lbl_brush_hardness);
		this.hardnessSeekBar.setDelegate((EditorSeekBar.SeekListener) new EditorSeekBar.SeekListener() {
			public void onValueChanged(final int n, final int n2) {
				setPreviewVisible(true);
				final BrushSettings brushTool = editor.brushTool;
				// Hardness works like size: a fraction of the maximum, updateTools(true), and the
				// raw progress passed to the preview.
				brushTool.hardness = n2 / (float) hardnessSeekBar.getMax();
				brushTool.updateTools(true);
				maskEditor.invalidate();
				hardnessLabel.setText((CharSequence) String.valueOf(n2));
				brushPreview.setHardness(n2);
			}

			public void onTrackingStopped() {
				setPreviewVisible(false);
			}
		});
		(this.rectShapeButton = view.findViewById(R.id.shape_rect)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
			public void onClick(final View view) {
				// Each shape type and shape mode button updates maskTool, redraws, and then
				// resyncs the selected state of its pair of buttons.
				final ShapeSettings maskTool = editor.maskTool;
				maskTool.type = ShapeSettings.ShapeType.RECTANGLE;
				maskTool.update();
				maskEditor.invalidate();
				updateShapeSelection(BrushFragment.this);
			}
		});
		(this.ovalShapeButton = view.findViewById(R.id.shape_oval)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
			public void onClick(final View view) {
				final ShapeSettings maskTool = editor.maskTool;
				maskTool.type = ShapeSettings.ShapeType.ELLIPSE;
				maskTool.update();
				maskEditor.invalidate();
				updateShapeSelection(BrushFragment.this);
			}
		});
		this.eraseModeButton = view.findViewById(R.id.shape_erase_mode);
		this.eraseModeButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
			public void onClick(final View view) {
				final ShapeSettings maskTool = editor.maskTool;
				maskTool.mode = ShapeSettings.ShapeMode.ERASE;
				maskTool.update();
				maskEditor.invalidate();
				updateModeSelection(BrushFragment.this);
			}
		});
		this.drawModeButton = view.findViewById(R.id.shape_draw_mode);
		this.drawModeButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
			public void onClick(final View view) {
				final ShapeSettings maskTool = editor.maskTool;
				maskTool.mode = ShapeSettings.ShapeMode.DRAW;
				maskTool.update();
				maskEditor.invalidate();
				updateModeSelection(BrushFragment.this);
			}
		});
		this.shapeHardnessSeekBar = view.findViewById(R.id.shape_hardness);
		this.shapeHardnessSeekBar.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
				final ShapeSettings maskTool = editor.maskTool;
				// Shape hardness is also a fraction of the bar's maximum, while the bar's value
				// label shows the raw progress.
				maskTool.hardness = n / (float) seekBar.getMax();
				maskTool.update();
				maskEditor.invalidate();
				shapeHardnessSeekBar.setValue(String.valueOf(n));
			}

			public void onStartTrackingTouch(final SeekBar seekBar) {
			}

			public void onStopTrackingTouch(final SeekBar seekBar) {
			}
		});
	}

	/**
	 * Uses GONE rather than INVISIBLE, so the hidden preview takes up no layout space.
	 */
	public void setPreviewVisible(final boolean b) {
		int visibility;
		if (b) {
			visibility = View.VISIBLE;
		} else {
			visibility = View.GONE;
		}
		brushPreview.setVisibility(visibility);
	}
}
