/*
 * Builds the chat room screen around view models that default to new ones remembered by the
 * composition; those tied to a room are renewed when roomId changes. A column stacks a gift strip,
 * the message list and the chat bar, and the message menu, report sheet, gift sheet, members
 * sheet, member menu and confirm dialog follow it. MessageListViewModel feeds received gift
 * messages into the strip. A long press focuses a message and opens its menu, the chat bar icons
 * open the members or gift sheet, and the member menu's dialog confirms removing a user.
 */
package com.hyphenate.chatroom.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.hyphenate.chatroom.compose.dialog.ComposeDialog
import com.hyphenate.chatroom.compose.drawer.ComposeGiftSheet
import com.hyphenate.chatroom.compose.drawer.ComposeMenuBottomSheet
import com.hyphenate.chatroom.compose.gift.ComposeBaseList
import com.hyphenate.chatroom.compose.messagelist.ComposeMessageContainer
import com.hyphenate.chatroom.compose.messagelist.ComposeMessages
import com.hyphenate.chatroom.compose.messagelist.GiftMessageState
import com.hyphenate.chatroom.compose.participant.ComposeMembersBottomSheet
import com.hyphenate.chatroom.compose.report.ComposeMessageReport
import com.hyphenate.chatroom.model.UIChatBarMenuItem
import com.hyphenate.chatroom.model.UIComposeSheetItem
import com.hyphenate.chatroom.service.ChatroomService
import com.hyphenate.chatroom.service.GiftEntity
import com.hyphenate.chatroom.service.GiftEntityProtocol
import com.hyphenate.chatroom.theme.ChatroomUIKitTheme
import com.hyphenate.chatroom.ui.UISearchActivity
import com.hyphenate.chatroom.uikit.R
import com.hyphenate.chatroom.viewmodel.ComposeBaseListViewModel
import com.hyphenate.chatroom.viewmodel.dialog.DialogViewModel
import com.hyphenate.chatroom.viewmodel.gift.ComposeGiftSheetViewModel
import com.hyphenate.chatroom.viewmodel.member.MembersBottomSheetViewModel
import com.hyphenate.chatroom.viewmodel.menu.MessageMenuViewModel
import com.hyphenate.chatroom.viewmodel.menu.RoomMemberMenuViewModel
import com.hyphenate.chatroom.viewmodel.messages.MessageChatBarViewModel
import com.hyphenate.chatroom.viewmodel.messages.MessageListViewModel
import com.hyphenate.chatroom.viewmodel.report.ComposeReportViewModel
import com.hyphenate.chatroom.widget.WidgetInputField

/**
 * Drawables for the gifts, taken by position: the gift built from the i-th name and price uses
 * giftIcons[i].
 */
private val giftIcons = listOf(R.drawable.gift_1, R.drawable.gift_2, R.drawable.gift_3, R.drawable.gift_4)

/**
 * The chat room screen: the gifts just sent, the room's messages and the chat bar, with the
 * message menu, report, gift and members sheets, the member menu and its dialog.
 * onMemberMenuClick, when given, replaces the member menu's own handling.
 */
