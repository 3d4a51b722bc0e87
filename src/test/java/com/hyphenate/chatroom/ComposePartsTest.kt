/*
 * Tests composables one at a time under Robolectric with createComposeRule, without the example
 * activity: each test sets its content directly and drives it through a view model or the client,
 * covering the menu sheet, a caller's member-menu override, the gift list's auto clear, pager
 * tabs, participant refresh states and theme switching.
 */
package com.hyphenate.chatroom

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertLeftPositionInRootIsEqualTo
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMUserInfo
import com.hyphenate.chatroom.compose.ComposeChatroom
import com.hyphenate.chatroom.compose.drawer.ComposeMenuBottomSheet
import com.hyphenate.chatroom.compose.gift.ComposeBaseList
import com.hyphenate.chatroom.compose.participant.ComposeParticipantList
import com.hyphenate.chatroom.compose.tabrow.ComposePagerWithTabs
import com.hyphenate.chatroom.model.UIComposeSheetItem
import com.hyphenate.chatroom.service.UserEntity
import com.hyphenate.chatroom.theme.ChatroomUIKitTheme
import com.hyphenate.chatroom.uikit.R
import com.hyphenate.chatroom.viewmodel.ComposeBaseListViewModel
import com.hyphenate.chatroom.viewmodel.RefreshState
import com.hyphenate.chatroom.viewmodel.member.MemberListViewModel
import com.hyphenate.chatroom.viewmodel.menu.BottomSheetViewModel
import com.hyphenate.chatroom.viewmodel.pager.PagerViewModel
import com.hyphenate.chatroom.viewmodel.pager.TabInfo
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComposePartsTest {
    @get:Rule
    val rule = createComposeRule()

    private fun click(text: String) {
        rule.onNodeWithText(text).performClick()
        rule.waitForIdle()
    }

    @Test
    fun menuSheetOpensFromItsViewModelAndCancelClosesIt() {
        val viewModel = BottomSheetViewModel()
        viewModel.menuList += listOf(UIComposeSheetItem(1, "One"), UIComposeSheetItem(2, "Two", 1))
        var clicked: Pair<Int, UIComposeSheetItem>? = null
        rule.setContent { ComposeMenuBottomSheet(viewModel, { index, item -> clicked = index to item }) }
        // The sheet starts closed, so its items are not composed until openDrawer is called.
        rule.onNodeWithText("One").assertDoesNotExist()
        viewModel.openDrawer()
        click("Two")
        // The click callback receives the item's index in menuList together with the item.
        assertEquals(1 to viewModel.menuList[1], clicked)
        click("Cancel")
        // Cancel closes through the view model, so isShowing drops and the items leave the tree.
        assertFalse(viewModel.isShowing)
        rule.onNodeWithText("One").assertDoesNotExist()
    }

    /**
     * When the caller passes onMemberMenuClick, only it runs: it gets the Mute item's id and the
     * room still has no muted member.
     */
    @Test
    fun aCallersMemberMenuClickReplacesTheBuiltInHandling() {
        val roomId = "room-" + UUID.randomUUID()
        EMClient.addMembers(roomId, listOf(EMUserInfo("alice", "Alice")))
        ChatroomUIKitClient.getInstance().login(UserEntity("me", "Me"))
        val clicked = mutableListOf<Int>()
        rule.setContent { ComposeChatroom(roomId, onMemberMenuClick = { clicked += it.id }) }
        rule.onNodeWithContentDescription("Members").performClick()
        rule.waitForIdle()
        rule.onNode(hasText("More") and hasParent(hasText("Alice"))).performClick()
        rule.waitForIdle()
        click("Mute")
        assertEquals(listOf(R.id.action_menu_mute), clicked)
        var muted: List<EMUserInfo>? = null
        EMClient.fetchMembers(roomId, true, 0, 10, { muted = it }, { _, _ -> })
        rule.waitForIdle()
        assertEquals(emptyList<EMUserInfo>(), muted)
    }

    @Test
    fun giftListClearsOnlyOnceUnchangedForTheAutoClearTime() {
        val viewModel = ComposeBaseListViewModel<String>(isAutoClear = true, autoClearTime = 1000)
        fun advance(millis: Long) {
            rule.waitForIdle()
            rule.mainClock.advanceTimeBy(millis)
        }
        // The test clock moves only through advance, so every step below lands at an exact time.
        rule.mainClock.autoAdvance = false
        rule.setContent { ComposeBaseList(viewModel, Modifier.padding(start = 10.dp)) { _, item -> Text(item) } }
        // On the test clock Rose arrives at 1500 ms and Heart at 2200; at 2900 Rose is still
        // shown, 1400 ms after it arrived, because Heart's arrival restarted the 1000 ms wait.
        advance(1500)
        viewModel.items += "Rose"
        advance(700)
        viewModel.items += "Heart"
        advance(700)
        // The modifier passed in is applied, so the first item starts at the 10 dp padding.
        rule.onNodeWithText("Rose").assertLeftPositionInRootIsEqualTo(10.dp)
        // ComposeBaseList waits on the test clock, then also checks that the time passed on the system clock.
        Thread.sleep(1000)
        // 400 ms more brings the test clock to 3300, 1100 ms after Heart, past the 1000 ms limit,
        // so the list empties.
        advance(400)
        assertEquals(emptyList<String>(), viewModel.items.toList())
    }

    @Test
    fun tappingATabTwoPagesAwayLandsOnIt() {
        val tabs = PagerViewModel(listOf(TabInfo("A"), TabInfo("B"), TabInfo("C")))
        rule.setContent { ComposePagerWithTabs(tabs) { page -> Text("Page $page") } }
        // Going from A to C skips B; both the shown page, index 2, and the selected tab must end
        // on C.
        click("C")
        rule.onNodeWithText("Page 2").assertIsDisplayed()
        rule.onNode(hasText("C") and isSelected()).assertExists()
    }

    @Test
    fun participantListTurnsRequestStatesIntoRefreshStates() {
        val roomId = "room-" + UUID.randomUUID()
        EMClient.addMembers(roomId, (1..25).map { EMUserInfo("u$it", "User $it") })
        val members = MemberListViewModel(roomId, pageSize = 10)
        // A room id that was never created, so its fetch fails.
        val missing = MemberListViewModel("no-such-room")
        rule.setContent {
            Column {
                ComposeParticipantList(members, Modifier.height(200.dp))
                ComposeParticipantList(missing)
            }
        }
        rule.waitForIdle()
        // Composing alone leaves the list in RefreshState.Loading; the explicit fetches then map a
        // successful request to Success and a failed one to Fail.
        assertEquals(RefreshState.Loading, members.refreshState)
        members.fetchRoomMembers()
        missing.fetchRoomMembers()
        rule.waitForIdle()
        assertEquals(RefreshState.Success, members.refreshState)
        assertEquals(RefreshState.Fail, missing.refreshState)
    }

    @Test
    fun themeFollowsCurrentTheme() {
        val client = ChatroomUIKitClient.getInstance()
        val colors = mutableListOf<Pair<Color, Color>>()
        rule.setContent {
            ChatroomUIKitTheme { colors += ChatroomUIKitTheme.colors.background to MaterialTheme.colorScheme.background }
        }
        client.currentTheme = false
        rule.waitForIdle()
        client.currentTheme = true
        // Only the first two compositions are compared: their backgrounds must differ, and in each
        // the kit's background must equal Material's, so the theme feeds both.
        val (light, dark) = colors
        assertNotEquals(light.first, dark.first)
        assertEquals(light.first, light.second)
        assertEquals(dark.first, dark.second)
    }
}
