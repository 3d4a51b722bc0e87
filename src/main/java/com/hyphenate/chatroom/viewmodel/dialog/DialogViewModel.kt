/*
 * Keeps a dialog's title, cancel-button flag and visibility as Compose state; visibility changes
 * only through showDialog and dismissDialog.
 */
package com.hyphenate.chatroom.viewmodel.dialog

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class DialogViewModel {
    var title by mutableStateOf("")
    var showCancel by mutableStateOf(false)
    var isShowing by mutableStateOf(false)
        private set

    fun showDialog() {
        isShowing = true
    }

    fun dismissDialog() {
        isShowing = false
    }
}
