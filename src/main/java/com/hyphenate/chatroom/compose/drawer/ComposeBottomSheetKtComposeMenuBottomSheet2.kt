package com.hyphenate.chatroom.compose.drawer

/**
 * Invoking this callback has no effect.
 */
internal object ComposeBottomSheetKtComposeMenuBottomSheet2: (() -> Unit) {
    override fun invoke() {
    }
}
