/*
 * Singleton focus state, with toString overridden to return a readable name.
 */
package com.hyphenate.chatroom.compose.messagelist

object MessageFocused : MessageFocusState() {
    override fun toString(): String {
        return "MessageFocused"
    }
}
