/*
 * Hosts a member search screen for one room. The room id and title arrive as intent extras that
 * createIntent writes and onCreate reads before setting the content. SearchScaffold owns a member
 * list view model with refresh and load-more turned off, plus the typed keyword. Every keyword
 * change goes to the view model's searchUsers, whose results fill the list below the field.
 */
package com.hyphenate.chatroom.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.hyphenate.chatroom.compose.participant.ComposeParticipantList
import com.hyphenate.chatroom.theme.ChatroomUIKitTheme
import com.hyphenate.chatroom.uikit.R
import com.hyphenate.chatroom.viewmodel.member.MemberListViewModel

/**
 * Searches a room's members by nickname or id; started with the room id and a title.
 */
class UISearchActivity : ComponentActivity() {
    /**
     * Null when the intent carried no room id; it can be set only inside the class.
     */
    var roomId: String? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roomId = intent.getStringExtra(KEY_ROOM_ID)
        title = intent.getStringExtra(KEY_TITLE)
        // UISearchActivityOnCreateContent receives this activity, and its result is invoked as the
        // whole Compose content.
        val content = UISearchActivityOnCreateContent(this)
        setContent { content() }
    }

    @Composable
    fun SearchScaffold(context: Context, roomId: String, title: CharSequence) {
        // Remembered by room id, so recomposition keeps the same view model and its results, while
        // a new room id builds a new one; recreating the activity starts over.
        val viewModel = remember(roomId) {
            MemberListViewModel(roomId, enableRefresh = false, enableLoadMore = false)
        }
        // Plain remember, so the keyword is not kept across configuration changes.
        var keyword by remember { mutableStateOf("") }
        ChatroomUIKitTheme {
            Column(Modifier.fillMaxSize().background(ChatroomUIKitTheme.colors.background)) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Assumes the passed context is a ComponentActivity; the cast throws
                    // otherwise.
                    TextButton(onClick = { (context as ComponentActivity).finish() }) {
                        Text(stringResource(R.string.search_back), color = ChatroomUIKitTheme.colors.primary)
                    }
                    Text(title.toString(), color = ChatroomUIKitTheme.colors.onBackground, style = ChatroomUIKitTheme.typography.titleMedium)
                }
                OutlinedTextField(
                    value = keyword,
                    onValueChange = {
                        keyword = it
                        viewModel.searchUsers(it)
                    },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    placeholder = { Text(stringResource(R.string.member_search)) },
                    singleLine = true
                )
                ComposeParticipantList(viewModel = viewModel)
            }
        }
    }

    companion object {
        private const val KEY_ROOM_ID = "roomId"
        private const val KEY_TITLE = "title"

        /**
         * Writes the same extra keys that onCreate reads.
         */
        fun createIntent(context: Context, roomId: String, title: String): Intent =
            Intent(context, UISearchActivity::class.java)
                .putExtra(KEY_ROOM_ID, roomId)
                .putExtra(KEY_TITLE, title)
    }
}
