/*
 * Builds the members sheet inside the kit's bottom sheet: a tappable search prompt, then a
 * two-page tab pager. Page 0 is bound to the sheet view model's member list and page 1 to its
 * muted list. Each page requests its first page when composed and its next page once it has
 * scrolled to the last item. Row and extend clicks are passed up with the current tab's title.
 */
package com.hyphenate.chatroom.compose.participant

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.hyphenate.chatroom.compose.drawer.ComposeBottomSheet
import com.hyphenate.chatroom.compose.tabrow.ComposePagerWithTabs
import com.hyphenate.chatroom.service.UserEntity
import com.hyphenate.chatroom.theme.ChatroomUIKitTheme
import com.hyphenate.chatroom.uikit.R
import com.hyphenate.chatroom.viewmodel.member.MembersBottomSheetViewModel
import com.hyphenate.chatroom.viewmodel.pager.PagerViewModel
import com.hyphenate.chatroom.viewmodel.pager.TabInfo

/**
 * The members sheet: a search row, then a tab of the room's members and one of its muted members,
 * each loaded when the sheet opens and paged as it scrolls to its end.
 */
@Composable
fun ComposeMembersBottomSheet(
    viewModel: MembersBottomSheetViewModel,
    onDismissRequest: () -> Unit,
    onSearchClick: () -> Unit,
    onExtendClick: (String, UserEntity) -> Unit,
) {
    ComposeBottomSheet(viewModel, onDismissRequest) {
        Text(
            text = stringResource(R.string.member_search),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(ChatroomUIKitTheme.colors.neutralL95D20, ChatroomUIKitTheme.shapes.large)
                .clickable(onClick = onSearchClick)
                .padding(12.dp),
            color = ChatroomUIKitTheme.colors.inputHint
        )
        val titles = listOf(stringResource(R.string.member_tab_members), stringResource(R.string.member_tab_muted))
        // Keyed on the title list, so the pager state survives recomposition and is rebuilt only
        // if the resolved titles change.
        val pagerViewModel = remember(titles) { PagerViewModel(titles.map { TabInfo(it) }) }
        ComposePagerWithTabs(viewModel = pagerViewModel, modifier = Modifier.height(420.dp)) { page ->
            val listViewModel = if (page == 0) viewModel.memberListViewModel else viewModel.mutedListViewModel
            // Keyed on the list view model, so the first page is requested when the page enters
            // composition, not on every recomposition.
            LaunchedEffect(listViewModel) {
                listViewModel.fetchRoomMembers()
            }
            // Next-page rule: with 20 items loaded, the request fires once the list cannot scroll
            // down and endIndex is at least 19. fetchMoreRoomMembers itself ignores the call when
            // the last page was not full or a page is already loading.
            ComposeParticipantList(
                viewModel = listViewModel,
                onScrollChange = {
                    if (!it.canScrollDown && it.endIndex >= listViewModel.items.size - 1) {
                        listViewModel.fetchMoreRoomMembers()
                    }
                },
                onItemClick = { user -> onExtendClick(titles[page], user) },
                onExtendClick = { user -> onExtendClick(titles[page], user) },
            )
        }
    }
}
