/*
 * Default onDismissRequest for ComposeBottomSheet, which still hides and closes itself.
 */
package com.hyphenate.chatroom.compose.drawer

/**
 * Invoking this callback has no effect.
 */
internal object ComposeBottomSheetDefaultDismiss: () -> Unit {
    override fun invoke() {
    }
}
