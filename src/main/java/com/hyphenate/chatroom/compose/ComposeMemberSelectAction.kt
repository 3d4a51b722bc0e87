/*
 * Switches from the member list to a single member's menu when a member is picked.
 */
package com.hyphenate.chatroom.compose

import android.content.Context
import com.hyphenate.chatroom.service.UserEntity
import com.hyphenate.chatroom.viewmodel.member.MembersBottomSheetViewModel
import com.hyphenate.chatroom.viewmodel.menu.RoomMemberMenuViewModel

internal class ComposeMemberSelectAction(
    private val memberMenuViewModel: RoomMemberMenuViewModel,
    private val context: Context,
    private val membersBottomSheetViewModel: MembersBottomSheetViewModel,
) : (String, UserEntity) -> Unit {
    override fun invoke(tab: String, user: UserEntity) {
        // The user is stored first because menu item clicks later read the target member from this
        // view model.
        memberMenuViewModel.user = user
        memberMenuViewModel.setMenuList(context, tab)
        memberMenuViewModel.openDrawer()
        // The members sheet closes last, which leaves only the member menu open.
        membersBottomSheetViewModel.closeDrawer()
    }
}
