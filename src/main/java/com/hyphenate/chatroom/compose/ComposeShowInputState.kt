/*
 * Factory that returns a new Compose mutable Boolean state, starting at false, on every call.
 */
package com.hyphenate.chatroom.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ComposeShowInputState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
