/*
 * Declares the fields a gift needs to be listed and sent, with GiftEntity as the kit's data-class
 * implementation.
 */
package com.hyphenate.chatroom.service

/**
 * A gift that can be sent to a room.
 */
interface GiftEntityProtocol {
    val giftId: String
    val giftName: String
    val giftPrice: String
    val giftIcon: Int
    /**
     * In GiftEntity this is a constructor property, so flipping it also changes equals and
     * hashCode.
     */
    var selected: Boolean
}

/**
 * The gift the kit creates, for its gift sheet and for gifts that arrive in a room.
 */
data class GiftEntity(
    override val giftId: String,
    override val giftName: String,
    override val giftPrice: String,
    override val giftIcon: Int,
    override var selected: Boolean = false
) : GiftEntityProtocol
