/*
 * Wraps the chat SDK calls for a room: joining, paging and moderating members, sending, fetching,
 * deleting and reporting messages, and listening for new ones. SDK users are mapped to UserEntity
 * before reaching callers. Every outgoing message goes through send, which stamps the current
 * user's nickname into the extension map. nickname and gift read those extension keys back from
 * incoming messages. Calls that use the current user need ChatroomUIKitClient to have one set.
 */
package com.hyphenate.chatroom.service

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMUserInfo
import com.hyphenate.chatroom.ChatroomUIKitClient

/**
 * The kit's calls to the chat SDK for a room; each answers through its callbacks.
 */
object ChatroomService {
    private const val KEY_NICKNAME = "nickname"
    private const val KEY_GIFT_NAME = "gift_name"
    private const val KEY_GIFT_PRICE = "gift_price"
    private const val KEY_GIFT_ICON = "gift_icon"

    /**
     * Keeps only the SDK user's id and nickname.
     */
    private fun EMUserInfo.toUser() = UserEntity(userId, nickname)

    /**
     * The !! throws when no user is set, so joinRoom and every send fail before any SDK call is
     * made.
     */
    private fun currentUser() = ChatroomUIKitClient.getInstance().currentUser!!

    fun joinRoom(roomId: String, onSuccess: () -> Unit, onError: (Int, String?) -> Unit) =
        currentUser().let { EMClient.joinRoom(roomId, EMUserInfo(it.userId, it.nickname), onSuccess, onError) }

    fun fetchMembers(
        roomId: String, muted: Boolean, pageNum: Int, pageSize: Int,
        onSuccess: (List<UserEntity>) -> Unit, onError: (Int, String?) -> Unit
    ) = EMClient.fetchMembers(roomId, muted, pageNum, pageSize, { users -> onSuccess(users.map { it.toUser() }) }, onError)

    fun muteMember(roomId: String, userId: String, onSuccess: (UserEntity) -> Unit, onError: (Int, String?) -> Unit) =
        EMClient.muteMember(roomId, userId, { onSuccess(it.toUser()) }, onError)

    fun unmuteMember(roomId: String, userId: String, onSuccess: (UserEntity) -> Unit, onError: (Int, String?) -> Unit) =
        EMClient.unmuteMember(roomId, userId, { onSuccess(it.toUser()) }, onError)

    fun removeMember(roomId: String, userId: String, onSuccess: (UserEntity) -> Unit, onError: (Int, String?) -> Unit) =
        EMClient.removeMember(roomId, userId, { onSuccess(it.toUser()) }, onError)

    private fun send(
        roomId: String, type: EMMessage.Type, body: String, ext: Map<String, String>,
        onSuccess: () -> Unit, onError: (Int, String?) -> Unit
    ) = currentUser().let {
        // With map plus the right side wins, so the sender's nickname always overwrites any
        // nickname key already in ext.
        EMClient.sendMessage(roomId, it.userId, type, body, ext + (KEY_NICKNAME to it.nickname), onSuccess, onError)
    }

    /**
     * A join notice has an empty body, so only its type and the stamped nickname carry
     * information.
     */
    fun sendJoined(roomId: String, onSuccess: () -> Unit, onError: (Int, String?) -> Unit) =
        send(roomId, EMMessage.Type.JOINED, "", emptyMap(), onSuccess, onError)

    fun sendText(roomId: String, text: String, onSuccess: () -> Unit, onError: (Int, String?) -> Unit) =
        send(roomId, EMMessage.Type.TXT, text, emptyMap(), onSuccess, onError)

    /**
     * The gift id travels as the body, and name, price and icon travel as extension strings that
     * gift() reads back. An icon of 5 is sent as "5" and read back as 5. A missing or non-numeric
     * icon reads as 0, and a missing name or price reads as empty.
     */
    fun sendGift(roomId: String, gift: GiftEntityProtocol, onSuccess: () -> Unit, onError: (Int, String?) -> Unit) =
        send(
            roomId, EMMessage.Type.GIFT, gift.giftId,
            mapOf(KEY_GIFT_NAME to gift.giftName, KEY_GIFT_PRICE to gift.giftPrice, KEY_GIFT_ICON to gift.giftIcon.toString()),
            onSuccess, onError
        )

    fun fetchMessages(roomId: String, onSuccess: (List<EMMessage>) -> Unit, onError: (Int, String?) -> Unit) =
        EMClient.fetchMessages(roomId, onSuccess, onError)

    fun deleteMessage(roomId: String, msgId: String, onSuccess: () -> Unit, onError: (Int, String?) -> Unit) =
        EMClient.deleteMessage(roomId, msgId, onSuccess, onError)

    fun reportMessage(msgId: String, tag: String, reason: String, onSuccess: () -> Unit, onError: (Int, String?) -> Unit) =
        EMClient.reportMessage(msgId, tag, reason, onSuccess, onError)

    fun addMessageListener(roomId: String, listener: (EMMessage) -> Unit) = EMClient.addMessageListener(roomId, listener)

    fun removeMessageListener(roomId: String, listener: (EMMessage) -> Unit) = EMClient.removeMessageListener(roomId, listener)

    /** The sender's nickname, or their id when the message has none. */
    fun nickname(message: EMMessage): String = message.ext[KEY_NICKNAME] ?: message.from

    /** The gift that a gift message carries. */
    fun gift(message: EMMessage): GiftEntityProtocol = GiftEntity(
        message.body, message.ext[KEY_GIFT_NAME].orEmpty(), message.ext[KEY_GIFT_PRICE].orEmpty(),
        message.ext[KEY_GIFT_ICON]?.toIntOrNull() ?: 0
    )
}
