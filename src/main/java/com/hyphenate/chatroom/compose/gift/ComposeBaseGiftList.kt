/*
 * Draws a view model's items in a LazyColumn through two composables that share the same item
 * rendering. ComposeBaseList can clear the view model once its item count has stayed the same for
 * a set time. LazyColumnList can add a trailing item after the items. It also reports its scroll
 * position to the caller by turning LazyListState into a LazyColumnListState on every layout
 * change. Both store the list's width and its height without the vertical content padding in local
 * state.
 */
package com.hyphenate.chatroom.compose.gift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.hyphenate.chatroom.viewmodel.ComposeBaseListViewModel
import kotlinx.coroutines.delay

@Composable
fun <T> ComposeBaseList(
    viewModel: ComposeBaseListViewModel<T>,
    modifier: Modifier = Modifier,
    reverseLayout: Boolean = true,
    horizontal: Alignment.Horizontal = Alignment.Start,
    contentPadding: PaddingValues = PaddingValues(vertical = 16.dp),
    itemContent: @Composable (index: Int, T) -> Unit
) {
    val items = viewModel.items
    var size by remember { mutableStateOf(IntSize(0, 0)) }
    val density = LocalDensity.current
    var time by remember { mutableLongStateOf(0) }
    val listState = rememberLazyListState()
    // 检测数据变化
    if (viewModel.isAutoClear.value) {
        // Keyed on the item count, so any add or remove cancels the pending wait and starts a new
        // one. Changing an item without changing the count does not restart it. If isAutoClear
        // turns false, the effect leaves composition and is cancelled.
        LaunchedEffect(items.size) {
            time = System.currentTimeMillis()
            // 使用协程在延迟指定时间后执行操作
            val delay = viewModel.autoClearTime.value.toLong()
            delay(delay)
            // 检查是否在指定时间内没有发生状态变化
            if (System.currentTimeMillis() - time >= delay) {
                // Skips clear() when the list is already empty.
                if (items.isNotEmpty()) {
                    viewModel.clear()
                }
            }
        }
    }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        LazyColumn(
            modifier = Modifier.onGloballyPositioned {
                // Example: the column measures 400 px at density 2 with the default 16 dp vertical
                // padding. The padding is 32 + 32 = 64 px, so the stored height is 336.
                val bottom = contentPadding.calculateBottomPadding()
                val top = contentPadding.calculateTopPadding()
                val padding = with(density) { bottom.roundToPx() + top.roundToPx() }
                val height = it.size.height - padding
                val width = it.size.width
                size = IntSize(width, height)
            },
            state = listState,
            contentPadding = contentPadding,
            reverseLayout = reverseLayout,
            horizontalAlignment = horizontal
        ) {
            itemsIndexed(items) { index, item ->
                itemContent.invoke(index, item)
            }
        }
    }
}

/**
 * Takes a snapshot of the state's current values. It must be called again after each scroll or
 * layout to stay current.
 */
fun LazyListState.toLazyColumnListState(): LazyColumnListState {
    return LazyColumnListState(
        scrolling = isScrollInProgress,
        startIndex = firstVisibleItemIndex,
        endIndex = layoutInfo.visibleItemsInfo.let {
            // When nothing is visible the list is empty, so endIndex falls back to 0. That is the
            // same value as a single visible item at index 0.
            val endIndex = it.size - 1
            return@let if (endIndex >= 0) it[endIndex].index else 0
        },
        canScrollUp = canScrollBackward,
        canScrollDown = canScrollForward
    )
}

@Composable
fun <T> LazyColumnList(
    viewModel: ComposeBaseListViewModel<T>,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onScrollChange: (to: LazyColumnListState) -> Unit = {},
    bottomContent: @Composable (() -> Unit)? = null,
    itemContent: @Composable (Int, T) -> Unit,
) {
    var size by remember { mutableStateOf(IntSize(0, 0)) }
    val density = LocalDensity.current
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        LazyColumn(
            modifier = Modifier.onGloballyPositioned {
                val bottom = contentPadding.calculateBottomPadding()
                val top = contentPadding.calculateTopPadding()
                val padding = with(density) { bottom.roundToPx() + top.roundToPx() }
                val height = it.size.height - padding
                val width = it.size.width
                size = IntSize(width, height)
            },
            state = listState,
            contentPadding = contentPadding,
            reverseLayout = reverseLayout,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment
        ) {
            itemsIndexed(viewModel.items) { index, item ->
                itemContent.invoke(index, item)
            }
            // Adds one more item after all the view model's items, so its index equals items.size.
            // In a reversed layout it is drawn above them.
            bottomContent?.let {
                item {
                    bottomContent.invoke()
                }
            }
        }
        // Report the list's scroll state whenever its layout changes
        LaunchedEffect(listState) {
            // snapshotFlow emits again only when layoutInfo changes, for example on a scroll, a
            // resize or a change in the items.
            snapshotFlow { listState.layoutInfo }
                .collect { onScrollChange(listState.toLazyColumnListState()) }
        }
    }
}
