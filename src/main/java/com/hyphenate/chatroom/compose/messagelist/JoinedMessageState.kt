/*
 * List item that holds only a message, with its ids taken from msgId and conversationId().
 */
package com.hyphenate.chatroom.compose.messagelist

import com.hyphenate.chat.EMMessage

data class JoinedMessageState(
    val message: EMMessage
) : ComposeMessageListItemState(
    messageId = message.msgId,
    conversationId = message.conversationId()
)
