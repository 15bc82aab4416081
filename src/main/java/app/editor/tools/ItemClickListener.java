/*
 * Turns a row click into an action on one of several adapters or on the toolbar, picked by
 * actionId; target and payload are cast to the types that case expects. Case 3 reports a sticker
 * row, case 1 passes a float value to a consumer, case 0 rotates or selects a gradient and case 2
 * selects a color swatch. Any other id opens the background tool panel.
 */
package app.editor.tools;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvavo.photo.ImageEditorActivity;

import app.font.AnalyticsLogger;
import app.media.EditorCallback;
import app.media.EditorTool;
import app.editor2.BackgroundToolPanel;
import app.editor3.ColorSwatchAdapter;
import app.editor3.FloatListAdapter;
import app.editor.panel.StickerAdapter;
import app.editor5.ClickHandler;
import app.editor5.EditorToolbar;

import app.ui.GradientFactory;

import app.list.ClickAction;
import app.list.ItemClickCallback;

public final class ItemClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;
    public final Object payload;

    public ItemClickListener(int actionId, Object target, Object payload) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionId) {
            case 3:
                StickerAdapter stickerAdapter = (StickerAdapter) target;
                if (stickerAdapter.listener != null) {
                    StickerAdapter.StickerViewHolder holder = (StickerAdapter.StickerViewHolder) payload;
                    // A holder already removed from the adapter reports NO_POSITION, and the click
                    // is then ignored.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        stickerAdapter.listener.onItemAction(holder.getAdapterPosition(), ClickAction.ITEM);
                    }
                }
                break;
            case 1:
                FloatListAdapter floatListAdapter = (FloatListAdapter) target;
                if (floatListAdapter.selection != null) {
                    FloatListAdapter.FloatItemHolder holder = (FloatListAdapter.FloatItemHolder) payload;
                    floatListAdapter.selection.accept((Float) floatListAdapter.values.get(holder.getAdapterPosition()));
                }
                break;
            case 0:
                GradientAdapter gradientAdapter = (GradientAdapter) target;
                if (gradientAdapter.listener != null) {
                    GradientAdapter.GradientViewHolder gradientHolder = (GradientAdapter.GradientViewHolder) payload;
                    int position = gradientHolder.getAdapterPosition();
                    GradientFactory gradientFactory = gradientAdapter.getItem(position);

                    if (gradientFactory != null) {
                        // First tap on a swatch selects it with rotation 0; each later tap on the
                        // same swatch adds 45 and sends a copy with angle (defaultAngle -
                        // rotation) % 360. With defaultAngle 180: 45 gives 135 and 225 gives -45,
                        // since Java's % keeps the sign.
                        if (gradientAdapter.rotatable) {
                            if (gradientAdapter.isSelected(position)) {
                                gradientAdapter.rotation += 45;
                                // A copy is made because getItem resets the shared preset's angle
                                // on every call.
                                gradientFactory = new GradientFactory(gradientFactory.startColor, gradientFactory.endColor, gradientFactory.angle);
                                gradientFactory.angle = (gradientAdapter.defaultAngle - gradientAdapter.rotation) % 360;
                            } else {
                                gradientAdapter.rotation = 0;
                            }
                            gradientAdapter.setSelection(position, true);
                        }
                        gradientAdapter.listener.onItemClick(position, ClickAction.ITEM, gradientFactory);
                    }
                }
                break;
            case 2:
                ColorSwatchAdapter colorAdapter = (ColorSwatchAdapter) target;
                ColorSwatchAdapter.SwatchHolder swatchHolder = (ColorSwatchAdapter.SwatchHolder) payload;
                colorAdapter.getClass();
                int swatchPosition = swatchHolder.getAdapterPosition();

                // A swatch list that is not selectable notifies the listener before the selection
                // changes. A selectable one toggles first and notifies after, so the listener sees
                // the new state.
                if (!colorAdapter.selectable) {
                    ItemClickCallback clickCallback = colorAdapter.listener;
                    if (clickCallback != null) {
                        clickCallback.onItemClick(swatchPosition, ClickAction.ITEM, colorAdapter.getItem(swatchPosition));
                    }
                }

                if (colorAdapter.selectable && colorAdapter.isSelected(swatchPosition)) {
                    colorAdapter.clearSelection();
                } else {
                    colorAdapter.setSelection(swatchPosition, true);
                }

                if (colorAdapter.selectable) {
                    ItemClickCallback clickCallback = colorAdapter.listener;
                    if (clickCallback != null) {
                        clickCallback.onItemClick(swatchPosition, ClickAction.ITEM, colorAdapter.getItem(swatchPosition));
                    }
                }
                break;
            default:
                EditorToolbar toolbar = (EditorToolbar) target;
                // Opens the background panel only when no tool is active, so a second tap while a
                // tool is open does nothing. The panel is stored as activeTool before it is shown.
                if (toolbar.activeTool == null) {
                    BackgroundToolPanel bgToolPanel;
                    AnalyticsLogger.logItemEvent("tool_open", "background");
                    ClickHandler handler = new ClickHandler(toolbar);
                    bgToolPanel = new BackgroundToolPanel(toolbar.host, toolbar.project, handler);
                    toolbar.activeTool = bgToolPanel;
                    EditorTool bgTool = EditorTool.BACKGROUND;
                    ((ImageEditorActivity) ((EditorCallback) payload)).showToolPanel(bgTool, bgToolPanel);
                    break;
                }
        }
    }
}
