/*
 * Builds a tab bar and a pager from the view model's tab list and keeps both showing the same
 * index. The tab row and the pager share a remembered selectedIndex and one pager state, with one
 * page per TabInfo. A tab click writes selectedIndex, which the effects at the end turn into a
 * pager scroll, and a settled swipe writes the page back into selectedIndex. The tab bar is
 * optional, the pager can run horizontally or vertically, and the caller supplies each page's
 * content.
 */
package com.hyphenate.chatroom.compose.tabrow

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.hyphenate.chatroom.theme.ChatroomUIKitTheme
import com.hyphenate.chatroom.viewmodel.pager.PagerViewModel
import com.hyphenate.chatroom.viewmodel.pager.TabInfo

import kotlinx.coroutines.launch

/**
 * Tab colours, divider, indicator and tab content can all be swapped out, but the page content has
 * no default and must be given.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun ComposePagerWithTabs(
    viewModel: PagerViewModel,
    modifier: Modifier = Modifier,
    setupWithTabs: Boolean = true,
    isHorizontalPager: Boolean = true, // control horizontal or vertical
    tabContainerColor: Color = TabRowDefaults.primaryContainerColor,
    tabContentColor: Color = TabRowDefaults.primaryContentColor,
    tabDivider: @Composable () -> Unit = {},
    tabIndicatorHeight: Dp = 3.dp,
    tabIndicatorColor: Color = ChatroomUIKitTheme.colors.primary,
    tabIndicatorShape: Shape = RoundedCornerShape(3.dp),
    tabIndicator: @Composable ((Int, List<TabPosition>) -> Unit)? = null,
    tabContent: @Composable (Int, Int, TabInfo) -> Unit = { index, selectedIndex, tab ->
        DefaultTabContent(index, selectedIndex, tab)
    },
    pagerContent: @Composable (Int) -> Unit
) {
    // set up pager data
    val tabs = viewModel.tabList
    // Starts at 0, which matches the pager's default first page, so both begin on the first tab.
    // It is the single value that drives tab highlighting and the indicator.
    val selectedIndex = remember { mutableIntStateOf(0) }
    // The page count is read through a lambda over the tab list, so an empty list gives a pager
    // with no pages.
    val pagerState = rememberPagerState(pageCount = { tabs.size })

    // This scope belongs to the composable rather than to any effect, and the scroll launched
    // below runs in it.
    val scope = rememberCoroutineScope()
    Column(modifier = modifier) {
        // configure tab bar
        if (setupWithTabs) {
            TabRow(
                selectedIndex.intValue,
                modifier = Modifier.fillMaxWidth(),
                containerColor = tabContainerColor,
                contentColor = tabContentColor,
                indicator = {
                    if (tabIndicator != null) {
                        // A custom indicator receives the selected index and all tab positions and
                        // draws everything itself. The height, colour and shape parameters are
                        // then unused.
                        tabIndicator.invoke(selectedIndex.intValue, it)
                    } else {
                        // This guards the index into the positions list. With 2 tabs and
                        // selectedIndex at 3, no indicator is drawn instead of the lookup failing.
                        if (selectedIndex.intValue < it.size) {
                            // The width animates toward the selected tab's content width, so
                            // moving from a tab with 60dp of text to one with 40dp shrinks the bar
                            // smoothly as it slides.
                            TabRowDefaults.PrimaryIndicator(
                                width = animateDpAsState(targetValue = it[selectedIndex.intValue].contentWidth).value,
                                height = tabIndicatorHeight,
                                color = tabIndicatorColor,
                                shape = tabIndicatorShape,
                                modifier = with(TabRowDefaults) {
                                    // The offset places the bar under the selected tab's position
                                    // in the row.
                                    Modifier.tabIndicatorOffset(
                                        it[selectedIndex.intValue]
                                    )
                                }
                            )
                        }
                    }
                },
                divider = tabDivider,
                tabs = {
                    tabs.forEachIndexed { index, title ->
                        Tab(
                            selected = index == selectedIndex.intValue,
                            onClick = { selectedIndex.intValue = index },
                            content = {
                                tabContent.invoke(index, selectedIndex.intValue, title)
                            }
                        )
                    }
                }
            )
        }

        // configure pager adapter
        if (isHorizontalPager) {
            // Both orientations use the same pagerState, so settledPage feeds the tab sync in
            // either case.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth(),
            ) { page ->
                pagerContent.invoke(page)
            }
        } else {
            VerticalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth(),
            ) { page ->
                pagerContent.invoke(page)
            }
        }
    }

    if (setupWithTabs) {
        // Tabs and pager are kept in step in both directions. A tab click changes selectedIndex,
        // which scrolls the pager. A swipe changes settledPage, which moves the tab selection.
        // Writing an unchanged value does not restart either effect, so the two settle. Without
        // tabs, the pager is never driven from here.
        LaunchedEffect(selectedIndex.intValue) {
            // The scroll job lives in the composable's scope, so restarting this effect on a new
            // index does not cancel an animation that is already running.
            scope.launch {
                // This animates instead of jumping. settledPage updates once the scroll lands, which
                // feeds back into the effect below.
                pagerState.animateScrollToPage(selectedIndex.intValue)
            }
        }
        // On first run settledPage is 0, and writing it matches the initial selectedIndex, so
        // neither effect restarts.
        LaunchedEffect(pagerState.settledPage) {
            selectedIndex.intValue = pagerState.settledPage
        }
    }
}

/**
 * Draws a tab title centred in a 44dp-high box and styles it by comparing the tab's index with the
 * selected one.
 */
@Composable
fun DefaultTabContent(index: Int, selectedTabIndex: Int, tabContent: TabInfo) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .height(44.dp)
            .background(ChatroomUIKitTheme.colors.background),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = tabContent.title,
            color = if (index == selectedTabIndex) {
                // The selected tab uses the stronger colour and the medium title style, and every
                // other tab uses the unselected colour and the small style.
                ChatroomUIKitTheme.colors.onBackground
            } else {
                ChatroomUIKitTheme.colors.tabUnSelected
            },
            style = if (index == selectedTabIndex) {
                ChatroomUIKitTheme.typography.titleMedium
            } else {
                ChatroomUIKitTheme.typography.titleSmall
            }
        )
    }
}

@Preview
@Composable
fun PreviewHorizontalPagerWithTabs() {
    ChatroomUIKitTheme {
        // Two tabs give a pager with two pages, and tabs are shown because setupWithTabs defaults
        // to true.
        ComposePagerWithTabs(
            viewModel = PagerViewModel(
                listOf(
                    TabInfo("Everyone"),
                    TabInfo("Direct")
                )
            ),
            modifier = Modifier.fillMaxSize()
        ) { page ->
            // set up tab content corresponding pager content
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ChatroomUIKitTheme.colors.primary),
                contentAlignment = Alignment.Center
            ) {
                // The page index is displayed, so the pages read 0 and 1, which makes syncing with
                // the tabs easy to check.
                Text(page.toString(), fontSize = 30.sp)
            }
        }
    }
}
