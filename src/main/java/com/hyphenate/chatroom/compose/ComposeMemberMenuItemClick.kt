/*
 * Handles a tap on a member menu item. A caller-supplied handler, when given, receives the item
 * and replaces all built-in behavior. Otherwise the item id picks an action on the user stored in
 * the menu view model when the tap happens. Mute and unmute go through the member list view model,
 * with callbacks that close the menu drawer on success or failure. Remove only sets the dialog
 * title and cancel flag, then shows the confirmation dialog.
 */
package com.hyphenate.chatroom.compose

import android.content.Context
import com.hyphenate.chatroom.model.UIComposeSheetItem
import com.hyphenate.chatroom.uikit.R
import com.hyphenate.chatroom.viewmodel.dialog.DialogViewModel
import com.hyphenate.chatroom.viewmodel.member.MemberListViewModel
import com.hyphenate.chatroom.viewmodel.menu.RoomMemberMenuViewModel

internal class ComposeMemberMenuItemClick(
    private val onMemberMenuClick: ((UIComposeSheetItem) -> Unit)?,
    private val memberListViewModel: MemberListViewModel,
    private val memberMenuViewModel: RoomMemberMenuViewModel,
    private val dialogViewModel: DialogViewModel,
    private val context: Context,
) : (Int, UIComposeSheetItem) -> Unit {
    /**
     * The index argument is unused; only the item decides what happens.
     */
    override fun invoke(index: Int, item: UIComposeSheetItem) {
        if (onMemberMenuClick != null) {
            onMemberMenuClick.invoke(item)
        } else {
            // Built-in handling when no custom click handler is given
            when (item.id) {
                // An id other than these three falls through and has no effect.
                R.id.action_menu_mute ->
                    memberListViewModel.muteUser(
                        memberMenuViewModel.user.userId,
                        ComposeMemberMenuUserCloseAction(memberMenuViewModel),
                        ComposeMemberMenuErrorCloseAction(memberMenuViewModel),
                    )
                R.id.action_menu_unmute ->
                    memberListViewModel.unmuteUser(
                        memberMenuViewModel.user.userId,
                        ComposeMemberMenuUnmuteCloseAction(memberMenuViewModel),
                        ComposeMemberMenuUnmuteErrorCloseAction(memberMenuViewModel),
                    )
                R.id.action_menu_remove -> {
                    dialogViewModel.title =
                        context.getString(
                            R.string.dialog_title_remove_user,
                            memberMenuViewModel.user.nickname,
                        )
                    // The cancel option is enabled before the dialog is shown, so it appears on
                    // first display.
                    dialogViewModel.showCancel = true
                    dialogViewModel.showDialog()
                }
            }
        }
    }
}
