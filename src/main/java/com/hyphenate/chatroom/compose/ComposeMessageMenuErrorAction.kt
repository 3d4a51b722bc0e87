/*
 * Error callback for message menu actions; it ignores the code and message, then closes the
 * drawer.
 */
package com.hyphenate.chatroom.compose

import com.hyphenate.chatroom.viewmodel.menu.MessageMenuViewModel

internal class ComposeMessageMenuErrorAction(
    private val menuViewModel: MessageMenuViewModel,
) : (Int, String?) -> Unit {
    override fun invoke(code: Int, error: String?) {
        menuViewModel.closeDrawer()
    }
}
