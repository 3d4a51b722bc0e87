/*
 * Composes the search screen for UISearchActivity: it styles the window bars from the client
 * theme, then shows the activity's SearchScaffold.
 */
package com.hyphenate.chatroom.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.hyphenate.chatroom.ChatroomUIKitClient
import com.hyphenate.chatroom.compose.utils.WindowConfigUtils
import com.hyphenate.chatroom.theme.ChatroomUIKitTheme

internal class UISearchActivityOnCreateContent(private val activity: UISearchActivity) {

    @Composable
    internal operator fun invoke() {
        // The dark-theme flag is the negation of currentTheme.
        WindowConfigUtils(
            isDarkTheme = !ChatroomUIKitClient.getInstance().currentTheme,
            statusBarColor = Color.Transparent,
            navigationBarColor = ChatroomUIKitTheme.colors.background
        )

        // roomId and title must be non-null by composition time, or the !! throws.
        activity.SearchScaffold(
            context = activity,
            roomId = activity.roomId!!,
            title = activity.title!!
        )
    }
}
