package app.nav

import android.view.View

/**
 * Runs action with the tapped view on each click.
 */
fun View.setOnClickAction(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}
