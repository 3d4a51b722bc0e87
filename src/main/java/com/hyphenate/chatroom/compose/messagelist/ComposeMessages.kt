/*
 * Shows chat messages in a lazy column that grows up from the bottom, and passes measured sizes to
 * the list state for its offset calculation. The column records its own size, less vertical
 * padding, in parentSize. After layout, each item passes that size and its own size to
 * calculateMessageOffset, but only while focusedMessageOffset is null.
 */
package com.hyphenate.chatroom.compose.messagelist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.hyphenate.chatroom.commons.ComposeMessageListState

@Composable
fun ComposeMessages(
    modifier: Modifier = Modifier,
    messagesState: ComposeMessageListState,
    contentPadding: PaddingValues = PaddingValues(vertical = 16.dp),
    itemContent: @Composable (index: Int, item: ComposeMessageListItemState) -> Unit,
) {
    val messages = messagesState.messages

    // Size of the list viewport without its vertical content padding
    var parentSize by remember {
        // Stays zero by zero until the column reports its first position.
        mutableStateOf(IntSize(0, 0))
    }
    val density = LocalDensity.current

    Box(modifier) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned { coordinates ->
                    val bottom = contentPadding.calculateBottomPadding()
                    val top = contentPadding.calculateTopPadding()
                    // Each side is rounded on its own, so the default 16.dp top and bottom at
                    // density 2 removes 32 + 32 = 64 px from the height.
                    val verticalPadding = with(density) { bottom.roundToPx() + top.roundToPx() }
                    parentSize = IntSize(
                        coordinates.size.width,
                        coordinates.size.height - verticalPadding
                    )
                },
            contentPadding = contentPadding,
            reverseLayout = true,
            horizontalAlignment = Alignment.Start
        ) {
            itemsIndexed(messages) { index, item ->
                val messageItemModifier = Modifier.onGloballyPositioned {
                    // Once a focused offset is held, later layout passes skip the calculation.
                    if (messagesState.focusedMessageOffset.value == null) {
                        messagesState.calculateMessageOffset(parentSize, it.size)
                    }
                }
                // The wrapping Box lets each item be measured whatever modifiers itemContent
                // applies.
                Box(modifier = messageItemModifier) {
                    itemContent(index, item)
                }
            }
        }
    }
}
