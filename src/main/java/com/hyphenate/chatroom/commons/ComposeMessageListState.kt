/*
 * Keeps a list's messages in Compose state, along with the focused message and the offset that
 * keeps it in view; focus resets the offset and calculateMessageOffset fills it in.
 */
package com.hyphenate.chatroom.commons

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntSize
import com.hyphenate.chatroom.compose.messagelist.ComposeMessageListItemState

/**
 * The messages of a list, newest first, and the focused (long-pressed) one.
 */
class ComposeMessageListState {
    val messages = mutableStateListOf<ComposeMessageListItemState>()

    /**
     * Offset that keeps the focused message in view; null while no message is focused.
     */
    val focusedMessageOffset = mutableStateOf<Int?>(null)

    var focusedMessage: ComposeMessageListItemState? = null
        private set

    fun focus(message: ComposeMessageListItemState?) {
        focusedMessage = message
        // Clearing the offset stops an offset measured for the previous message from being applied
        // to the new one.
        focusedMessageOffset.value = null
    }

    /**
     * An item taller than the list is moved up by the difference, so that its top stays in view.
     */
    fun calculateMessageOffset(parentSize: IntSize, itemSize: IntSize) {
        if (focusedMessage == null) return
        // A parent of 800 and an item of 1000 give -200; an item of 600 gives min(0, 200) = 0, so
        // there is no shift.
        focusedMessageOffset.value = minOf(0, parentSize.height - itemSize.height)
    }
}
