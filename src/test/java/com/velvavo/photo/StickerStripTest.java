/*
 * start() adds two photos and keeps the selected BitmapItem and the tools panel in fields. open()
 * clicks a tool by its index in the adapter's item list and returns that tool's view, so it
 * doesn't depend on fixed strip positions. The test opens the animation page and checks that one
 * button press gives the photo a single enter animation.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import app.layer.BitmapItem;
import app.list.ClickAction;
import com.solsavex.addtext.ui.editor.ToolsPanel;
import com.text.photoeditor.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import panel.ToolType;
import start.Launch;

/** The tool strip of a selected photo layer: its animation page (ExtraToolPanel through AnimationControls). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StickerStripTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private BitmapItem photo;
    private ToolsPanel tools;
    private ImageEditorActivity editor;

    private View open(ToolType tool) {
        tools.toolsAdapter.listener.onItemClick(tools.toolsAdapter.items.indexOf(tool), ClickAction.ITEM);
        return (View) tools.toolViews.get(tool);
    }

    private void start() throws Exception {
        editor = Editors.open(temp);
        Uri a = Uri.fromFile(Editors.picture(temp, "a.png", 0xff20a0ff));
        Uri b = Uri.fromFile(Editors.picture(temp, "b.png", 0xffa020ff));
        editor.onActivityResult(100, Activity.RESULT_OK, AddPhotoTest.picked(a, b));
        Launch.settle();
        photo = (BitmapItem) editor.editor.editor.selected;
        tools = ((app.editor5.OverlayController) editor.editor.controller).textController;
    }

    @Test
    public void animationPageGivesThePhotoAnEnterAnimation() throws Exception {
        start();
        View page = open(ToolType.ANIMATION);
        // Zoom in adds exactly one enter animation, and the page stays visible afterwards.
        page.findViewById(R.id.anim_zoom_in).performClick();
        assertEquals(1, photo.animationSet.enterList.size());
        assertEquals(View.VISIBLE, page.getVisibility());
    }
}
