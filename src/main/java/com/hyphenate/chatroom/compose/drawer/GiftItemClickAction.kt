/*
 * Toggles selection in a gift grid: the shared MutableIntState holds the selected index, and each
 * item's action updates it along with its own gift's selected flag.
 */
package com.hyphenate.chatroom.compose.drawer

import androidx.compose.runtime.MutableIntState
import com.hyphenate.chatroom.model.gift.setSelected
import com.hyphenate.chatroom.service.GiftEntityProtocol

class GiftItemClickAction(
    private val selectedItemIndex: MutableIntState,
    private val index: Int,
    private val gift: GiftEntityProtocol,
) : () -> Unit {

    override fun invoke() {
        // Clicking the already selected item deselects it and stores -1, which matches no item
        // index; any other click selects this item.
        if (selectedItemIndex.intValue == index) {
            gift.setSelected(false)
            selectedItemIndex.intValue = -1
        } else {
            gift.setSelected(true)
            selectedItemIndex.intValue = index
        }
    }
}
