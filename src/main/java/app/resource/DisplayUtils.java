/*
 * Measures screen geometry for an Activity: the status bar height from the platform dimension
 * resource, the navigation bar height as real minus usable display height, and a usable height
 * that allows for a display cutout on API 28 and up. The cutout state sits in static fields that
 * getUsableHeight sets, and the shown code never clears them. The instance fields hold display
 * settings with their defaults.
 */
package app.resource;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import java.util.List;

import model.ViewerInfo;

public final class DisplayUtils { //handles screen cutouts

    public static final DisplayUtils INSTANCE = new DisplayUtils();
    /**
     * Only getUsableHeight assigns this, holding the bounding rects from the last cutout it saw.
     */
    public static List<Rect> cutoutRects;
    /**
     * Once set true it stays true, even if a later call finds no cutout.
     */
    public static boolean hasCutout = false;
    public static boolean initialized;
    public int state = 0;
    public boolean enabled = false;
    public int offset = 0;
    public String title = null;
    public String message = null;
    public String subtitle = null;
    public String backgroundColor = "#00c8c8e6";
    public String textColor = "#4682B4";
    public float borderWidth = 10;
    public int frameRate = 144;
    public int maxRetries = 2;
    public int leftMargin = 0;
    public int topMargin = 0;
    public int rightMargin = 0;
    public int bottomMargin = 0;
    public boolean dismissible = false;
    public boolean visible;
    public boolean cancelable = false;
    public boolean animated = true;
    public String tag;
    public String url = null;
    public String label;
    public static ViewerInfo config;
    /** Preview limits: pages that may be read (0: all), the highest start page, the message shown at the limit. */
    public int limitPageCount = 0;
    public int maxStartPage = 0;
    public String limitMessage;

    public static void placeLayoutAt(RelativeLayout layout, int y) {
        layout.setX(0);
        layout.setY(y);
    }

    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        // getIdentifier returns 0 when the resource is absent, so the method then returns 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getNavigationBarHeight(Activity activity) {
        Point realSize = new Point();
        Point usableSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(realSize);
        activity.getWindowManager().getDefaultDisplay().getSize(usableSize);
        // For example, a real height of 2340 and a usable height of 2214 give 126, and equal sizes
        // give 0.
        return realSize.y - usableSize.y;
    }

    public static int getUsableHeight(Activity activity) {
        Point size = new Point();
        // getDisplayCutout exists only from API 28, and the root insets are null before the decor
        // view is attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout cutout =
                        windowInsets.getDisplayCutout();
                if (cutout != null) {
                    cutoutRects = cutout.getBoundingRects();
                    if (cutoutRects != null && cutoutRects.size() > 0) {
                        hasCutout = true;
                    }
                }
            }
        }
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        int realHeight = size.y;
        int realWidth = size.x;
        int heightToUse;
        if ((hasCutout && realWidth <= realHeight)) {
            if (!hasCutout) {
                return realHeight;
            }
            // Index 1 is read below, so at least two rects are required.
            if (cutoutRects == null || cutoutRects.size() < 2) {
                return realHeight;
            }
            int statusBarHeight = getStatusBarHeight(activity);
            int cutBottom = cutoutRects.get(1).bottom - cutoutRects.get(1).top;
            // For example, realHeight 2400, a status bar of 80 and rect 1 with a height of 60 give
            // 2400 - (80 - 60) = 2380.
            heightToUse = realHeight - (statusBarHeight - cutBottom);
        } else {
            // For example, 2400 - 80 = 2320, which covers landscape and devices without a cutout.
            heightToUse = realHeight - getStatusBarHeight(activity);
        }
        return heightToUse;
    }
}
