/*
 * Shared singleton callback that has no effect when invoked.
 */
package com.hyphenate.chatroom.compose

internal object ComposeNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
