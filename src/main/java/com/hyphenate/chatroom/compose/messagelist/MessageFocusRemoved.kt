/*
 * Singleton focus state whose toString returns its own name, not the default ClassName@hash text.
 */
package com.hyphenate.chatroom.compose.messagelist

object MessageFocusRemoved : MessageFocusState() {
    override fun toString(): String {
        return "MessageFocusRemoved"
    }
}
