package app.editor3;

import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.opengl.Matrix;

import androidx.recyclerview.widget.RecyclerView;

import com.solsavex.addtext.video.EditorContainer;
import com.solsavex.addtext.video.TextRangeController;

import app.adapter.ClickAction;
import app.adapter.ItemClickCallback;
import app.adapter.RecyclerUtils;
import app.font2.FontAdapter;
import app.font2.FontItem;
import filter.Size;
import app.gl.Drawable2;
import app.layer.FilterParams;
import app.layer.FrameListener;
import graphics.shader.TextureRenderer;

/**
 * Serves two roles that depend on the constructor: a font list click handler and a frame renderer.
 * The three fields are cast differently for each role.
 */
public final class RenderCallback implements FrameListener, ItemClickCallback {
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
    TextRangeController controller = (TextRangeController) container.rangeController;
    // The font is applied to a text range only in range mode and only when the range text parses.
    // The list is focused on the item in every case.
    if (controller.isRangeMode()) {
      String text = controller.rangeText;
      int[] range = TextRangeController.parseRange(text);
      if (range != null) {
        controller.applyToRange(new FontRangeTask(controller, item, range));
        controller.refresh(Color.BLACK, text);
      }
    }
    RecyclerUtils.focusItem((RecyclerView) target, position);
  }

  /////// Frame rendering

  @Override public void onFrame(Drawable2 d,
                                SurfaceTexture et,
                                int index) {
    TextureRenderer textureRenderer = (TextureRenderer) source;

    float[] mvpMatrix = (float[]) payload;
    // The matrix array is reused for every frame. It is overwritten with the surface texture's
    // transform, then combined in place.
    et.getTransformMatrix(mvpMatrix);

    // Applying rotation to transformation matrix
    textureRenderer.applyRotation(mvpMatrix);

    // Applying surface and renderer transforms to transformation matrix
    Matrix.multiplyMM(mvpMatrix, 0, mvpMatrix, 0, (float[]) textureRenderer.surface.transformMatrix, 0);
    Matrix.multiplyMM(mvpMatrix, 0, mvpMatrix, 0, textureRenderer.transform, 0);

    final Size size = textureRenderer.size;

    FilterParams f = (FilterParams) target;
    f.draw(d, mvpMatrix, index, size);
  }
}
