/*
 * Stand-in for the chat SDK's message (the SDK's server can't be had here): what the kit reads of a
 * chat room message.
 */
package com.hyphenate.chat

class EMMessage internal constructor(
    val msgId: String,
    private val roomId: String,
    val from: String,
    val type: Type,
    val body: String,
    val ext: Map<String, String>,
    val msgTime: Long = System.currentTimeMillis(),
) {
    /**
     * This enum differs from the SDK's, whose message types include IMAGE and CMD but not JOINED
     * or GIFT.
     */
    enum class Type { TXT, JOINED, GIFT }

    fun conversationId(): String = roomId
}
