/*
 * Wraps member menu dismissal as a no-argument function that closes the menu drawer.
 */
package com.hyphenate.chatroom.compose

import com.hyphenate.chatroom.viewmodel.menu.RoomMemberMenuViewModel

internal class ComposeMemberMenuDismissAction(
    private val memberMenuViewModel: RoomMemberMenuViewModel,
) : () -> Unit {
    override fun invoke() {
        memberMenuViewModel.closeDrawer()
    }
}
