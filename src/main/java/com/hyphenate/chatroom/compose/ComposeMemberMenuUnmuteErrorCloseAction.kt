/*
 * Failure callback for unmuting that discards the error code and message and closes the member
 * menu drawer.
 */
package com.hyphenate.chatroom.compose

import com.hyphenate.chatroom.viewmodel.menu.RoomMemberMenuViewModel

internal class ComposeMemberMenuUnmuteErrorCloseAction(
    private val memberMenuViewModel: RoomMemberMenuViewModel,
) : (Int, String?) -> Unit {
    override fun invoke(code: Int, error: String?) {
        memberMenuViewModel.closeDrawer()
    }
}
