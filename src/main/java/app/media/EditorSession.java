/*
 * Holds one editing session: history, overlay controller, activity, view, project directory and
 * Gson. openProject builds it. It configures Gson with Matrix and LayerData adapters, creates the
 * history and the overlay controller, and, when no saved state brought overlays back, restores
 * them from txt_draft.txt and the canvas size from txt_draft_properties.txt. Those are the files
 * DraftSaveTask writes. convertOverlays turns the parsed layer records into live overlays for the
 * controller.
 */
package app.media;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.internal.ads.SelectionController;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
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

import json.ValueAdapter;

import app.galtatec.FileBackedBitmap;
import app.common.ListHelper;
import app.App;
import app.core.AppPrefs;
import app.editor.panel.ControlsBar;
import app.editor.panel.DefaultStylesTask;
import app.editor.panel.OverlayItem;
import app.editor3.FontDownloadFragment;
import app.font.AnalyticsLogger;
import app.font2.FontLoadTask;
import app.font2.FontUtils;
import app.font2.GoogleFontsCache;
import transform.DrawContext;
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
import app.util.AppPaths;
import app.util.ArrayUtils;
import app.util.ContextUtils;

public class EditorSession implements ControlsBar {

	public HistoryManager history;
	public OverlayController editor;
	public SelectionController controller;
	public AppCompatActivity activity;
	/** The same activity under the name some tools use. */
	public AppCompatActivity context;
	public EditorView view;
	public String fileName;
	public File projectDir;
	public Gson gson;
	public OverlayParentView overlayParent;
	/** UI work the session posted for later; cancelled when the selection tools hide. */
	public final PendingTimers pendingTimers = new PendingTimers();

