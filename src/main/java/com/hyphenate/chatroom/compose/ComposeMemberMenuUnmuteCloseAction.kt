/*
 * Success callback for unmuting: it receives a user entity but ignores it, and only closes the
 * member menu drawer.
 */
package com.hyphenate.chatroom.compose

import com.hyphenate.chatroom.service.UserEntity
import com.hyphenate.chatroom.viewmodel.menu.RoomMemberMenuViewModel

internal class ComposeMemberMenuUnmuteCloseAction(
    private val memberMenuViewModel: RoomMemberMenuViewModel,
) : (UserEntity) -> Unit {
    override fun invoke(it: UserEntity) {
        memberMenuViewModel.closeDrawer()
    }
}
