/*
 * Renders one chat-room message-list entry by choosing a composable from the entry's runtime state
 * type. Each slot's default is one of the three Default containers below. Each default passes
 * ComposeMessageItem the index, the item, the long-click callback and the date, label and avatar
 * flags read from the view model. The defaults differ only in the ComposeItemType they pass.
 */
package com.hyphenate.chatroom.compose.messagelist

import androidx.compose.runtime.Composable
import com.hyphenate.chatroom.viewmodel.messages.MessageListViewModel

/**
 * The default slots capture itemIndex, viewModel and onLongItemClick from this call, so a
 * replacement slot receives only the typed item and must supply these itself.
 */
@Composable
fun ComposeMessageContainer(
    itemIndex: Int,
    viewModel: MessageListViewModel,
    messageListItem: ComposeMessageListItemState,
    onLongItemClick: (Int, ComposeMessageListItemState) -> Unit = { _,_-> },
    giftMessageContent: @Composable (GiftMessageState) -> Unit = { gift ->
        DefaultGiftMessageContainer(itemIndex, viewModel, gift, onLongItemClick)
    },
    messageItemContent: @Composable (ComposeMessageItemState) -> Unit = { item ->
        DefaultMessageContainer(itemIndex, viewModel, item, onLongItemClick)
    },
    joinedItemContent: @Composable (JoinedMessageState) -> Unit = { item ->
        DefaultJoinedMessageContainer(itemIndex, viewModel, item, onLongItemClick)
    },
    ) {
    // Branches are tested top to bottom, so an item matching several of these types is drawn only
    // by the first match; one matching none draws nothing.
    when (messageListItem) {
        is JoinedMessageState -> {
            joinedItemContent(messageListItem)
        }
        is GiftMessageState -> {
            giftMessageContent(messageListItem)
        }
        is ComposeMessageItemState -> {
            messageItemContent(messageListItem)
        }
        else -> {
            // Other item types are not rendered.
        }
    }
}

@Composable
fun DefaultGiftMessageContainer(
    itemIndex: Int,
    viewModel: MessageListViewModel,
    giftMessageState: GiftMessageState,
    onLongItemClick : (Int, ComposeMessageListItemState) -> Unit = {_,_->},
) {
    // The ITEM_GIFT type is all that separates this call from the other two defaults.
    ComposeMessageItem(
        itemIndex = itemIndex,
        showDate = viewModel.isShowDateSeparators,
        showLabel = viewModel.isShowLabel,
        showAvatar = viewModel.isShowAvatar,
        messageItemState = giftMessageState,
        type = ComposeItemType.ITEM_GIFT, onLongItemClick = onLongItemClick
    )
}

@Composable
fun DefaultMessageContainer(
    itemIndex: Int,
    viewModel: MessageListViewModel,
    messageItem: ComposeMessageItemState,
    onLongItemClick : (Int, ComposeMessageListItemState) -> Unit = {_,_->},
) {
    ComposeMessageItem(
        itemIndex = itemIndex,
        showDate = viewModel.isShowDateSeparators,
        showLabel = viewModel.isShowLabel,
        showAvatar = viewModel.isShowAvatar,
        messageItemState = messageItem,
        type = ComposeItemType.NORMAL,
        onLongItemClick = onLongItemClick
    )
}

@Composable
fun DefaultJoinedMessageContainer(
    itemIndex: Int,
    viewModel: MessageListViewModel,
    messageItem: JoinedMessageState,
    onLongItemClick : (Int, ComposeMessageListItemState) -> Unit = {_,_->},
) {
    // Join entries go through the same ComposeMessageItem call as other messages, tagged
    // ITEM_JOIN.
    ComposeMessageItem(
        itemIndex = itemIndex,
        showDate = viewModel.isShowDateSeparators,
        showLabel = viewModel.isShowLabel,
        showAvatar = viewModel.isShowAvatar,
        messageItemState = messageItem,
        type = ComposeItemType.ITEM_JOIN,
        onLongItemClick = onLongItemClick
    )
}
