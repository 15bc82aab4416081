/*
 * Runnable whose kind picks one of two actions. Kind 0 reports a renderer name to the dispatcher's
 * listener. Any other kind copies the selected text overlay's texture filter values into a map
 * keyed by tool view ids.
 */
package app.video.events;

import app.editor3.TextToolsPanel;
import app.layer.TextOverlay;
import app.media.EditorSession;
import app.video.events.VideoEventListener.EventDispatcher;

import com.text.photoeditor.R;

import java.io.Serializable;
import java.util.Map;

public final class ToolStateTask implements Runnable {

  public final int kind;
  public final Object target;
  public final Object value;

  /**
   * Unlike the sibling tasks, this constructor takes kind as its last argument.
   */
  public ToolStateTask(Object target, Serializable value, int kind) {
    this.kind = kind;
    this.target = target;
    this.value = value;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        ((EventDispatcher) target)
                .listener.onRendererName((String) value);
        break;
      default:
        TextOverlay overlay = ((EditorSession) ((TextToolsPanel) target).host).editor.getSelectedText();
        // With no selected text, the map is left untouched.
        if (overlay != null) {
          int[] values = overlay.style.textureFilter;
          Map map = (Map) value;
          // The filter array must hold at least five values, read in the order opacity,
          // brightness, contrast, saturation, hue.
          map.put(R.id.tool_opacity, values[0]);
          map.put(R.id.tool_brightness, values[1]);
          map.put(R.id.tool_contrast, values[2]);
          map.put(R.id.tool_saturation, values[3]);
          map.put(R.id.tool_hue, values[4]);
        }
        break;
    }
  }
}
