/*
 * Provides a static helper that makes the status bar see-through. The branch uses the API 21 calls
 * where available and falls back to the translucent flag on older versions.
 */
package com.ixvovex.model.data;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Window helpers of the agreement screens.
 */
public class Window {

    /**
     * 透明状态栏: lets the content draw under a transparent status bar.
     */
    public static void touming(Activity activity) {
        android.view.Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag must be cleared, or setStatusBarColor has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // ORs into the current flags so ones already set are kept; the layout flags let
            // content extend under the status bar.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Below API 21 there is no setStatusBarColor, so the system's translucent status bar
            // is used.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
