/*
 * Persists the switch state with Preferences.writeBoolean under the SaveZoomState key on every
 * change, writing true when checked.
 */
package app.viewer2;

import android.widget.CompoundButton;

import app.download2.Preferences;

public final class SaveZoomStateListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Preferences.writeBoolean("SaveZoomState", isChecked);
    }
}
