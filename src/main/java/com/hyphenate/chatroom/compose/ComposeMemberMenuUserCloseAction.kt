/*
 * Success callback passed to the mute request; it ignores the returned user entity and only closes
 * the member menu drawer.
 */
package com.hyphenate.chatroom.compose

import com.hyphenate.chatroom.service.UserEntity
import com.hyphenate.chatroom.viewmodel.menu.RoomMemberMenuViewModel

internal class ComposeMemberMenuUserCloseAction(
    private val memberMenuViewModel: RoomMemberMenuViewModel,
) : (UserEntity) -> Unit {
    override fun invoke(it: UserEntity) {
        memberMenuViewModel.closeDrawer()
    }
}
