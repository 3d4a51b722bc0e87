/*
 * Binds one gift to a send callback, so a click handler can send that gift without arguments.
 */
package com.hyphenate.chatroom.compose.drawer

import com.hyphenate.chatroom.service.GiftEntityProtocol

class SendGiftAction(
    private val sendGift: (GiftEntityProtocol) -> Unit,
    private val gift: GiftEntityProtocol,
) : Function0<Unit> {

    override fun invoke() {
        sendGift(gift)
    }
}
