package app.media;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.internal.ads.s6_2;
import com.media.lib.editorextra.OverlayParentView;
import com.solsavex.addtext.ui.editor.EditorView;
import com.solsavex.addtext.ui.editor.OverlayController;
import com.solsavex.addtext.ui.editor.project.OverlayProjDataDeserializer;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.galtatec.FileBackedBitmap;
import app.common.ListHelper;
import app.config.AppContext;
import app.config.Prefs;
import app.editor.panel.ControlsBar;
import app.editor.panel.DefaultStylesTask;
import app.editor.panel.TextStyleStore;
import app.editor3.FontDownloadFragment;
import app.font.AnalyticsLogger;
import app.font2.FontLoadTask;
import app.font2.FontUtils;
import app.font2.GoogleFontsCache;
import app.geometry.OverlayGeometry;
import app.history.HistoryManager;
import app.layer.BackgroundLayer;
import app.layer.BitmapItem;
import app.layer.BlendStyle;
import app.layer.LayerData;
import app.layer.OverlayLayer;
import app.layer.ShapeStyle;
import app.layer.TextLayerData;
import app.layer.TextOverlay;
import app.layer.VectorLayerData;
import app.layer.VectorShape;
import app.loaders.PathTask;
import app.styles.StyleRepository;
import app.util.AppPaths;
import app.util.ArrayUtils;
import app.util.ContextUtils;

public class EditorSession implements ControlsBar {

	public x9HistoryPlaceholder unusedPlaceholder;

	public HistoryManager history;
	public OverlayController editor;
	public s6_2 controller;
	public d.HostActivity activity;
	public EditorView view;
	public String fileName;
	public File projectDir;
	public n8.j_2 gson;
	public OverlayParentView overlayParent;

	/**
	 * Turns saved layer data into overlays. Unknown data types are skipped, so the result can be
	 * shorter than the input.
	 */
	public static ArrayList convertOverlays(String rootDir, ArrayList<LayerData> saved) {
		ArrayList<OverlayLayer> restored = new ArrayList<>(saved.size());
		for (LayerData slot : saved) {
			n8.j_2 serializerGson = OverlayLayer.GSON;
			OverlayLayer co;
			if (slot instanceof TextLayerData) {
				co = TextOverlay.fromData((TextLayerData) slot, rootDir, false);
			} else if (slot instanceof BackgroundLayer) {
				BackgroundLayer bg = (BackgroundLayer) slot;
				BitmapItem bitmapItem = new BitmapItem("BITMAP", new OverlayGeometry(bg.canvas));
				// The bitmap loads asynchronously from the project-relative path; the saved blend
				// style replaces the default when present.
				bitmapItem.alpha = -1;
				bitmapItem.paint = new Paint(3);
				bitmapItem.style = new BlendStyle();
				bitmapItem.rawBitmapPath = rootDir;
				String bitmapPath = AppPaths.getExternalPath(rootDir + "/" + bg.fileName);
				FileBackedBitmap bitmap = new FileBackedBitmap();
				bitmap.path = bitmapPath;
				bitmapItem.bitmap = bitmap;
				ExecutorService executor = FontDownloadFragment.executor;
				u5.l_2.c(new PathTask(1, bitmapPath), executor)
						.n(new SessionCallback(bitmapItem));
				BlendStyle savedStyle = bg.blendStyle;
				if (savedStyle != null) {
					bitmapItem.style = savedStyle;
				}
				bitmapItem.restore(slot, rootDir, false);
				co = bitmapItem;
			} else if (slot instanceof VectorLayerData) {
				VectorLayerData vectorData = (VectorLayerData) slot;
				ShapeStyle vs = vectorData.shapeStyle;
				if (vs == null) {
					vs = new ShapeStyle();
				}
				co = new VectorShape(vectorData.vectorPath, new OverlayGeometry(vectorData.canvas), vs);
				co.restore(slot, "", false);
			} else {
				co = null;
			}
			if (co != null) {
				restored.add(co);
			}
		}
		return restored;
	}

