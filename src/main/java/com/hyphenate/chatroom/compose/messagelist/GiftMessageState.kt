/*
 * Pairs a message with its GiftEntityProtocol gift, taking the list-item ids from msgId and
 * conversationId(), which are read once at construction.
 */
package com.hyphenate.chatroom.compose.messagelist

import com.hyphenate.chat.EMMessage
import com.hyphenate.chatroom.service.GiftEntityProtocol

data class GiftMessageState(
    val message: EMMessage,
    val gift: GiftEntityProtocol
) : ComposeMessageListItemState(
    messageId = message.msgId,
    conversationId = message.conversationId()
)
