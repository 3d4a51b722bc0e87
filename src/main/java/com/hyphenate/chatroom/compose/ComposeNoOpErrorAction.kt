/*
 * Shared singleton error callback that ignores both the code and the message.
 */
package com.hyphenate.chatroom.compose

internal object ComposeNoOpErrorAction : (Int, String?) -> Unit {
    override fun invoke(code: Int, error: String?) {
    }
}
