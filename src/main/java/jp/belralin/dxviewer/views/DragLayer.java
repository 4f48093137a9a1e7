package jp.belralin.dxviewer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.viewer3.ViewEnvironment;

/** Layer over the viewer (tablet layout, @id/drag_layer) that holds the drag controller it is given. */
public class DragLayer extends FrameLayout {
    public ViewEnvironment dragController;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragController(ViewEnvironment dragController) {
        this.dragController = dragController;
    }
}
