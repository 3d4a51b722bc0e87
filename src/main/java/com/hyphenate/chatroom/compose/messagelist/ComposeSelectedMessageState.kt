/*
 * Sealed base that holds the message which a selection state refers to.
 */
package com.hyphenate.chatroom.compose.messagelist

import com.hyphenate.chat.EMMessage

sealed class ComposeSelectedMessageState(
    val message: EMMessage
)