@Composable
fun ComposeChatroom(
    roomId: String,
    modifier: Modifier = Modifier,
    messageListViewModel: MessageListViewModel = remember(roomId) { MessageListViewModel(roomId) },
    chatBarViewModel: MessageChatBarViewModel = remember { MessageChatBarViewModel() },
    chatBarMenuItems: List<UIChatBarMenuItem> = listOf(
        UIChatBarMenuItem(R.drawable.chat_bar_members, R.string.chat_bar_members),
        UIChatBarMenuItem(R.drawable.chat_bar_gift, R.string.chat_bar_gift),
    ),
    messageMenuViewModel: MessageMenuViewModel = remember { MessageMenuViewModel() },
    reportViewModel: ComposeReportViewModel = remember { ComposeReportViewModel() },
    giftSheetViewModel: ComposeGiftSheetViewModel = LocalContext.current.let { context ->
        remember {
            // Names and prices are paired by position, and zip stops at the shorter array, so 5
            // names and 4 prices give 4 gifts. Ids count from 1, so index 0 becomes "gift_1". The
            // list is remembered without a key, so it is built once and kept across
            // recompositions.
            ComposeGiftSheetViewModel(
                context.resources.getStringArray(R.array.gift_names).zip(context.resources.getStringArray(R.array.gift_prices))
                    .mapIndexed { i, (name, price) -> GiftEntity("gift_${i + 1}", name, price, giftIcons[i]) }
            )
        }
    },
    giftListViewModel: ComposeBaseListViewModel<GiftEntityProtocol> = remember { ComposeBaseListViewModel(isAutoClear = true) },
    membersViewModel: MembersBottomSheetViewModel = remember(roomId) { MembersBottomSheetViewModel(roomId) },
    memberMenuViewModel: RoomMemberMenuViewModel = remember { RoomMemberMenuViewModel() },
    dialogViewModel: DialogViewModel = remember { DialogViewModel() },
    onMemberMenuClick: ((UIComposeSheetItem) -> Unit)? = null,
) {
    // Read here because LocalContext.current can only be read during composition, not inside the
    // click lambdas below that use it.
    val context = LocalContext.current
    // Keyed on the view model. When a new one is passed, onDispose stops the old one before the
    // new one is hooked up and started, and leaving the screen stops it too.
    DisposableEffect(messageListViewModel) {
        // Only GiftMessageState messages reach the gift strip. Each is inserted at index 0, so the
        // newest gift comes first. The hook is set before start() is called.
        messageListViewModel.onMessageReceived = { if (it is GiftMessageState) giftListViewModel.items.add(0, it.gift) }
        messageListViewModel.start()
        onDispose { messageListViewModel.stop() }
    }
    // Runs again each time isShowing changes. Once the message menu is closed, whichever action
    // closed it, the focused message is cleared, and focus(null) also nulls its offset.
    LaunchedEffect(messageMenuViewModel.isShowing) {
        if (!messageMenuViewModel.isShowing) messageListViewModel.messagesState.focus(null)
    }
    ChatroomUIKitTheme {
        Column(modifier = modifier.fillMaxSize().background(ChatroomUIKitTheme.colors.background)) {
            ComposeBaseList(giftListViewModel, Modifier.fillMaxWidth().height(96.dp)) { _, gift ->
                Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Image(painterResource(gift.giftIcon), null, Modifier.size(24.dp))
                    Text(gift.giftName, color = ChatroomUIKitTheme.colors.onBackground)
                }
            }
            // weight(1f) gives the message list all the height left over by the fixed gift strip
            // and the chat bar. A long press focuses the message first, then opens the menu for
            // it.
            ComposeMessages(Modifier.weight(1f).fillMaxWidth(), messageListViewModel.messagesState) { index, item ->
                ComposeMessageContainer(index, messageListViewModel, item, onLongItemClick = { _, message ->
                    messageListViewModel.messagesState.focus(message)
                    messageMenuViewModel.openMenu(context, message)
                })
            }
            ComposeChatBar(roomId, chatBarViewModel, chatBarMenuItems) {
                // Only the two default tags do anything; an item with any other drawableTag is
                // shown, but its click is ignored.
                when (it.drawableTag) {
                    R.string.chat_bar_members -> membersViewModel.openDrawer()
                    R.string.chat_bar_gift -> giftSheetViewModel.openDrawer()
                }
            }
        }
        // Report closes this menu, sets the message id on the report view model and opens the
        // report sheet. Delete hands deleteMessage a close action and an error action built on
        // this menu's view model. Any other item id has no effect. Closing the menu also triggers
        // the focus reset above.
        ComposeMenuBottomSheet(
            viewModel = messageMenuViewModel,
            onListItemClick = { _, item ->
                val messageId = messageMenuViewModel.message!!.messageId
                when (item.id) {
                    R.id.action_menu_report -> {
                        messageMenuViewModel.closeDrawer()
                        reportViewModel.reportMsgId.value = messageId
                        reportViewModel.openDrawer()
                    }
                    R.id.action_menu_delete -> messageListViewModel.deleteMessage(
                        messageId,
                        ComposeMessageMenuCloseAction(messageMenuViewModel),
                        ComposeMessageMenuErrorAction(messageMenuViewModel)
                    )
                }
            },
            onDismissRequest = ComposeMessageMenuCloseAction(messageMenuViewModel),
        )
        ComposeMessageReport(
            viewModel = reportViewModel,
            onCancelClick = ComposeReportCancelAction(reportViewModel),
            onConfirmClick = ComposeReportSubmitAction(reportViewModel),
            onDismissRequest = ComposeReportCloseAction(reportViewModel),
        )
        // The send call's success callback is the same ComposeGiftCloseAction used for dismissing
        // the sheet. The strip above is fed from received GiftMessageState messages rather than
        // from this call.
        ComposeGiftSheet(giftSheetViewModel, ComposeGiftCloseAction(giftSheetViewModel)) { gift ->
            ChatroomService.sendGift(roomId, gift, ComposeGiftCloseAction(giftSheetViewModel), ComposeNoOpErrorAction)
        }
        // Resolved here because stringResource is composable and cannot be called inside the
        // onSearchClick lambda.
        val searchTitle = stringResource(R.string.member_search_title)
        // Search starts UISearchActivity for this room with the resolved title; the extend action
        // goes to ComposeMemberSelectAction with the member menu and members view models.
        ComposeMembersBottomSheet(
            viewModel = membersViewModel,
            onDismissRequest = ComposeMembersCloseAction(membersViewModel),
            onSearchClick = { context.startActivity(UISearchActivity.createIntent(context, roomId, searchTitle)) },
            onExtendClick = ComposeMemberSelectAction(memberMenuViewModel, context, membersViewModel),
        )
        // The caller's onMemberMenuClick, which may be null, is passed to
        // ComposeMemberMenuItemClick together with the member list, menu and dialog view models.
        ComposeMenuBottomSheet(
            viewModel = memberMenuViewModel,
            onListItemClick = ComposeMemberMenuItemClick(
                onMemberMenuClick, membersViewModel.memberListViewModel, memberMenuViewModel, dialogViewModel, context
            ),
            onDismissRequest = ComposeMemberMenuDismissAction(memberMenuViewModel),
        )
        // Confirm removes memberMenuViewModel.user from the room's member list. ComposeDialog
        // calls dismissDialog after this returns, and the two actions passed to removeUser work on
        // the member menu.
        ComposeDialog(dialogViewModel) {
            membersViewModel.memberListViewModel.removeUser(
                memberMenuViewModel.user.userId,
                ComposeMemberMenuUserCloseAction(memberMenuViewModel),
                ComposeMemberMenuErrorCloseAction(memberMenuViewModel)
            )
        }
    }
}

