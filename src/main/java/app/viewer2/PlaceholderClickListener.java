/*
 * Has no constructor arguments or fields, and its onClick returns at once without touching the
 * view or any host.
 */
package app.viewer2;

import android.view.View;

public final class PlaceholderClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
