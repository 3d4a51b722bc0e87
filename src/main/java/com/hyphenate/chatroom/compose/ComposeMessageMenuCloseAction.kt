/*
 * No-argument callback that closes the message menu drawer through its view model.
 */
package com.hyphenate.chatroom.compose

import com.hyphenate.chatroom.viewmodel.menu.MessageMenuViewModel

internal class ComposeMessageMenuCloseAction(
    private val menuViewModel: MessageMenuViewModel,
) : () -> Unit {
    override fun invoke() {
        menuViewModel.closeDrawer()
    }
}
