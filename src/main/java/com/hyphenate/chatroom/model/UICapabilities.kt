package com.hyphenate.chatroom.model

/**
 * String keys naming optional SDK capabilities; each value must stay distinct.
 */
object UICapabilities {

    /**
     * Capability - Does current SDK supports send message.
     */
    const val SEND_MESSAGE = "send-message"

    /**
     * Capability - Does current SDK supports show voice message.
     */
    const val SHOW_VOICE = "show-voice"
}
