package app.base;

import android.app.Activity;

/** Base of the viewer's own activities (help, index, in-app web view). */
public abstract class PageDrawable extends Activity {
}
