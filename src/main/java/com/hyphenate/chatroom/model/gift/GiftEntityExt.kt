/*
 * Adds a function that writes a gift's selected flag.
 */
package com.hyphenate.chatroom.model.gift

import com.hyphenate.chatroom.service.GiftEntityProtocol

fun GiftEntityProtocol.setSelected(selected: Boolean) {
    this.selected = selected
}
