/*
 * Holds one shared client with the theme flag and the logged-in user, and chains the service's
 * join call and joined-notice call into one joinRoom.
 */
package com.hyphenate.chatroom

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.hyphenate.chatroom.service.ChatroomService
import com.hyphenate.chatroom.service.UserEntity

/**
 * The kit's entry point for an app: the theme, the logged-in user, and joining a room.
 */
class ChatroomUIKitClient private constructor() {

    /**
     * True for the light theme, false for the dark one.
     */
    var currentTheme by mutableStateOf(true)

    /**
     * Set only through login; null until login is called.
     */
    var currentUser: UserEntity? = null
        private set

    fun login(user: UserEntity) {
        currentUser = user
    }

    /**
     * Joins the room as the logged-in user, then sends the "joined" notice to it.
     */
    fun joinRoom(roomId: String, onSuccess: () -> Unit, onError: (Int, String?) -> Unit) {
        // sendJoined runs only after the join succeeds, and onSuccess only after the notice is
        // sent; a failure in either step goes to the same onError.
        ChatroomService.joinRoom(roomId, { ChatroomService.sendJoined(roomId, onSuccess, onError) }, onError)
    }

    companion object {
        private val instance = ChatroomUIKitClient()

        fun getInstance(): ChatroomUIKitClient = instance
    }
}
