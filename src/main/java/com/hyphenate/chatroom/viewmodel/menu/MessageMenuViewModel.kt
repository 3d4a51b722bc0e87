/*
 * Builds the long-press menu for one message: openMenu records the message, replaces any old items
 * with Report and Delete, and only then opens the sheet, so the menu never shows with a stale
 * target or stale items.
 */
package com.hyphenate.chatroom.viewmodel.menu

import android.content.Context
import com.hyphenate.chatroom.compose.messagelist.ComposeMessageListItemState
import com.hyphenate.chatroom.model.UIComposeSheetItem
import com.hyphenate.chatroom.uikit.R

class MessageMenuViewModel : BottomSheetViewModel() {
    /**
     * The long-pressed message the menu acts on.
     */
    var message: ComposeMessageListItemState? = null
        private set

    fun openMenu(context: Context, message: ComposeMessageListItemState) {
        this.message = message
        menuList.clear()
        menuList += UIComposeSheetItem(R.id.action_menu_report, context.getString(R.string.action_menu_report), 0)
        menuList += UIComposeSheetItem(R.id.action_menu_delete, context.getString(R.string.action_menu_delete), 1, true)
        openDrawer()
    }
}
