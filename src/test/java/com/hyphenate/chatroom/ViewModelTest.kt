/*
 * Tests view models directly against EMClient, with no UI. Each test instance has its own room id,
 * and idle runs the main looper so the callbacks EMClient posts there have run before the asserts.
 */
package com.hyphenate.chatroom

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMReport
import com.hyphenate.chat.EMUserInfo
import com.hyphenate.chatroom.compose.messagelist.ComposeMessageItemState
import com.hyphenate.chatroom.compose.messagelist.JoinedMessageState
import com.hyphenate.chatroom.model.report.UIReportEntity
import com.hyphenate.chatroom.service.ChatroomService
import com.hyphenate.chatroom.service.UserEntity
import com.hyphenate.chatroom.uikit.R
import com.hyphenate.chatroom.viewmodel.RequestState
import com.hyphenate.chatroom.viewmodel.member.MemberListViewModel
import com.hyphenate.chatroom.viewmodel.menu.RoomMemberMenuViewModel
import com.hyphenate.chatroom.viewmodel.messages.MessageListViewModel
import com.hyphenate.chatroom.viewmodel.report.ComposeReportViewModel
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewModelTest {
    private val roomId = "room-" + UUID.randomUUID()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun room(members: Int) =
        EMClient.addMembers(roomId, (1..members).map { EMUserInfo("u$it", "User $it") })

    @Test
    fun memberListPagesUntilAShortPageAndReportsErrors() {
        room(25)
        val viewModel = MemberListViewModel(roomId, pageSize = 10)
        // A fetchMore before any first fetch leaves the state at Loading, not LoadingMore.
        viewModel.fetchMoreRoomMembers()
        assertEquals(RequestState.Loading, viewModel.requestState)
        viewModel.fetchRoomMembers()
        idle()
        assertEquals(RequestState.Success, viewModel.requestState)
        // With pageSize 10 the first page is u1 to u10.
        assertEquals((1..10).map { "u$it" }, viewModel.items.map { it.userId })
        // LoadingMore is set at once, before the answer; this call and the next add 10 and then 5
        // members, reaching 25.
        viewModel.fetchMoreRoomMembers()
        assertEquals(RequestState.LoadingMore, viewModel.requestState)
        idle()
        viewModel.fetchMoreRoomMembers()
        idle()
        assertEquals(RequestState.SuccessMore, viewModel.requestState)
        assertEquals(25, viewModel.items.size)
        // The page of 5 was short, so another fetchMore adds nothing.
        viewModel.fetchMoreRoomMembers()
        idle()
        assertEquals(25, viewModel.items.size)
        // A fresh fetch replaces the list with the first page again.
        viewModel.fetchRoomMembers()
        idle()
        assertEquals(10, viewModel.items.size)

        val missing = MemberListViewModel("no-such-room")
        missing.fetchRoomMembers()
        idle()
        // An unknown room gives an Error state carrying EMClient's code.
        assertEquals(EMClient.ERROR_ROOM_NOT_FOUND, (missing.requestState as RequestState.Error).code)
    }

    @Test
    fun muteUnmuteAndRemoveReachTheServerAndErrorsComeBack() {
        room(3)
        val members = MemberListViewModel(roomId)
        val muted = MemberListViewModel(roomId, isMuted = true)
        members.fetchRoomMembers()
        val answers = mutableListOf<Any?>()
        // Success answers collect the affected user and errors collect the code, in callback
        // order.
        members.muteUser("u2", { answers += it }, { code, _ -> answers += code })
        idle()
        muted.fetchRoomMembers()
        idle()
        assertEquals(listOf(UserEntity("u2", "User 2")), muted.items.toList())
        members.unmuteUser("u2", { answers += it }, { code, _ -> answers += code })
        members.removeUser("u3", { answers += it }, { code, _ -> answers += code })
        // u3 was removed by the call before, so this mute is refused with ERROR_NOT_MEMBER.
        members.muteUser("u3", { answers += it }, { code, _ -> answers += code })
        idle()
        muted.fetchRoomMembers()
        idle()
        assertTrue(muted.items.isEmpty())
        // members drops u3 on a successful remove without refetching, keeping u1 and u2.
        assertEquals(listOf("u1", "u2"), members.items.map { it.userId })
        assertEquals(
            listOf(UserEntity("u2", "User 2"), UserEntity("u2", "User 2"), UserEntity("u3", "User 3"), EMClient.ERROR_NOT_MEMBER),
            answers
        )
    }

    @Test
    fun memberMenuFollowsTheTab() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val menu = RoomMemberMenuViewModel()
        menu.setMenuList(context, context.getString(R.string.member_tab_members))
        assertEquals(listOf(R.id.action_menu_mute, R.id.action_menu_remove), menu.menuList.map { it.id })
        menu.setMenuList(context, context.getString(R.string.member_tab_muted))
        assertEquals(listOf(R.id.action_menu_unmute, R.id.action_menu_remove), menu.menuList.map { it.id })
        // In both tabs only the second item, Remove, has isError set.
        assertEquals(listOf(false, true), menu.menuList.map { it.isError })
    }

    @Test
    fun messagesArriveAsTheirItemStatesAndReportsReachTheServer() {
        room(1)
        ChatroomUIKitClient.getInstance().login(UserEntity("u1", "User 1"))
        val viewModel = MessageListViewModel(roomId)
        viewModel.start()
        // start runs before the join so its listener receives both the joined message and the
        // text.
        ChatroomUIKitClient.getInstance().joinRoom(roomId, {}, { _, _ -> })
        ChatroomService.sendText(roomId, "hello", {}, { _, _ -> })
        idle()
        // Arrivals go to index 0, so joined at index 0 means it reached the listener after the
        // text.
        val (joined, text) = viewModel.messagesState.messages
        assertEquals("hello", (text as ComposeMessageItemState).message.body)
        assertEquals(roomId, (joined as JoinedMessageState).conversationId)

        val report = ComposeReportViewModel()
        report.reportMessageToServer(UIReportEntity(text.messageId, "spam", "Spam"))
        // The second report names an id no room holds, so it is refused and never recorded.
        report.reportMessageToServer(UIReportEntity("no-such-message", "spam", "Spam"))
        assertEquals(EMReport(text.messageId, "spam", "Spam"), EMClient.reports.last())
        assertTrue(EMClient.reports.none { it.msgId == "no-such-message" })
        viewModel.stop()
    }
}
