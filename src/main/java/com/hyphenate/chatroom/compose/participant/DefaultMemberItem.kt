/*
 * Draws one member row: a placeholder avatar, the nickname taking the remaining width, and a
 * trailing "more" text button. Both callbacks are optional and each receives the row's user. The
 * row is clickable only when onItemClick is given, and the button appears only when onExtendClick
 * is given.
 */
package com.hyphenate.chatroom.compose.participant

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.hyphenate.chatroom.service.UserEntity
import com.hyphenate.chatroom.theme.ChatroomUIKitTheme
import com.hyphenate.chatroom.uikit.R
import com.hyphenate.chatroom.viewmodel.member.MemberListViewModel

/**
 * One member row: avatar and nickname, with a "more" control when onExtendClick is given.
 */
@Composable
fun DefaultMemberItem(
    memberListViewModel: MemberListViewModel,
    item: UserEntity,
    showRole: Boolean = false,
    onItemClick: ((UserEntity) -> Unit)? = null,
    onExtendClick: ((UserEntity) -> Unit)? = null,
) {
    // With enabled tied to onItemClick, a row that has no handler gets no click ripple or click
    // semantics.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = onItemClick != null) { onItemClick?.invoke(item) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(R.drawable.avatar_placeholder), null, Modifier.size(40.dp))
        // weight(1f) makes the name fill the space between avatar and button, pushing the button
        // to the row's end.
        Text(
            text = item.nickname,
            modifier = Modifier.weight(1f),
            color = ChatroomUIKitTheme.colors.onBackground,
            style = ChatroomUIKitTheme.typography.titleMedium
        )
        if (onExtendClick != null) {
            // The button handles its own click, apart from the row's, so tapping it calls only
            // onExtendClick.
            TextButton(onClick = { onExtendClick(item) }) {
                Text(stringResource(R.string.member_more), color = ChatroomUIKitTheme.colors.primary)
            }
        }
    }
}