/**
 * The chat bar: collapsed, a prompt that opens the input, and the menu items; open, the input
 * field, an emoji control and, with it, the emoji and the delete key.
 */
@Composable
private fun ComposeChatBar(
    roomId: String,
    viewModel: MessageChatBarViewModel,
    menuItems: List<UIChatBarMenuItem>,
    onMenuItemClick: (UIChatBarMenuItem) -> Unit,
) {
    // A remembered Boolean state: false shows the collapsed prompt and the menu icons, true shows
    // the input field.
    val showInput = remember(calculation = ComposeShowInputState)
    // Whether emoji mode is on; it only has an effect while the input is shown.
    var showEmoji by remember { mutableStateOf(false) }
    val colors = ChatroomUIKitTheme.colors
    Column(Modifier.fillMaxWidth().padding(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (showInput.value) {
                // Enter with non-empty text sends it to the room, with clearInput as sendText's
                // success callback; empty text is not sent.
                WidgetInputField(
                    onValueChange = { viewModel.onTextChanged() },
                    onKeyDown = { text ->
                        if (text.isNotEmpty()) ChatroomService.sendText(roomId, text, viewModel::clearInput, ComposeNoOpErrorAction)
                    },
                    modifier = Modifier.weight(1f).height(40.dp),
                    viewModel = viewModel
                )
                // Shows chat_bar_keyboard while emoji mode is on and chat_bar_emoji otherwise,
                // which is the mode a tap switches to.
                Text(
                    text = stringResource(if (showEmoji) R.string.chat_bar_keyboard else R.string.chat_bar_emoji),
                    modifier = Modifier.clickable {
                        // The flag flips first and its new value is passed negated: turning emoji
                        // on hides the keyboard, and turning it off shows the keyboard again.
                        showEmoji = !showEmoji
                        viewModel.showKeyboard(!showEmoji)
                    },
                    color = colors.primary
                )
            } else {
                // The collapsed prompt: a tap opens the input and asks the view model to show the
                // keyboard.
                Text(
                    text = stringResource(R.string.stream_compose_message_label),
                    modifier = Modifier
                        .weight(1f)
                        .background(colors.neutralL95D20, ChatroomUIKitTheme.shapes.large)
                        .clickable {
                            showInput.value = true
                            viewModel.showKeyboard(true)
                        }
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    color = colors.inputHint
                )
                // Each icon takes its drawableTag string as its content description, which is what
                // the example's printout reads.
                menuItems.forEach { item ->
                    Image(
                        painter = painterResource(item.drawableResource),
                        contentDescription = stringResource(item.drawableTag),
                        modifier = Modifier.size(40.dp).clickable { onMenuItemClick(item) }
                    )
                }
            }
        }
        // Shown only while the input is open and emoji mode is on.
        if (showInput.value && showEmoji) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Each emoji tap inserts it through the view model, and the delete key after the
                // emoji calls clickDelete.
                viewModel.emojiList.forEach { emoji ->
                    Text(emoji.emojiText, Modifier.clickable { viewModel.insertEmoji(emoji) }.padding(8.dp))
                }
                Text(
                    text = stringResource(R.string.chat_bar_delete),
                    modifier = Modifier.clickable(onClick = viewModel::clickDelete).padding(8.dp),
                    color = colors.onBackground
                )
            }
        }
    }
}
