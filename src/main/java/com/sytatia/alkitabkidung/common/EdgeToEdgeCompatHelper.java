package com.sytatia.alkitabkidung.common;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Applies edge-to-edge decoration and system bar appearance.
 * API 34+ uses the {@link WindowInsetsController} API directly.
 * API 33 and below keeps the WindowInsetsControllerCompat path.
 */
public class EdgeToEdgeCompatHelper {

    /**
     * @param window              the window to configure
     * @param statusBarColor      solid color for status bar (API < 34 only)
     * @param navBarColor         solid color for nav bar (API < 34 only)
     * @param lightStatusIcons    light status bar appearance (dark content)
     * @param lightNavIcons       light nav bar appearance (dark content)
     */
    public static void applyEdgeToEdge(Window window,
                                       int statusBarColor, int navBarColor,
                                       boolean lightStatusIcons, boolean lightNavIcons) {
        // Lets content draw behind the system bars on every API level, so callers must apply
        // insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false);

        if (Build.VERSION.SDK_INT >= 34) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                int mask = 0;
                if (lightStatusIcons) {
                    mask |= WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
                }
                if (lightNavIcons) {
                    mask |= WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
                }
                // The second argument is the mask of bits to change, so both light flags are
                // always rewritten; a cleared bit in mask turns that bar back to light icons
                // rather than leaving it as it was.
                controller.setSystemBarsAppearance(mask,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                                | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
            // Returns before the color calls, so statusBarColor and navBarColor are ignored on API
            // 34 and above.
            return;
        }

        // API 33 and below: manually set bar colors
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navBarColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Without this, the system may draw a translucent scrim over a transparent navigation
            // bar; the method exists only from API 29, hence the guard.
            window.setNavigationBarContrastEnforced(false);
        }

        View decorView = window.getDecorView();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
        controller.setAppearanceLightStatusBars(lightStatusIcons);
        controller.setAppearanceLightNavigationBars(lightNavIcons);
    }
}
