/*
 * Maps each player state to View visibilities: STOP hides all four, and every other state shows
 * the player with exactly one of pause, play or loading.
 */
package app.viewer

import android.view.View

enum class PlayerVisibility(
    val playerVisibility : Int,
    val pauseButtonVisibility: Int,
    val playButtonVisibility: Int,
    val loadingVisibility: Int
) {
    PAUSE(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE),
    PLAY(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE),
    LOADING(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE),
    STOP(View.GONE, View.GONE, View.GONE, View.GONE);
}
