package app.editor3;

import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.opengl.Matrix;

import androidx.recyclerview.widget.RecyclerView;

import com.solsavex.addtext.video.EditorContainer;
import com.solsavex.addtext.video.TextRangeController;

import app.list.ClickAction;
import app.list.ItemClickCallback;
import app.list.ListScroller;
import app.font2.FontAdapter;
import app.font2.FontItem;
import filter.Size;
import drawing.Drawable2;
import app.render.FilterParams;
import app.render.FrameListener;
import graphics.shader.TextureRenderer;

/**
 * Serves two roles that depend on the constructor: a font list click handler and a frame renderer.
 * The three fields are cast differently for each role.
 */
public final class RenderCallback implements FrameListener, FontAdapter.FontSelectionListener {
  public final Object source;
  public final Object payload;
  public final Object target;

  public RenderCallback(Object source, Object payload, Object target) {
    this.source = source;
    this.payload = payload;
    this.target = target;
  }

  // For FontAdapter listener
  @Override
  public void onItemClick(int position, ClickAction action, Object... passedObjects) {
    EditorContainer container = (EditorContainer) source;
    FontItem item = (FontItem) ((FontAdapter) payload).getItem(position);
    TextRangeController controller = (TextRangeController) container.tapListener;
    // The font is applied to a text range only when a range is selected and its text parses.
    // The list is focused on the item in every case.
    if (controller.checkSelection()) {
      String text = controller.selectedText;
      int[] range = TextRangeController.parseRange(text);
      if (range != null) {
        controller.runEdit(new FontRangeTask(controller, item, range));
        controller.updateRangeColor(Color.BLACK, text);
      }
    }
    ListScroller.focusItem((RecyclerView) target, position);
  }

  /////// Frame rendering

  @Override public void onFrameAvailable(Drawable2 drawable,
                                SurfaceTexture surface,
                                int index) {
    TextureRenderer textureRenderer = (TextureRenderer) source;

    float[] mvpMatrix = (float[]) payload;
    // The matrix array is reused for every frame. It is overwritten with the surface texture's
    // transform, then combined through a temporary array.
    surface.getTransformMatrix(mvpMatrix);

    // Applying rotation to transformation matrix
    textureRenderer.applyRotation(mvpMatrix);

    // Applying surface and renderer transforms to transformation matrix
    float[] combined = new float[16];
    Matrix.multiplyMM(combined, 0, mvpMatrix, 0, textureRenderer.surface.textureTransform, 0);
    Matrix.multiplyMM(mvpMatrix, 0, combined, 0, textureRenderer.transform, 0);

    final Size size = textureRenderer.size;

    FilterParams filterParams = (FilterParams) target;
    filterParams.render(drawable, mvpMatrix, index, size);
  }
}
