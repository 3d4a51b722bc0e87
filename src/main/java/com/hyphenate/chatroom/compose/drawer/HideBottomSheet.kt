/*
 * Hides a Material 3 bottom sheet by suspending on its state's `hide()`, so callers must run it
 * inside a coroutine.
 */
package com.hyphenate.chatroom.compose.drawer

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideBottomSheet(
    bottomSheetState: SheetState,
) {
    bottomSheetState.hide()
}
