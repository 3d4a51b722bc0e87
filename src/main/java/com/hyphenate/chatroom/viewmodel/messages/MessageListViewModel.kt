/*
 * Maps each EMMessage to an item state by its type and keeps them in messagesState. History
 * replaces whatever the list held; each live arrival is added the same way and then passed to
 * onMessageReceived. deleteMessage changes the local list only after the service reports success.
 */
package com.hyphenate.chatroom.viewmodel.messages

import com.hyphenate.chat.EMMessage
import com.hyphenate.chatroom.commons.ComposeMessageListState
import com.hyphenate.chatroom.compose.messagelist.ComposeMessageItemState
import com.hyphenate.chatroom.compose.messagelist.ComposeMessageListItemState
import com.hyphenate.chatroom.compose.messagelist.GiftMessageState
import com.hyphenate.chatroom.compose.messagelist.JoinedMessageState
import com.hyphenate.chatroom.service.ChatroomService

/**
 * A room's messages, newest first, fed by the service's listener between start() and stop().
 */
class MessageListViewModel(
    val roomId: String,
    val isShowDateSeparators: Boolean = true,
    val isShowLabel: Boolean = true,
    val isShowAvatar: Boolean = true,
) {
    val messagesState = ComposeMessageListState()

    /**
     * Called with each message that arrives from the listener, after it is added.
     */
    var onMessageReceived: (ComposeMessageListItemState) -> Unit = {}

    /**
     * Kept in one field so stop removes the same lambda instance that start registered.
     */
    private val listener: (EMMessage) -> Unit = { onMessageReceived(addMessage(it)) }

    fun start() {
        ChatroomService.fetchMessages(roomId, { history ->
            messagesState.messages.clear()
            // Each item goes in at index 0, so a history of a, b, c ends up as c, b, a.
            history.forEach { addMessage(it) }
        }, { _, _ -> })
        ChatroomService.addMessageListener(roomId, listener)
    }

    fun stop() {
        ChatroomService.removeMessageListener(roomId, listener)
    }

    fun addMessage(message: EMMessage): ComposeMessageListItemState {
        // Used as an expression, the when must cover every type, so a new message type needs a
        // case here.
        val item = when (message.type) {
            EMMessage.Type.JOINED -> JoinedMessageState(message)
            EMMessage.Type.GIFT -> GiftMessageState(message, ChatroomService.gift(message))
            EMMessage.Type.TXT -> ComposeMessageItemState(message, "")
        }
        messagesState.messages.add(0, item)
        return item
    }

    fun deleteMessage(messageId: String, onSuccess: () -> Unit, onError: (Int, String?) -> Unit) =
        ChatroomService.deleteMessage(roomId, messageId, {
            messagesState.messages.removeAll { it.messageId == messageId }
            onSuccess()
        }, onError)
}
