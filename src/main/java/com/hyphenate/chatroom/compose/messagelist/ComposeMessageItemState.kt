/*
 * Wraps a message with its translateContent text and an optional focus state (null by default),
 * taking the item's ids from msgId and conversationId().
 */
package com.hyphenate.chatroom.compose.messagelist

import com.hyphenate.chat.EMMessage

data class ComposeMessageItemState(
    val message: EMMessage,
    val translateContent: String,
    val focusState: MessageFocusState? = null
) : ComposeMessageListItemState(
    messageId = message.msgId,
    conversationId = message.conversationId()
)
