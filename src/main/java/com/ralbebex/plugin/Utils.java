/*
 * Two static helpers for placing ads on screen: one reads the current orientation from a context,
 * and one reports the display-cutout safe insets of an activity's window.
 */
package com.ralbebex.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;

import java.util.List;

class Utils {
    public static int getOrientation(Context context) {
        if (context instanceof Activity) {
            return ((Activity)context).getResources().getConfiguration().orientation;
        } else if (context instanceof Application) {
            return ((Application)context).getResources().getConfiguration().orientation;
        } else {
            // Other Context kinds, such as a service or a ContextWrapper, and null all give
            // ORIENTATION_UNDEFINED.
            return Configuration.ORIENTATION_UNDEFINED;
        }
    }
    @SuppressLint("NewApi")
    public static int[] getSafeInsets(Activity activity) {
        // The result is bottom, left, right, top in pixels. All four stay 0 for a null activity,
        // below API 28, with no cutout, or with a cutout that has no bounding rectangles.
        int[] safeInsets = new int[] { 0, 0, 0, 0 };
        // DisplayCutout exists only from API 28, so this version test is what makes the NewApi
        // suppression hold.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout displayCutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                List<Rect> rects = displayCutout.getBoundingRects();
                if (rects != null && rects.size() != 0) {
                    safeInsets[0] = displayCutout.getSafeInsetBottom();
                    safeInsets[1] = displayCutout.getSafeInsetLeft();
                    safeInsets[2] = displayCutout.getSafeInsetRight();
                    safeInsets[3] = displayCutout.getSafeInsetTop();
                }
            }
        }
        return safeInsets;
    }
}
