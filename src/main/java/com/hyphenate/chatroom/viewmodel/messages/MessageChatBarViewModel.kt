/*
 * Each request is Compose state, so the composable around the input field recomposes when one is
 * set. Clear and emoji are private flags read through getters and lowered only by onTextChanged,
 * while the keyboard and delete requests are handed out as their MutableState, so the reader can
 * also write them.
 */
package com.hyphenate.chatroom.viewmodel.messages

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.hyphenate.chatroom.model.emoji.UIExpressionEntity

/**
 * The chat bar's requests to its input field: clear it, insert an emoji, delete one character,
 * show or hide the keyboard. Clear and insert hold until the field's text changes. The emoji draw
 * as their text, so they have no icon.
 */
class MessageChatBarViewModel(
    val emojiList: List<UIExpressionEntity> = listOf("😀", "😂", "😍", "👍", "👏", "🎉").map { UIExpressionEntity(0, it) }
) {
    private var clear by mutableStateOf(false)
    private var pendingEmoji by mutableStateOf("")
    private var insertEmoji by mutableStateOf(false)
    private val showKeyboard = mutableStateOf(false)
    private val clickDelete = mutableStateOf(false)

    fun isClear() = clear

    fun getEmoji() = pendingEmoji

    fun isInsertEmoji() = insertEmoji

    fun isShowKeyboard(): MutableState<Boolean> = showKeyboard

    fun isClickDelete(): MutableState<Boolean> = clickDelete

    fun clearInput() {
        clear = true
    }

    fun insertEmoji(expression: UIExpressionEntity) {
        // The text is stored before the flag is raised, and a second insert before the text
        // changes replaces the first emoji.
        pendingEmoji = expression.emojiText
        insertEmoji = true
    }

    fun clickDelete() {
        clickDelete.value = true
    }

    fun showKeyboard(show: Boolean) {
        showKeyboard.value = show
    }

    /**
     * The field's text changed: a pending clear or emoji has been carried out.
     */
    fun onTextChanged() {
        clear = false
        insertEmoji = false
    }
}
