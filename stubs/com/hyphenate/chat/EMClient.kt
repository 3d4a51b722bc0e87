/*
 * Stand-in for the chat SDK's client and its server, which can't be had here: rooms, their members,
 * muted members, messages and received reports are kept in memory, and every call answers through
 * its success or error callback, computed from that state, later on the main thread as the SDK does.
 */
package com.hyphenate.chat

import android.os.Handler
import android.os.Looper
import java.util.UUID

data class EMUserInfo(val userId: String, val nickname: String)

data class EMReport(val msgId: String, val tag: String, val reason: String)

/**
 * The SDK's EMClient is a class reached through EMClient.getInstance(), with rooms handled by its
 * chatroom manager; here one object acts on rooms held in memory, and reports can be read back for
 * checks.
 */
object EMClient {
    const val ERROR_ROOM_NOT_FOUND = 600
    const val ERROR_NOT_MEMBER = 602
    const val ERROR_MUTED = 603
    const val ERROR_MESSAGE_NOT_FOUND = 500

    private class Room {
        val members = linkedMapOf<String, EMUserInfo>()
        val muted = linkedSetOf<String>()
        val messages = mutableListOf<EMMessage>()
        val listeners = mutableListOf<(EMMessage) -> Unit>()
    }

    private val rooms = mutableMapOf<String, Room>()

    private val received = mutableListOf<EMReport>()

    /** Reports received by the server, oldest first. */
    val reports: List<EMReport> get() = received

    /** Adds members to a room, creating it, as an admin would on the server. */
    fun addMembers(roomId: String, users: List<EMUserInfo>) {
        val room = rooms.getOrPut(roomId) { Room() }
        users.forEach { room.members[it.userId] = it }
    }

    private fun answer(callback: () -> Unit) {
        Handler(Looper.getMainLooper()).post(callback)
    }

    private inline fun room(roomId: String, crossinline onError: (Int, String?) -> Unit, block: (Room) -> Unit) {
        rooms[roomId]?.let(block) ?: answer { onError(ERROR_ROOM_NOT_FOUND, "room $roomId not found") }
    }

    private inline fun member(
        roomId: String, userId: String, crossinline onError: (Int, String?) -> Unit, block: (Room, EMUserInfo) -> Unit
    ) = room(roomId, onError) { room ->
        room.members[userId]?.let { block(room, it) } ?: answer { onError(ERROR_NOT_MEMBER, "$userId is not in room $roomId") }
    }

    fun joinRoom(roomId: String, user: EMUserInfo, onSuccess: () -> Unit, onError: (Int, String?) -> Unit) =
        room(roomId, onError) { room ->
            room.members[user.userId] = user
            answer(onSuccess)
        }

    /** One page of a room's members, or of its muted members, in the order they came. */
    fun fetchMembers(
        roomId: String, muted: Boolean, pageNum: Int, pageSize: Int,
        onSuccess: (List<EMUserInfo>) -> Unit, onError: (Int, String?) -> Unit
    ) = room(roomId, onError) { room ->
        val users = room.members.values.filter { !muted || it.userId in room.muted }
        val page = users.drop(pageNum * pageSize).take(pageSize)
        answer { onSuccess(page) }
    }

    fun muteMember(roomId: String, userId: String, onSuccess: (EMUserInfo) -> Unit, onError: (Int, String?) -> Unit) =
        member(roomId, userId, onError) { room, user ->
            room.muted += userId
            answer { onSuccess(user) }
        }

    fun unmuteMember(roomId: String, userId: String, onSuccess: (EMUserInfo) -> Unit, onError: (Int, String?) -> Unit) =
        member(roomId, userId, onError) { room, user ->
            room.muted -= userId
            answer { onSuccess(user) }
        }

    fun removeMember(roomId: String, userId: String, onSuccess: (EMUserInfo) -> Unit, onError: (Int, String?) -> Unit) =
        member(roomId, userId, onError) { room, user ->
            room.members -= userId
            room.muted -= userId
            answer { onSuccess(user) }
        }

    /** Sends a message from a member who isn't muted, and delivers it to the room's listeners. */
    fun sendMessage(
        roomId: String, from: String, type: EMMessage.Type, body: String, ext: Map<String, String>,
        onSuccess: () -> Unit, onError: (Int, String?) -> Unit
    ) = member(roomId, from, onError) { room, _ ->
        if (from in room.muted) return@member answer { onError(ERROR_MUTED, "$from is muted in room $roomId") }
        val message = EMMessage(UUID.randomUUID().toString(), roomId, from, type, body, ext)
        room.messages += message
        val listeners = room.listeners.toList()
        answer(onSuccess)
        answer { listeners.forEach { it(message) } }
    }

    fun fetchMessages(roomId: String, onSuccess: (List<EMMessage>) -> Unit, onError: (Int, String?) -> Unit) =
        room(roomId, onError) { room -> room.messages.toList().let { answer { onSuccess(it) } } }

    fun deleteMessage(roomId: String, msgId: String, onSuccess: () -> Unit, onError: (Int, String?) -> Unit) =
        room(roomId, onError) { room ->
            if (room.messages.removeAll { it.msgId == msgId }) answer(onSuccess)
            else answer { onError(ERROR_MESSAGE_NOT_FOUND, "message $msgId not found") }
        }

    fun reportMessage(msgId: String, tag: String, reason: String, onSuccess: () -> Unit, onError: (Int, String?) -> Unit) {
        if (rooms.values.none { room -> room.messages.any { it.msgId == msgId } }) {
            return answer { onError(ERROR_MESSAGE_NOT_FOUND, "message $msgId not found") }
        }
        received += EMReport(msgId, tag, reason)
        answer(onSuccess)
    }

    fun addMessageListener(roomId: String, listener: (EMMessage) -> Unit) {
        // A listener for a room that does not exist yet is dropped without error; the SDK instead
        // registers message listeners once on its chat manager, for all conversations.
        rooms[roomId]?.listeners?.add(listener)
    }

    fun removeMessageListener(roomId: String, listener: (EMMessage) -> Unit) {
        rooms[roomId]?.listeners?.remove(listener)
    }
}
