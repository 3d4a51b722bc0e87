/*
 * Holds a send callback and a gift fixed at construction, and passes that same gift to the
 * callback each time it is invoked.
 */
package com.hyphenate.chatroom.compose.drawer

import com.hyphenate.chatroom.service.GiftEntityProtocol

class SendGiftSecondAction(
    private val sendGift: (GiftEntityProtocol) -> Unit, private val gift: GiftEntityProtocol
) : Function0<Unit> {

    override fun invoke() {
        sendGift(gift)
    }
}
