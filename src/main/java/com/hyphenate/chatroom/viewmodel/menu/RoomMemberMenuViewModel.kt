/*
 * Builds the action menu for one member: the caller sets user and calls setMenuList with the
 * current tab's title; unlike the message menu, setMenuList does not open the sheet.
 */
package com.hyphenate.chatroom.viewmodel.menu

import android.content.Context
import com.hyphenate.chatroom.model.UIComposeSheetItem
import com.hyphenate.chatroom.service.UserEntity
import com.hyphenate.chatroom.uikit.R

class RoomMemberMenuViewModel : BottomSheetViewModel() {
    /**
     * The member the menu acts on.
     */
    lateinit var user: UserEntity

    /**
     * Mute and Remove for the members tab, Unmute and Remove for the muted tab.
     */
    fun setMenuList(context: Context, tab: String) {
        // Only the muted tab's exact title gets Unmute; any other string, including an unknown
        // tab, gets Mute.
        val muted = tab == context.getString(R.string.member_tab_muted)
        menuList.clear()
        menuList += if (muted) {
            UIComposeSheetItem(R.id.action_menu_unmute, context.getString(R.string.action_menu_unmute), 0)
        } else {
            UIComposeSheetItem(R.id.action_menu_mute, context.getString(R.string.action_menu_mute), 0)
        }
        menuList += UIComposeSheetItem(R.id.action_menu_remove, context.getString(R.string.action_menu_remove), 1, true)
    }
}
