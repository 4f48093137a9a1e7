/*
 * Consumes every touch it receives, so the view it is set on stops touches that no child took.
 */
package app.viewer3;

import android.view.MotionEvent;
import android.view.View;

public final class NoTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event){
        return true;
    }
}
