package com.hyphenate.chatroom.compose.messagelist

/*
* @class describe 消息列表子item
*
*/
sealed class ComposeMessageListItemState(
    val messageId: String,
    val conversationId: String
)
