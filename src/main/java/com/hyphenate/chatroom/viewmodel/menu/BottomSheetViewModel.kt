/*
 * Keeps isShowing and menuList as Compose state, so a sheet reading them recomposes on openDrawer,
 * closeDrawer or item changes; only this class can set isShowing, and subclasses fill menuList
 * before opening.
 */
package com.hyphenate.chatroom.viewmodel.menu

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.hyphenate.chatroom.model.UIComposeSheetItem

/**
 * Open or closed state of a bottom sheet, and the items of a menu sheet.
 */
open class BottomSheetViewModel {
    var isShowing by mutableStateOf(false)
        private set

    val menuList = mutableStateListOf<UIComposeSheetItem>()

    fun openDrawer() {
        isShowing = true
    }

    fun closeDrawer() {
        isShowing = false
    }
}
