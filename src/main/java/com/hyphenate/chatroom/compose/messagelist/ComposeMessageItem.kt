/*
 * Renders one chat-room message as a single row, with flags switching each part on and the item
 * type choosing the body. The message is taken out of whichever list-item state is given. Its
 * time, its sender's nickname from ChatroomService, and then its text, join notice or gift name
 * and icon are laid out left to right. A long press reports the row's index and state back to the
 * caller.
 */
package com.hyphenate.chatroom.compose.messagelist

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.hyphenate.chatroom.service.ChatroomService
import com.hyphenate.chatroom.theme.ChatroomUIKitTheme
import com.hyphenate.chatroom.uikit.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One message row: time, label, avatar and sender, then the text, the joined notice or the gift.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ComposeMessageItem(
    itemIndex: Int,
    showDate: Boolean,
    showLabel: Boolean,
    showAvatar: Boolean,
    messageItemState: ComposeMessageListItemState,
    type: ComposeItemType,
    onLongItemClick: (Int, ComposeMessageListItemState) -> Unit,
) {
    // The when is an expression with no else branch, so it must cover every subtype of the item
    // state; a new subtype needs a branch here.
    val message = when (messageItemState) {
        is ComposeMessageItemState -> messageItemState.message
        is GiftMessageState -> messageItemState.message
        is JoinedMessageState -> messageItemState.message
    }
    val colors = ChatroomUIKitTheme.colors
    // The empty onClick keeps taps inert while combinedClickable still detects the long press.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onLongClick = { onLongItemClick(itemIndex, messageItemState) }, onClick = {})
            .padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showDate) {
            // msgTime is read as epoch milliseconds and shown as 24-hour local time; a message
            // sent at 14:05 prints "14:05".
            Text(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(message.msgTime)), color = colors.neutralL50D50)
        }
        if (showLabel) {
            Box(Modifier.size(width = 14.dp, height = 8.dp).background(colors.primary, CircleShape))
        }
        if (showAvatar) {
            Image(painterResource(R.drawable.avatar_placeholder), null, Modifier.size(20.dp))
        }
        Text(ChatroomService.nickname(message), color = colors.primary)
        when (type) {
            ComposeItemType.NORMAL -> Text(message.body, color = colors.onBackground)
            ComposeItemType.ITEM_JOIN -> Text(stringResource(R.string.message_joined), color = colors.neutralL50D50)
            // ITEM_GIFT requires the state to be a GiftMessageState and the cast throws otherwise,
            // so type and state must be built to match.
            ComposeItemType.ITEM_GIFT -> (messageItemState as GiftMessageState).gift.let { gift ->
                Text(stringResource(R.string.message_gift, gift.giftName), color = colors.onBackground)
                Image(painterResource(gift.giftIcon), null, Modifier.size(24.dp))
            }
        }
    }
}