	public static PreviewEditorSession openProject(d.HostActivity context, Bundle inState, File projectDir, EditorView view, OverlayParentView overlayParent) {
		PreviewEditorSession session = new PreviewEditorSession();
		// Default text styles are created in the background only once, and only if the styles
		// directory is empty.
		if (!Prefs.get().getBoolean("_n_default_textstyles_created_key", false)) {
			StyleRepository styleRepo = OverlayController.styleRepository;
			if (ArrayUtils.isEmpty(TextStyleStore.getStylesDir().list())) {
				ExecutorService service = Executors.newSingleThreadExecutor();
				u5.w_2 task = u5.l_2.c(new DefaultStylesTask(), service);
				task.c(u5.k_2.a, new ListHelper());
			}
		}
		session.projectDir = projectDir;
		session.fileName = projectDir.getName();
		n8.k_2 builder = new n8.k_2();
		builder.i = true;
		n8.f_2 matrixAdapter = new n8.f_2(1);
		builder.b(Matrix.class, matrixAdapter);
		OverlayProjDataDeserializer layerDeserializer = new OverlayProjDataDeserializer();
		builder.b(LayerData.class, layerDeserializer);
		n8.j_2 gson = builder.a();
		session.gson = gson;
		session.activity = context;
		session.view = view;
		HistoryManager manager = new HistoryManager();
		manager.undoStack = new ArrayDeque();
		manager.redoStack = new ArrayDeque();
		new Handler();
		manager.host = session;
		session.history = manager;
		OverlayController controller = new OverlayController(session, inState);
		session.editor = controller;
		view.setEditorState(controller);

		HashMap fontCache = GoogleFontsCache.cache;
		boolean online = ContextUtils.isNetworkAvailable(AppContext.context);
		if (online && ArrayUtils.isEmptyList(FontUtils.fonts)) {
			new FontLoadTask().execute();
		}
		// A draft is read only without saved state or overlays, under the controller lock that the
		// draft saver also takes.
		if ((inState == null || controller.overlays.size() == 0) && projectDir.exists()) {
			synchronized (controller.lock) {
				File f1 = new File(projectDir, "txt_draft.txt");
				if (f1.exists()) {
					String draftJson = TextFiles.read(f1);
					if (!TextUtils.isEmpty(draftJson)) {
						try {
							ArrayList<LayerData> msg1 = (ArrayList<LayerData>) gson.c(draftJson, new OverlayListTypeToken().b);
							if (msg1 != null) {
								controller.setOverlays(convertOverlays(projectDir.getName(), msg1));
							}
						} catch (n8.w_2 parseError) {
							// Logs the draft length and its last 10 characters for diagnosis.
							AnalyticsLogger.logEvent("proj_err", draftJson.length() + " " + draftJson.substring(Math.max(0, draftJson.length() - 10)));
							String message = parseError.getMessage();
							if (message != null && message.contains("fontInfo")) {
								// Rethrow with the font file paths found in the draft
								int length = draftJson.length();
								StringBuilder sb1 = new StringBuilder();
								int indexOf2 = draftJson.indexOf("fontInfo");
								while (indexOf2 >= 0 && indexOf2 < length) {
									int indexOf5 = draftJson.indexOf("filePath", indexOf2);
									if (indexOf5 > 0 && indexOf5 < length) {
										sb1.append(draftJson.substring(indexOf5 + 8, Math.min(length, indexOf5 + 38)));
										sb1.append(">");
									}
									indexOf2 = draftJson.indexOf("fontInfo", indexOf2 + 1);
								}
								RuntimeException fe = new n8.w_2(sb1.toString());
								fe.setStackTrace(parseError.getStackTrace());
								throw fe;
							}
							throw parseError;
						}
					}

					String propsJson = TextFiles.read(new File(projectDir, "txt_draft_properties.txt"));
					if (!TextUtils.isEmpty(propsJson)) {
						n8.r_2 props = n8.t_2.b(propsJson).g();
						// The saved size is applied only when both values are positive.
						int bgWidth = props.o.get("bg_width").f();
						int bgHeight = props.o.get("bg_height").f();
						if (bgWidth > 0 && bgHeight > 0) {
							controller.canvasState.setBackgroundSize(bgWidth, bgHeight);
						}
					}
				}
			}
		}
		controller.onLoaded();
		session.editor.projectName = session.fileName;
		session.overlayParent = overlayParent;
		return session;
	}

	public final void setViewVisibility(View view, boolean appearing) {
		overlayParent.addAnimatedView(view, appearing);
	}


}
