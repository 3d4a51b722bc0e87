/*
 * Stateless no-op `() -> Unit` singleton, for places where a dismiss callback should do nothing.
 */
package com.hyphenate.chatroom.compose.drawer

internal object ComposeMenuBottomSheetDefaultDismiss: (() -> Unit) {
    override fun invoke() {
    }
}
