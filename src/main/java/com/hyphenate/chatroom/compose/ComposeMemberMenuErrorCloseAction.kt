/*
 * Error callback taking a code and optional message; it ignores both and closes the member menu
 * drawer.
 */
package com.hyphenate.chatroom.compose

import com.hyphenate.chatroom.viewmodel.menu.RoomMemberMenuViewModel

internal class ComposeMemberMenuErrorCloseAction(
    private val memberMenuViewModel: RoomMemberMenuViewModel,
) : (Int, String?) -> Unit {
    override fun invoke(code: Int, error: String?) {
        memberMenuViewModel.closeDrawer()
    }
}
