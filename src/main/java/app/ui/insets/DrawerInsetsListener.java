/*
 * Window insets listener for a DrawerLayout. It passes the insets to the drawer, keeps drawing
 * enabled when there is a top inset or a background, requests a new layout, and consumes the
 * system window insets so they are not applied again further down.
 */
package app.ui.insets;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        final DrawerLayout d = (DrawerLayout) view;
        boolean isKeptStatusBarVisible;
        isKeptStatusBarVisible = insets.getSystemWindowInsetTop() > 0;
        d.setChildInsets(insets, isKeptStatusBarVisible);
        d.setWillNotDraw(!isKeptStatusBarVisible && d.getBackground() == null);
        d.requestLayout();
        return insets.consumeSystemWindowInsets();
    }
}
