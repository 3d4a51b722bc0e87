/*
 * Renders a member list for a MemberListViewModel: an optional header, shown only when refresh is
 * enabled, then a LazyColumnList given the same view model, item renderer and scroll callback. The
 * view model's requestState drives the rest: a LaunchedEffect keyed on it maps request phases onto
 * refresh and load-more states. Those states in turn decide whether the default footer spinner
 * appears, and DefaultBottomLoadingAnimation is that spinner.
 */
package com.hyphenate.chatroom.compose.participant

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.hyphenate.chatroom.compose.gift.LazyColumnList
import com.hyphenate.chatroom.compose.gift.LazyColumnListState
import com.hyphenate.chatroom.compose.indicator.LoadingIndicator
import com.hyphenate.chatroom.service.UserEntity
import com.hyphenate.chatroom.uikit.R
import com.hyphenate.chatroom.viewmodel.LoadMoreState
import com.hyphenate.chatroom.viewmodel.RefreshState
import com.hyphenate.chatroom.viewmodel.RequestState
import com.hyphenate.chatroom.viewmodel.member.MemberListViewModel

/**
 * The default itemContent ignores the index and passes the item, the role flag and both click
 * callbacks to DefaultMemberItem.
 */
@Composable
fun ComposeParticipantList(
    viewModel: MemberListViewModel,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    showRole: Boolean = false,
    onScrollChange: ((LazyColumnListState) -> Unit) = {},
    onItemClick: ((UserEntity) -> Unit)? = null,
    onExtendClick: ((UserEntity) -> Unit)? = null,
    headerContent: @Composable (() -> Unit)? = null,
    bottomContent: @Composable (() -> Unit)? = null,
    itemContent: (@Composable (Int, UserEntity) -> Unit) = { index, item ->
        DefaultMemberItem(
            memberListViewModel = viewModel,
            item = item,
            showRole = showRole,
            onItemClick = onItemClick,
            onExtendClick = onExtendClick,
        )
    },
) {
    // This is read during composition, so the LaunchedEffect keyed on it restarts whenever the
    // request state changes.
    val state = viewModel.requestState
    if (viewModel.isEnableRefresh()) {
        headerContent?.invoke()
    }
    LazyColumnList(
        viewModel = viewModel,
        modifier = modifier,
        listState = listState,
        onScrollChange = onScrollChange,
        bottomContent = bottomContent ?: {
            // A caller-supplied bottomContent replaces this default entirely; the spinner shows
            // only while load-more is enabled and its state is Loading, which the effect below
            // sets.
            if (viewModel.isEnableLoadMore() && viewModel.loadMoreState is LoadMoreState.Loading) {
                DefaultBottomLoadingAnimation()
            }
        },
        itemContent = itemContent,
        contentPadding = contentPadding,
    )
    // Keep the refresh and load-more states in step with the request state.
    LaunchedEffect(state) {
        when(state) {
            is RequestState.Loading -> {
                if (viewModel.isEnableRefresh()) {
                    viewModel.changeRefreshState(RefreshState.Loading)
                }
            }
            is RequestState.LoadingMore -> {
                if (viewModel.isEnableLoadMore()) {
                    // Records items.size - 1, the last current index, as the load point; for
                    // example, 20 items give 19 and an empty list gives -1.
                    viewModel.changeLoadMoreState(LoadMoreState.Loading(viewModel.items.size - 1))
                }
            }
            is RequestState.Success -> {
                // Only a refresh already in Loading is completed, so a Success arriving when
                // refresh never entered Loading leaves refreshState untouched.
                if (viewModel.isEnableRefresh() && viewModel.refreshState is RefreshState.Loading) {
                    viewModel.changeRefreshState(RefreshState.Success)
                }
            }
            is RequestState.SuccessMore -> {
                if (viewModel.isEnableLoadMore() && viewModel.loadMoreState is LoadMoreState.Loading) {
                    viewModel.changeLoadMoreState(LoadMoreState.Success)
                }
            }
            is RequestState.Error -> {
                // An error can end either kind of load, so both states are checked, and each is
                // marked Fail only if it was Loading.
                if (viewModel.isEnableRefresh() && viewModel.refreshState is RefreshState.Loading) {
                    viewModel.changeRefreshState(RefreshState.Fail)
                }
                if (viewModel.isEnableLoadMore() && viewModel.loadMoreState is LoadMoreState.Loading) {
                    viewModel.changeLoadMoreState(LoadMoreState.Fail)
                }
            }
        }
    }
}


@Composable
fun DefaultBottomLoadingAnimation() {
    // A full-width row 40dp high showing the localized loading-more message.
    LoadingIndicator(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        message = stringResource(R.string.loading_more)
    )
}
