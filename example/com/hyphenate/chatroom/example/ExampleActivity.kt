/*
 * Seeds a room through EMClient with three members, logs in a user, joins that room and shows
 * ComposeChatroom for it, all in onCreate; every step uses the same room id.
 */
package com.hyphenate.chatroom.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMUserInfo
import com.hyphenate.chatroom.ChatroomUIKitClient
import com.hyphenate.chatroom.compose.ComposeChatroom
import com.hyphenate.chatroom.service.UserEntity

/**
 * The host's part: a room with a few members on the chat SDK stand-in, a logged-in user who joins
 * it, and the kit's chat room screen. The room id may come with the intent.
 */
class ExampleActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to "room-1" when the launching intent has no EXTRA_ROOM_ID string.
        val roomId = intent.getStringExtra(EXTRA_ROOM_ID) ?: "room-1"
        EMClient.addMembers(roomId, listOf(EMUserInfo("alice", "Alice"), EMUserInfo("bob", "Bob"), EMUserInfo("carol", "Carol")))
        val client = ChatroomUIKitClient.getInstance()
        // Login comes before joinRoom, because joinRoom joins as the current user.
        client.login(UserEntity("me", "Me"))
        // A failed join throws IllegalStateException from Kotlin's error(), with the code and the
        // message in its text.
        client.joinRoom(roomId, {}, { code, error -> error("join failed: $code $error") })
        setContent { ComposeChatroom(roomId) }
    }

    companion object {
        const val EXTRA_ROOM_ID = "roomId"
    }
}
