/*
 * Saves the editor's overlays as a JSON draft in the project directory, as a Callable run on a
 * background executor. The whole write holds editor.lock, the same lock openProject takes while
 * loading, so a save and a load cannot interleave. Nothing is written when projectDir does not
 * exist, and call always returns null.
 */
package app.media;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.JsonTreeWriter;

import app.crashreport.Crashlytics;
import app.editor.panel.DraftFiles;
import app.layer.LayerData;
import app.layer.OverlayLayer;

public final class DraftSaveTask implements Callable {

	public final EditorSession session;
	public final boolean saveProject;

	public DraftSaveTask(EditorSession session, boolean saveProject) {
		this.session = session;
		this.saveProject = saveProject;
	}

	@Override
	public final Object call() {
		EditorSession s = session;
		boolean saveProject = this.saveProject;
		synchronized (s.editor.lock) {
			if (s.projectDir.exists()) {
				File file = new File(s.projectDir, "txt_draft.txt");
				File tempFile = new File(s.projectDir, "txt_draft_temp.txt");
				ArrayList<LayerData> layerData = new ArrayList<>(s.editor.overlays.size());
				// With saveProject, overlay files are written and synced first; a failure there is
				// recorded and the JSON draft is still written.
				if (saveProject) try {
					DraftFiles.writeOverlayFiles(s.fileName, s.editor.overlays);
					DraftFiles.syncOverlayFiles(s.fileName, s.editor.overlays);
				} catch (Exception e) {
					Crashlytics.getInstance().recordException(e);
				}
				for (OverlayLayer co : s.editor.overlays) {
					layerData.add(co.toData());
				}
				Gson gson = s.gson;
				gson.getClass();
				Class type = layerData.getClass();
				JsonTreeWriter jw = new JsonTreeWriter();
				gson.toJson(layerData, type, jw);
				String json = jw.get().toString();
				// Write to a temp file first, then swap it in
				TextFiles.write(tempFile, json);
				tempFile.renameTo(file);
				// Canvas size goes to a second file, each value as a one-element array, e.g.
				// {"bg_width":[1080.0],"bg_height":[1920.0]}.
				file = new File(s.projectDir, "txt_draft_properties.txt");
				JsonObject properties = new JsonObject();
				Float size = s.editor.canvasState.bgWidth;
				JsonArray values = new JsonArray();
				values.add(size);
				properties.add("bg_width", values);
				size = s.editor.canvasState.bgHeight;
				values = new JsonArray();
				values.add(size);
				properties.add("bg_height", values);
				TextFiles.write(file, properties.toString());
			}
		}
		return null;
	}
}
