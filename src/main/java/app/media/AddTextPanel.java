/*
 * Drives the bar of buttons for adding and editing text overlays in an editor session, and a
 * separate text-edit panel built in the constructor. setMainView has to run before any click or
 * styles-mode change, because it looks up the buttons, inserts a delete button after copy and
 * hooks the history change listener. onClick sends each button to its own branch: new text goes
 * through addNewText, copy records an add in history, and undo and redo move actions between the
 * history's two deques and queue a DraftSaveTask for persistent actions. The brush and crop
 * screens open as fragments. Each use of controlsBar casts it to EditorSession, so this panel
 * needs that host.
 */
package app.media;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.lib.editorextra.OverlayParentView;
import com.solsavex.addtext.ui.editor.OverlayController;
import com.solsavex.addtext.ui.editor.ToolsPanel;
import com.text.photoeditor.R;

import tasks.TextureUpdateTask;
import tasks.TaskResult;
import brush.BrushFragment;
import app.crop.CropListener;
import app.util.ListUtils;
import app.crop.CropFragment;
import app.editor.panel.ControlsBar;
import panel.ToolType;
import app.editor.panel.RenderSurface;
import app.editor.panel.TextTool;
import app.editor3.ModelBinder;
import app.editor3.TextToolsPanel;
import app.editor3.ToolActionListener;
import app.editor4.BackgroundExecutor;
import app.editor4.MainApplication;
import app.editor4.ViewSlot;
import app.editor5.EditorToolbar;
import transform.ContentSize;
import transform.DrawContext;
import app.action.Action;
import app.history.HistoryManager;
import history.AddAction;
import app.history.PersistentAction;
import app.layer.BitmapItem;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import app.ui.AutoWidthPopupWindow;
import app.ui.TopMenuAdapter;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AddTextPanel extends ViewSlot implements View.OnClickListener, ToolSession, TextureUpdateTask.PanelHost {

	/**
	 * Pixel offset by which a copied layer is shifted on both axes, taken from
	 * DensityUtils.dpToPx(20.0F).
	 */
	public final float margin;
	public final ControlsBar controlsBar;
	/**
	 * The constructor stores a ModelBinder here, and confirmAdd casts it back to reach the owning
	 * toolbar.
	 */
	public final TextPanelListener listener;
	/**
	 * Temporary view placed in the layout; it is taken out of its parent and set to null when
	 * add-text is tapped or when the OverlayRemoveListener animation ends.
	 */
	public FrameLayout pendingView;
	/**
	 * Holds transient views over the editor. clearOverlays empties it, and most buttons treat a
	 * tap that removed something as used up.
	 */
	public final OverlayParentView overlayParent;

	public interface TextPanelListener {}

	// UI Components
	public final com.solsavex.addtext.ui.editor.AddTextPanel editPanel;
	/**
	 * Null until setMainView looks them up by id, so click handling and setStylesMode depend on
	 * that call having happened.
	 */
	public View addTextButton, otherButton, copyButton, doneButton, undoButton, redoButton, styleButton, brushButton;
	/** Enabled while a layer is selected (see OverlayController.SelectionNotifier). */
	public View deleteButton;

	/**
	 * True while the style grid replaces the tool bar; both done and back leave this mode before
	 * doing anything else.
	 */
	public boolean stylesVisible;
	/**
	 * Set by confirmAdd. setPanelVisible(false) reselects it, or drops it when it is no longer in
	 * the editor's overlay list.
	 */
	public OverlayLayer lastSelectedText;

	/**
	 * The host is stored twice, as controlsBar and as host. A ViewStub leaves the hierarchy once
	 * inflated, so a later findViewById returns null and the stub is not inflated a second time.
	 */
	public AddTextPanel(ControlsBar host, ModelBinder listener, OverlayParentView parent) {
		this.listener = listener;
		this.controlsBar = host;
		this.host = host;
		this.overlayParent = parent;
		margin = DensityUtils.dpToPx(20.0F);

		ViewStub add_text_stub = (ViewStub) ((EditorSession) controlsBar).activity.findViewById(R.id.add_text_stub);
		if (add_text_stub != null) {
			add_text_stub.inflate();
		}

		editPanel = new com.solsavex.addtext.ui.editor.AddTextPanel();
		editPanel.handler = new Handler(new com.solsavex.addtext.ui.editor.AddTextPanel.HideHandler(editPanel));
		editPanel.mCtrl = host;
		editPanel.bindViews();
		editPanel.lastHeight = editPanel.getContentHeight();
		// The update task calls back into this panel through TextureUpdateTask.PanelHost.
		editPanel.runnable = new TextureUpdateTask(2, this, host);
	}

	@Override
	public final void setMainView(View view) {
		mainView = view;
		panelView = view;
		onViewChanged(view);
		// The lookup runs only when addTextButton is missing or detached, meaning its parent or
		// grandparent is null. Calling again with the same attached view therefore adds no second
		// delete button.
		if (addTextButton == null || addTextButton.getParent() == null || addTextButton.getParent().getParent() == null) {
			addTextButton = mainView.findViewById(R.id.add_txt_btn);
			otherButton = mainView.findViewById(R.id.add_other);
			copyButton = mainView.findViewById(R.id.overlay_copy);
			doneButton = mainView.findViewById(R.id.add_txt_done);
			undoButton = mainView.findViewById(R.id.action_undo);
			redoButton = mainView.findViewById(R.id.action_redo);
			styleButton = mainView.findViewById(R.id.style_button);
			brushButton = mainView.findViewById(R.id.ov_brush);
			// The delete button goes right after the copy button, in the same bar.
			Button delete = new Button(mainView.getContext(), null, android.R.attr.borderlessButtonStyle);
			delete.setText(R.string.gen_delete);
			ViewGroup bar = (ViewGroup) copyButton.getParent();
			// Inserted directly after copy: if copy is child 2 of the bar, delete becomes child 3
			// and the later children move right by one.
			bar.addView(delete, bar.indexOfChild(copyButton) + 1);
			delete.setOnClickListener(this);
			deleteButton = delete;

			addTextButton.setOnClickListener(this);
			doneButton.setOnClickListener(this);
			copyButton.setOnClickListener(this);
			undoButton.setOnClickListener(this);
			redoButton.setOnClickListener(this);
			otherButton.setOnClickListener(this);
			styleButton.setOnClickListener(this);
			brushButton.setOnClickListener(this);
			if (controlsBar instanceof PreviewEditorSession) {
				styleButton.setVisibility(View.GONE);
				brushButton.setVisibility(View.GONE);
				otherButton.setVisibility(View.GONE);
			}
		}
		// Runs on every call. It replaces the history's change listener with one bound to this
		// panel and enables undo and redo from the current stack sizes.
		HistoryManager manager = ((EditorSession) controlsBar).history;
		manager.changeListener = new SessionCallback(this);
		undoButton.setEnabled(manager.undoStack.size() > 0);
		redoButton.setEnabled(!manager.redoStack.isEmpty());
	}

	@Override
	public final void onCloseRequested() {
		// Closing the panel commits the current text, as the done button does.
		confirmAdd();
	}

	/**
	 * When the canvas is zoomed or panned, i.e. matrix differs from baseMatrix, the editor is
	 * reset first so the new text is placed on the base view.
	 */
	public final void addNewText() {
		EditorSession session = (EditorSession) this.controlsBar;
		ContentSize canvasState = session.editor.canvasState;
		if (!canvasState.matrix.equals(canvasState.baseMatrix)) {
			session.editor.reset();
		}
		OverlayController controller = session.editor;
		DrawContext layerContext = new DrawContext(controller.canvasState);
		// The empty text layer owns its own DrawContext. It is appended at the end (index =
		// current size), marked new and disabled, then opened in the edit panel with focus on the
		// text field when that field exists.
		TextOverlay addedOverlay = new TextOverlay("", layerContext, new TextOverlayStyle());
		layerContext.owner = addedOverlay;
		controller.addOverlay(addedOverlay, false, controller.overlays.size());
		addedOverlay.initEditing(0, 1, -1);
		addedOverlay.state.enabled = false;
		addedOverlay.isNew = true;
		editPanel.show(addedOverlay, true);
		View child = editPanel.editText;
		if (child != null) child.requestFocus();
		controller.editingOverlay = addedOverlay;
	}

	/**
	 * true only shows the bar. false picks a layer to select, or, with no overlays, hides the bar
	 * and starts a new text.
	 */
	public final void setPanelVisible(boolean visible) {
		if (visible) {
			mainView.setVisibility(View.VISIBLE);
		} else {
			EditorSession sesession = (EditorSession) controlsBar;
			int overlayCount = sesession.editor.overlays.size();
			if (overlayCount > 0) {
				OverlayLayer last = lastSelectedText;
				// Falls back to ListUtils.getFromEnd(1, overlays) when the remembered layer is
				// gone or unset.
				if (last == null || sesession.editor.overlays.indexOf(last) < 0) {
					lastSelectedText = null;
					last = ListUtils.getFromEnd(1, sesession.editor.overlays);
				}
				// Prefer an overlay that is active at the current time
				if (!last.lifeSpan.isActiveAt(sesession.view.presentationTime)) {
					ArrayList<OverlayLayer> overlays = sesession.editor.overlays;
					// Scans from the end and takes the first layer active at presentationTime; if
					// none is active, the earlier choice stays. Example: with [A, B, C], if C is
					// inactive and B is active, B is chosen.
					for (int i = overlays.size() - 1; i >= 0; i--) {
						OverlayLayer co = overlays.get(i);
						if (co.lifeSpan.isActiveAt(sesession.view.presentationTime)) {
							last = co;
							break;
						}
					}
				}
				mainView.setVisibility(View.VISIBLE);
				sesession.editor.selectOverlay(last, true, false);
				sesession.controller.m(last);
				SecondTextHintState tssInstance = SecondTextHintState.instance;
				// The hint is considered only while exactly one overlay exists and it has not been
				// shown. SecondTextHintState.instance must be non-null here.
				if (!tssInstance.hintShown && overlayCount == 1) {
					tssInstance.hintShown = true;
					// The flag is set and stored before the age check. A launch more than 5 days
					// (432,000,000 ms) after LaunchTime.launchDate therefore marks the hint shown
					// without ever posting it.
					MainApplication.instance.getSharedPreferences("locals.prefs", Context.MODE_PRIVATE).edit().putBoolean("second_text_hint", true).apply();
					if ((new Date().getTime() - LaunchTime.launchDate.getTime()) > TimeUnit.DAYS.toMillis(5)) return;
					// Posted 50 ms later on the bar's view.
					mainView.postDelayed(new PanelAction(0, this), 50);
				}
			} else {
				mainView.setVisibility(View.GONE);
				addNewText();
			}
		}
	}

	/**
	 * Returns true only when overlayParent had children and they were removed; callers use true to
	 * stop handling the tap.
	 */
	public final boolean clearOverlays() {
		ViewGroup vg = overlayParent;
		if (vg.getChildCount() > 0) {
			vg.removeAllViews();
			return true;
		}
		return false;
	}

	@Override
	public final void onClick(View v) {
		if (v == addTextButton) {
			if (clearOverlays()) return;
			// Removes any pending view before the new text is created.
			if (pendingView != null) {
				ViewGroup parent = (ViewGroup) pendingView.getParent();
				if (parent != null) parent.removeView(pendingView);
				pendingView = null;
			}
			((EditorSession) controlsBar).controller.l();
			addNewText();
		} else if (v == doneButton) {
			if (clearOverlays()) return;
			if (stylesVisible) setStylesMode(false); else confirmAdd();
		} else if (v == copyButton) {
			EditorSession session = (EditorSession) controlsBar;
			OverlayLayer layer = session.editor.selected;
			if (layer != null) {
				OverlayLayer copy = session.editor.duplicate(layer);
				session.editor.addOverlay(copy, true, session.editor.overlays.size());
				if (layer.lifeSpan.isActiveAt(session.view.presentationTime)) {
					copy.transformState.shiftX(margin);
					copy.transformState.shiftY(margin);
				}
				session.history.recordAdd(copy, session.editor.overlays.size() - 1);
			}
		} else if (v == deleteButton) {
			EditorSession session = (EditorSession) controlsBar;
			OverlayLayer layer = session.editor.selected;
			if (layer != null) {
				// An add entry at the layer's index lets undo put it back.
				HistoryManager manager = session.history;
				AddAction addAction = new AddAction();
				addAction.overlay = layer;
				// Read before removeOverlay, while the layer is still in the list.
				addAction.index = session.editor.overlays.indexOf(layer);
				addAction.sequence = manager.nextId;
				manager.push(addAction);
				session.editor.removeOverlay(layer, true);
			}
		} else if (v == redoButton) {
			HistoryManager manager = ((EditorSession) controlsBar).history;
			// Both deques keep their newest entry at the front. Redo takes the head of redoStack
			// and puts it on the head of undoStack, and undo does the reverse. Listeners are
			// notified after each move.
			if (!manager.redoStack.isEmpty()) {
				Action action = manager.redoStack.removeFirst();
				action.redo();
				manager.undoStack.addFirst(action);
				manager.notifyChanged();
				if (action instanceof PersistentAction) {
					EditorSession session = (EditorSession) manager.host;
					// Persistent actions rewrite the draft on the background executor without
					// writing overlay files (saveProject is false).
					TaskResult.run(new DraftSaveTask(session, false), BackgroundExecutor.background);
				}
			}
		} else if (v == undoButton) {
			HistoryManager manager = ((EditorSession) controlsBar).history;
			if (manager.undoStack.size() > 0) {
				Action action = manager.undoStack.removeFirst();
				action.undo();
				manager.redoStack.addFirst(action);
				manager.notifyChanged();
				if (action instanceof PersistentAction) {
					EditorSession session = (EditorSession) manager.host;
					TaskResult.run(new DraftSaveTask(session, false), BackgroundExecutor.background);
				}
			}
		} else if (v == otherButton) {
			if (clearOverlays()) return;
			EditorSession session = (EditorSession) controlsBar;
			// The popup holds a single Photo entry; PopupItemClickHandler handles the tap.
			TopMenuAdapter adapterNew = new TopMenuAdapter(session.activity);
			adapterNew.add(new TopMenuAdapter.MenuItem2(R.drawable.ic_image_outline_24dp, R.id.editor_item_popup_photo, session.activity.getString(R.string.gen_photo)));
			PopupItemClickHandler adapterItemClickListener = new PopupItemClickHandler(this);
			AutoWidthPopupWindow listPopup = new AutoWidthPopupWindow(session.activity);
			listPopup.setOnItemClickListener(adapterItemClickListener);
			listPopup.setAnchorView(otherButton);
			listPopup.setAdapter(adapterNew);
			listPopup.setModal(true);
			listPopup.show();
		} else if (v == styleButton) {
			if (clearOverlays()) return;
			setStylesMode(true);
		} else if (v == brushButton) {
			// Unlike the other buttons, the result is ignored, so the brush screen still opens
			// after transient views are removed.
			clearOverlays();
			EditorSession session = (EditorSession) controlsBar;
			// Opens only for a selected layer, and returns if a fragment with the brush tag is
			// already present, so two brush screens never stack.
			if (session.editor.selected != null) {
				int fragmentContainerId = android.R.id.content;
				String fragTag = "TAG_TEXT_BRUSH_FRAGMENT";
				if (session.activity.getSupportFragmentManager().findFragmentByTag(fragTag) != null) return;
				BrushFragment brushFrag = new BrushFragment();
				brushFrag.host = controlsBar;
				// Lets the brush screen save the edited mask into this panel's draft when it closes.
				ExitHandler exitHandler = new ExitHandler();
				exitHandler.panel = this;
				brushFrag.sessionHolder = exitHandler;
				androidx.fragment.app.FragmentManager fm = session.activity.getSupportFragmentManager();
				fm.getClass();
				androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
				transaction.add(fragmentContainerId, brushFrag, fragTag);
				transaction.addToBackStack(null);
				// commitAllowingStateLoss lets the transaction go through even after the
				// activity's state is saved, at the cost of losing it on restore.
				transaction.commitAllowingStateLoss();
				app.editor5.OverlayController hostState = (app.editor5.OverlayController) session.controller;
				TextToolsPanel toolsPanel = hostState.toolsController;
				((EditorSession) toolsPanel.host).view.resetInteraction();
				TextTool page = toolsPanel.currentTool;
				if (page != null) {
					toolsPanel.closePage(page);
				}
				ToolsPanel optionsPanel = hostState.textController;
				ToolType option = optionsPanel.currentTool;
				if (option != null) {
					optionsPanel.closeOption(option);
				}
				brushFrag.dismissListener = new BrushDismissListener(this);
			}
		}
	}

	/**
	 * Finishes editing the selected layer and remembers it for setPanelVisible, then switches the
	 * owning toolbar with EditorTool.ADD_TEXT. With a null listener no mode switch happens.
	 */
	public final void confirmAdd() {
		EditorSession session = (EditorSession) controlsBar;
		OverlayLayer sel = session.editor.selected;
		if (sel != null) {
			lastSelectedText = sel;
			sel.finishEditing();
			session.view.invalidate();
		}
		session.controller.l();

		if (listener != null) {
			((EditorToolbar) ((ModelBinder) listener).owner).switchMode(EditorTool.ADD_TEXT);
		}
	}

	/**
	 * Returns true when back was consumed: first by closing a visible edit panel, then by leaving
	 * styles mode. Otherwise it returns false.
	 */
	public final boolean handleBack() {
		com.solsavex.addtext.ui.editor.AddTextPanel tp = editPanel;
		if (tp.panelView.getVisibility() == View.VISIBLE) {
			tp.close(true);
			return true;
		}
		if (stylesVisible) {
			setStylesMode(false);
			return true;
		}
		((EditorSession) controlsBar).controller.getClass();
		return false;
	}

	/**
	 * A null item does nothing. The index is -1 when the item is not in the overlay list, and it
	 * goes to the crop screen together with forSelectedBitmapOverlay.
	 */
	public final void openCropFragment(BitmapItem co1) {
		if (co1 == null) return;
		ControlsBar interactionHost = controlsBar;
		EditorSession session = (EditorSession) interactionHost;
		int index = session.editor.overlays.indexOf(co1);
		CropListener listener = new CropCallback(co1, this);
		CropFragment fragment = new CropFragment();
		fragment.session = interactionHost;
		fragment.listener = listener;
		Bundle args = new Bundle();
		args.putBoolean("forSelectedBitmapOverlay", true);
		args.putInt("selectedBitmapOverlayIndex", index);
		fragment.setArguments(args);
		androidx.fragment.app.FragmentManager fm = session.activity.getSupportFragmentManager();
		fm.getClass();
		androidx.fragment.app.FragmentTransaction aChild = fm.beginTransaction();
		aChild.add(R.id.root_view, fragment, "CROP_FRAGMENT");
		aChild.addToBackStack(null);
		aChild.commitAllowingStateLoss();
	}

	public final void setStylesMode(boolean on) {
		// Repeating the current mode does nothing, so the views are not toggled twice.
		if (stylesVisible == on) return;
		stylesVisible = on;
		// INVISIBLE rather than GONE keeps the buttons' space in the bar while styles show.
		int visibility = on ? View.INVISIBLE : View.VISIBLE;
		brushButton.setVisibility(visibility);
		addTextButton.setVisibility(visibility);
		styleButton.setVisibility(visibility);
		otherButton.setVisibility(visibility);
		app.editor5.OverlayController stateListener = (app.editor5.OverlayController) ((EditorSession) controlsBar).controller;
		TextToolsPanel toolsPanel = stateListener.toolsController;
		if (on) {
			ToolsPanel optionsPanel = stateListener.textController;
			ToolType option = optionsPanel.currentTool;
			if (option != null) optionsPanel.closeOption(option);
			if (optionsPanel.optionsView.getVisibility() == View.VISIBLE) optionsPanel.optionsView.setVisibility(View.GONE);
			toolsPanel.collapse();
			toolsPanel.loadingView.setVisibility(View.GONE);
			// The tool bar's height is saved before it is hidden, while getHeight still reports
			// its laid-out size.
			toolsPanel.savedPanelHeight = toolsPanel.toolBar.getHeight();
			toolsPanel.toolBar.setVisibility(View.GONE);
			View stylesView = toolsPanel.stylesView;
			stylesView.setVisibility(View.VISIBLE);
			RecyclerView recyclerView = (RecyclerView) stylesView.findViewById(R.id.styles_recycler);
			// The styles grid has 3 columns and gets a fresh RenderSurface adapter each time it
			// opens.
			recyclerView.setLayoutManager(new GridLayoutManager(stylesView.getContext(), 3));
			RenderSurface adapter = new RenderSurface();
			adapter.itemListener = new ToolActionListener(toolsPanel, adapter, recyclerView);
			recyclerView.setAdapter(adapter);
		} else {
			// When a font is still loading, the loading view and tool bar stay visible and the
			// open page stays. Otherwise the page is closed and the tool bar hidden.
			boolean hasFontLoading = ((EditorSession) toolsPanel.host).editor.getLoadingFont() != null;
			TextTool presenter = toolsPanel.currentTool;
			if (presenter != null) {
				if (hasFontLoading) toolsPanel.loadingView.setVisibility(View.VISIBLE); else toolsPanel.closePage(presenter);
			}
			toolsPanel.toolBar.setVisibility(hasFontLoading ? View.VISIBLE : View.GONE);
			View stylesView = toolsPanel.stylesView;
			stylesView.setVisibility(View.GONE);
			((RecyclerView) stylesView.findViewById(R.id.styles_recycler)).setAdapter(null);
		}
	}

	/** The view the panel was last given; a change installs a new selection controller. */
	public View selectedView;

	/** Called with each view the panel is given (setMainView). */
	public void onViewChanged(View view) {
	}

	/** While set, selection changes update only the buttons, not the tool panels. */
	public boolean toolsLocked;

	/** Shows the bitmap tools for a photo or sticker overlay. */
	public final void showStickerTools(BitmapItem item) {
		((EditorSession) controlsBar).controller.m(item);
	}

	/** The add-text session (= controlsBar). */
	public ControlsBar host;

	/** The panel's view (= mainView). */
	public View panelView;

	/** Marks add-text as the selected tool: the panel's view is shown. */
	public final void setSelected(boolean selected) {
		// Does nothing before setMainView has given the panel a view.
		if (mainView != null) mainView.setSelected(selected);
	}

	/** Result of the crop screen opened for a photo overlay: the overlay and this panel. */
	public static final class CropCallback implements CropListener {
		public final BitmapItem item;
		public final AddTextPanel panel;

		public CropCallback(BitmapItem item, AddTextPanel panel) {
			this.item = item;
			this.panel = panel;
		}
	}
}