	/**
	 * Keeps input order. Text, background and vector records are converted, and any other record
	 * is dropped, so the result can be shorter than the input. openProject passes the project
	 * directory's name as rootDir.
	 */
	public static ArrayList convertOverlays(String rootDir, ArrayList<LayerData> saved) {
		ArrayList<OverlayLayer> restored = new ArrayList<>(saved.size());
		for (LayerData slot : saved) {
			Gson serializerGson = OverlayLayer.GSON;
			OverlayLayer co;
			if (slot instanceof TextLayerData) {
				co = TextOverlay.fromData((TextLayerData) slot, rootDir, false);
			} else if (slot instanceof BackgroundLayer) {
				BackgroundLayer bg = (BackgroundLayer) slot;
				BitmapItem bitmapItem = new BitmapItem("BITMAP", new DrawContext(bg.transform));
				bitmapItem.alpha = -1;
				bitmapItem.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
				bitmapItem.style = new BlendStyle();
				bitmapItem.rawBitmapPath = rootDir;
				// For example, rootDir "proj" and filePath "bg.png" give "proj/bg.png", which is
				// passed to AppPaths.getExternalPath.
				String bitmapPath = AppPaths.getExternalPath(rootDir + "/" + bg.filePath);
				FileBackedBitmap bitmap = new FileBackedBitmap();
				bitmap.filePath = bitmapPath;
				bitmapItem.bitmap = bitmap;
				ExecutorService executor = FontDownloadFragment.executor;
				// The load runs asynchronously on the shared executor, so this method returns
				// before the bitmap arrives; SessionCallback gets the result on success.
				Tasks.call(executor, new PathTask(1, bitmapPath))
						.addOnSuccessListener(new SessionCallback(bitmapItem));
				BlendStyle savedStyle = bg.style;
				// A saved style replaces the default BlendStyle only when it is present.
				if (savedStyle != null) {
					bitmapItem.style = savedStyle;
				}
				bitmapItem.restore(slot, rootDir, false);
				co = bitmapItem;
			} else if (slot instanceof VectorLayerData) {
				VectorLayerData vectorData = (VectorLayerData) slot;
				ShapeStyle vs = vectorData.shapeStyle;
				// A vector record without a style gets a default ShapeStyle; restore is given an
				// empty root dir.
				if (vs == null) {
					vs = new ShapeStyle();
				}
				co = new VectorShape(vectorData.vectorPath, new DrawContext(vectorData.transform), vs);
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

	public static PreviewEditorSession openProject(AppCompatActivity context, Bundle inState, File projectDir, EditorView view, OverlayParentView overlayParent) {
		PreviewEditorSession session = new PreviewEditorSession();
		// Default text styles are created once: only while the preference flag is unset and the
		// styles directory lists nothing. Completion is handled on the main thread.
		if (!AppPrefs.get().getBoolean("_n_default_textstyles_created_key", false)) {
			if (ArrayUtils.isEmptyArray(OverlayItem.getStylesDir().list())) {
				ExecutorService service = Executors.newSingleThreadExecutor();
				Task task = Tasks.call(service, new DefaultStylesTask());
				task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new ListHelper());
			}
		}
		session.projectDir = projectDir;
		session.fileName = projectDir.getName();
		GsonBuilder builder = new GsonBuilder();
		// Lets Gson write NaN and infinite floats instead of throwing.
		builder.serializeSpecialFloatingPointValues();
		ValueAdapter matrixAdapter = new ValueAdapter(1);
		builder.registerTypeAdapter(Matrix.class, matrixAdapter);
		OverlayProjDataDeserializer layerDeserializer = new OverlayProjDataDeserializer();
		builder.registerTypeAdapter(LayerData.class, layerDeserializer);
		Gson gson = builder.create();
		session.gson = gson;
		session.activity = context;
		session.context = context;
		session.view = view;
		HistoryManager manager = new HistoryManager();
		// Undo and redo start empty for a new session.
		manager.undoStack = new ArrayDeque();
		manager.redoStack = new ArrayDeque();
		new Handler();
		manager.host = session;
		session.history = manager;
		OverlayController controller = new OverlayController(session, inState);
		session.editor = controller;
		view.setEditorState(controller);

		HashMap fontCache = GoogleFontsCache.cache;
		boolean online = ContextUtils.isNetworkAvailable(App.context);
		// The font list is fetched only when online and when FontUtils.fonts is still empty.
		if (online && ArrayUtils.isEmptyList(FontUtils.fonts)) {
			new FontLoadTask().execute();
		}
		// The draft is read only without saved state, or when the controller came back with no
		// overlays, and only when projectDir exists.
		if ((inState == null || controller.overlays.size() == 0) && projectDir.exists()) {
			synchronized (controller.lock) {
				File draftFile = new File(projectDir, "txt_draft.txt");
				if (draftFile.exists()) {
					String draftJson = TextFiles.read(draftFile);
					if (!TextUtils.isEmpty(draftJson)) {
						try {
							ArrayList<LayerData> draftLayers = (ArrayList<LayerData>) gson.fromJson(draftJson, new OverlayListTypeToken().getType());
							// A draft parsing to null leaves the controller's overlays as they
							// were.
							if (draftLayers != null) {
								controller.setOverlays(convertOverlays(projectDir.getName(), draftLayers));
							}
						} catch (JsonParseException parseError) {
							// Logs the length and the last up to 10 characters; Math.max keeps
							// short drafts valid, so a 6-character draft is logged whole.
							AnalyticsLogger.logEvent("proj_err", draftJson.length() + " " + draftJson.substring(Math.max(0, draftJson.length() - 10)));
							String message = parseError.getMessage();
							if (message != null && message.contains("fontInfo")) {
								// Rethrow with the font file paths found in the draft
								int length = draftJson.length();
								StringBuilder fontPaths = new StringBuilder();
								int fontInfoIndex = draftJson.indexOf("fontInfo");
								// For each "fontInfo", takes up to 30 characters after the next
								// 8-letter "filePath" key and appends ">". The new exception keeps
								// the original stack trace.
								while (fontInfoIndex >= 0 && fontInfoIndex < length) {
									int filePathIndex = draftJson.indexOf("filePath", fontInfoIndex);
									if (filePathIndex > 0 && filePathIndex < length) {
										fontPaths.append(draftJson.substring(filePathIndex + 8, Math.min(length, filePathIndex + 38)));
										fontPaths.append(">");
									}
									fontInfoIndex = draftJson.indexOf("fontInfo", fontInfoIndex + 1);
								}
								RuntimeException fe = new JsonParseException(fontPaths.toString());
								fe.setStackTrace(parseError.getStackTrace());
								throw fe;
							}
							throw parseError;
						}
					}

					// Read whenever the draft file exists, even if its JSON was empty. getAsInt
					// works on the one-element arrays DraftSaveTask writes, and sizes of zero or
					// below are ignored.
					String propsJson = TextFiles.read(new File(projectDir, "txt_draft_properties.txt"));
					if (!TextUtils.isEmpty(propsJson)) {
						JsonObject props = JsonParser.parseString(propsJson).getAsJsonObject();
						int bgWidth = props.get("bg_width").getAsInt();
						int bgHeight = props.get("bg_height").getAsInt();
						if (bgWidth > 0 && bgHeight > 0) {
							controller.canvasState.setBackgroundSize(bgWidth, bgHeight);
						}
					}
				}
			}
		}
		// Runs whether or not a draft was loaded; the project id is the directory name.
		controller.onLoaded();
		session.editor.projectId = session.fileName;
		session.overlayParent = overlayParent;
		return session;
	}

	public final void setViewVisibility(View view, boolean appearing) {
		overlayParent.addAnimatedView(view, appearing);
	}

	/** Shows a popup button over the editor (in the overlay parent), sliding it in when animate is set. */
	public final void showPopup(View view, boolean animate) {
		setViewVisibility(view, animate);
	}


	/** Delayed UI work on the main thread that can be cancelled as a group. */
	public static final class PendingTimers {
		private final Handler handler = new Handler(android.os.Looper.getMainLooper());

		public void cancel() {
			// A null token matches every callback and message, but only work posted through this
			// instance's handler is cancelled.
			handler.removeCallbacksAndMessages(null);
		}
	}
}
