/*
 * Callback that closes the members bottom sheet's drawer; it takes no arguments and returns
 * nothing.
 */
package com.hyphenate.chatroom.compose

import com.hyphenate.chatroom.viewmodel.member.MembersBottomSheetViewModel

internal class ComposeMembersCloseAction(
    private val membersBottomSheetViewModel: MembersBottomSheetViewModel,
) : () -> Unit {
    override fun invoke() {
        membersBottomSheetViewModel.closeDrawer()
    }
}
