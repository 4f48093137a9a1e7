package app.callback

import androidx.fragment.app.Fragment

/** Carries the host fragment that is told when the viewer's menu is shown or hidden. */
class MenuStateCallback(val viewer: Fragment)
