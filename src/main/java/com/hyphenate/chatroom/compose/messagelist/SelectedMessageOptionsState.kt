/*
 * Selection state that only passes its message on to ComposeSelectedMessageState.
 */
package com.hyphenate.chatroom.compose.messagelist

import com.hyphenate.chat.EMMessage

class SelectedMessageOptionsState(
    message: EMMessage
) : ComposeSelectedMessageState(
    message = message
)
