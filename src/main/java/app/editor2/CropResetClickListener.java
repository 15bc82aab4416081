/*
 * Delegates a click to CropTool.reset, which drops the crop area and reports a null crop result.
 */
package app.editor2;

import android.view.View;

public final class CropResetClickListener implements View.OnClickListener {

    public final CropTool owner;

    public CropResetClickListener(CropTool owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        owner.reset();
    }
}
