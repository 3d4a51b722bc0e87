/*
 * Sets the hosting activity's status and navigation bar colours and their icon contrast from the
 * given theme, after every successful recomposition.
 */
package com.hyphenate.chatroom.compose.utils

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Colours the activity's status and navigation bars; their icons are light on a dark theme.
 */
@Suppress("DEPRECATION")
@Composable
fun WindowConfigUtils(isDarkTheme: Boolean, statusBarColor: Color, navigationBarColor: Color) {
    val view = LocalView.current
    // Returns without doing anything when the view's context is not an Activity, since there is
    // then no window to style.
    val window = (view.context as? Activity)?.window ?: return
    SideEffect {
        window.statusBarColor = statusBarColor.toArgb()
        window.navigationBarColor = navigationBarColor.toArgb()
        WindowCompat.getInsetsController(window, view).apply {
            // A light appearance means dark icons, so a dark theme gets light icons and a light
            // theme dark ones.
            isAppearanceLightStatusBars = !isDarkTheme
            isAppearanceLightNavigationBars = !isDarkTheme
        }
    }
}
