package com.hyphenate.chatroom.compose.drawer

/**
 * Invoking this callback has no effect.
 */
internal object ComposeBottomSheetKtComposeBottomSheet1: () -> Unit {
    override fun invoke() {
    }
}
