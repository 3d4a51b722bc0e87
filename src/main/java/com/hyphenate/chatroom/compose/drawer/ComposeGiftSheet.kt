/*
 * The gift sheet builds on ComposeBottomSheet without a Cancel row and lays the gifts out in a
 * four-column grid. One remembered index, shared by every GiftItem, marks the selection, and each
 * item compares it with its own index. A tap goes through GiftItemClickAction with the shared
 * state, the item's index and its gift. Only the selected item shows Send, which passes its gift
 * through SendGiftAction to onSendGift.
 */
package com.hyphenate.chatroom.compose.drawer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.hyphenate.chatroom.service.GiftEntityProtocol
import com.hyphenate.chatroom.theme.ChatroomUIKitTheme
import com.hyphenate.chatroom.uikit.R
import com.hyphenate.chatroom.viewmodel.gift.ComposeGiftSheetViewModel

/**
 * The gift sheet: a grid of the view model's gifts; a tap selects one and shows its Send button.
 */
@Composable
fun ComposeGiftSheet(
    viewModel: ComposeGiftSheetViewModel,
    onDismissRequest: () -> Unit,
    onSendGift: (GiftEntityProtocol) -> Unit,
) {
    ComposeBottomSheet(viewModel, onDismissRequest) {
        // -1 matches no index, so no Send button shows at first. The state lives in the sheet's
        // content, which leaves composition when the sheet closes, so every opening starts with
        // nothing selected.
        val selectedItemIndex = remember { mutableIntStateOf(-1) }
        val gifts = viewModel.gifts
        // Fixed at 4 columns, so 6 gifts fill one row of 4 and a second row of 2.
        LazyVerticalGrid(columns = GridCells.Fixed(4), modifier = Modifier.padding(8.dp)) {
            // Keyed by giftId, so gift ids must be distinct. Every gift spans one cell.
            items(
                count = gifts.size,
                key = IndexedItemKey({ _, gift -> (gift as GiftEntityProtocol).giftId }, gifts),
                span = GridItemSpanProvider({ _, _, _ -> GridItemSpan(1) }, gifts),
                contentType = NullContentType(gifts),
            ) { index ->
                GiftItem(gifts[index], index, selectedItemIndex, onSendGift)
            }
        }
    }
}

@Composable
private fun GiftItem(
    gift: GiftEntityProtocol,
    index: Int,
    selectedItemIndex: MutableIntState,
    onSendGift: (GiftEntityProtocol) -> Unit,
) {
    val selected = selectedItemIndex.intValue == index
    val colors = ChatroomUIKitTheme.colors
    // The border is always drawn, transparent when the item is not selected, so selecting an item
    // does not change its size. The outer padding sits outside the border and the inner padding
    // inside it.
    ConstraintLayout(
        modifier = Modifier
            .padding(4.dp)
            .border(1.dp, if (selected) colors.primary else Color.Transparent, RoundedCornerShape(8.dp))
            .clickable(onClick = GiftItemClickAction(selectedItemIndex, index, gift))
            .padding(4.dp)
    ) {
        val (icon, name, send) = createRefs()
        Image(
            painter = painterResource(gift.giftIcon),
            contentDescription = null,
            modifier = Modifier.size(48.dp).constrainAs(icon, ParentTopStartEndConstraint)
        )
        Column(
            modifier = Modifier.constrainAs(name, GiftIconSendConstraint(icon, send)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(gift.giftName, color = colors.onBackground)
            Text(gift.giftPrice, color = colors.neutralL50D50)
        }
        // The Send slot keeps a fixed 28 dp height even when it is empty, so selected and
        // unselected items stay the same height.
        Box(
            modifier = Modifier.fillMaxWidth().height(28.dp).constrainAs(send, ParentBottomConstraint),
            contentAlignment = Alignment.Center
        ) {
            if (selected) {
                Text(
                    text = stringResource(R.string.gift_send),
                    modifier = Modifier
                        .background(colors.primary, ChatroomUIKitTheme.shapes.inputField)
                        .clickable(onClick = SendGiftAction(onSendGift, gift))
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    color = Color.White
                )
            }
        }
    }
}
