/*
 * Drives the example activity end to end under Robolectric, checking both the Compose screen and
 * what EMClient holds afterwards. Each test launches for its own room id and finds nodes by
 * English text or content description. Server state is read from EMClient only after waiting for
 * idle, since its answers arrive as callbacks posted to the main thread. The input field is an
 * EditText found in the view tree, so text is set on that view and sent by its editor action.
 */
package com.hyphenate.chatroom

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMReport
import com.hyphenate.chat.EMUserInfo
import com.hyphenate.chatroom.example.ExampleActivity
import com.hyphenate.chatroom.ui.UISearchActivity
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The chat room screen as the example starts it, each test in a room of its own.
 */
@RunWith(RobolectricTestRunner::class)
class ChatroomScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * JUnit makes a new instance per test, so each test gets a new id and rooms in the shared
     * EMClient object don't carry over.
     */
    private val roomId = "room-" + UUID.randomUUID()
    private lateinit var scenario: ActivityScenario<ExampleActivity>

    private fun launch() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        scenario = ActivityScenario.launch(Intent(context, ExampleActivity::class.java).putExtra(ExampleActivity.EXTRA_ROOM_ID, roomId))
        rule.waitForIdle()
    }

    @After
    fun close() = scenario.close()

    private fun serverMessages(): List<EMMessage> {
        // Without waitForIdle the posted callback would not have run yet and the empty default
        // would be returned.
        var messages = emptyList<EMMessage>()
        EMClient.fetchMessages(roomId, { messages = it }, { _, _ -> })
        rule.waitForIdle()
        return messages
    }

    private fun serverMembers(muted: Boolean): List<String> {
        var users = emptyList<String>()
        EMClient.fetchMembers(roomId, muted, 0, 100, { page -> users = page.map { it.userId } }, { _, _ -> })
        rule.waitForIdle()
        return users
    }

    private fun editText(): EditText {
        var field: EditText? = null
        fun find(view: View) {
            if (view is EditText) field = view
            if (view is ViewGroup) (0 until view.childCount).forEach { find(view.getChildAt(it)) }
        }
        scenario.onActivity { find(it.window.decorView) }
        return field!!
    }

    private fun send(text: String) {
        val field = editText()
        field.setText(text)
        // The Done editor action is what sends; the text is set directly, not typed.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        rule.waitForIdle()
    }

    private fun openInput() {
        rule.onNodeWithText("Let's chat!").performClick()
        rule.mainClock.advanceTimeBy(100)
    }

    private fun longPress(text: String) {
        rule.onNodeWithText(text).performTouchInput { longClick() }
        rule.waitForIdle()
    }

    private fun click(text: String) {
        rule.onNodeWithText(text).performClick()
        rule.waitForIdle()
    }

    private fun openMemberMenu(nickname: String, tab: String = "Members") {
        rule.onNodeWithContentDescription("Members").performClick()
        rule.waitForIdle()
        click(tab)
        // Every row has a More button, so it is matched by its parent row holding the nickname.
        rule.onNode(hasText("More") and hasParent(hasText(nickname))).performClick()
        rule.waitForIdle()
    }

    /**
     * Texts sent later must appear lower, and the field must be empty after each send.
     */
    @Test
    fun roomOpensWithItsMessagesAndSendsTypedTextNewestAtTheBottom() {
        launch()
        rule.onNodeWithText("joined").assertExists()
        openInput()
        send("first")
        assertEquals("", editText().text.toString())
        send("second")
        val first = rule.onNodeWithText("first").fetchSemanticsNode().boundsInRoot
        val second = rule.onNodeWithText("second").fetchSemanticsNode().boundsInRoot
        assertTrue(second.top > first.top)
        assertEquals(listOf("", "first", "second"), serverMessages().map { it.body })
    }

    @Test
    fun emojiPanelHidesTheKeyboardInsertsAtTheCursorAndDeletes() {
        launch()
        openInput()
        val keyboard = shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(InputMethodManager::class.java))
        assertTrue(keyboard.isSoftInputVisible)
        click("Emoji")
        rule.mainClock.advanceTimeBy(100)
        assertFalse(keyboard.isSoftInputVisible)
        click("⌫")
        assertEquals("", editText().text.toString())
        // Cursor after a, so the emoji must land between a and b, not at the end.
        editText().apply { setText("ab"); setSelection(1) }
        click("😀")
        assertEquals("a😀b", editText().text.toString())
        editText().setSelection(editText().text.length)
        // With the cursor at the end, delete removes b and leaves the two-char emoji whole.
        click("⌫")
        assertEquals("a😀", editText().text.toString())
    }

    /**
     * A confirmed delete removes the message and closes the menu; a delete the server refuses
     * still closes the menu but keeps the message.
     */
    @Test
    fun deleteFromTheMessageMenuRemovesTheMessageUnlessTheServerRefuses() {
        launch()
        openInput()
        send("keep me")
        send("delete me")
        longPress("delete me")
        click("Delete")
        rule.onNodeWithText("delete me").assertDoesNotExist()
        rule.onNodeWithText("Report").assertDoesNotExist()

        // keep me is now the last server message, so it is deleted behind the screen's back and
        // the menu's Delete then gets a not-found error.
        EMClient.deleteMessage(roomId, serverMessages().last().msgId, {}, { _, _ -> })
        longPress("keep me")
        click("Delete")
        rule.onNodeWithText("Report").assertDoesNotExist()
        rule.onNodeWithText("keep me").assertExists()
    }

    @Test
    fun reportSendsTheChosenReasonAndCancelSendsNothing() {
        launch()
        openInput()
        send("rude")
        // EMClient's report list is shared across tests in the process, so only its growth is
        // compared.
        val reports = EMClient.reports.size
        longPress("rude")
        click("Report")
        click("Cancel")
        assertEquals(reports, EMClient.reports.size)
        longPress("rude")
        click("Report")
        click("Harassment or hate speech")
        // This second Report is the reason sheet's submit button; the first was the message menu
        // item.
        click("Report")
        rule.onNodeWithText("Why are you reporting this message?").assertDoesNotExist()
        assertEquals(EMReport(serverMessages().last().msgId, "harassment", "Harassment or hate speech"), EMClient.reports.last())
    }

    @Test
    fun aSelectedGiftIsSentToTheRoomAndShown() {
        launch()
        rule.onNodeWithContentDescription("Gifts").performClick()
        rule.waitForIdle()
        // A first tap selects the gift and shows Send, a second tap deselects it and hides Send.
        click("Rose")
        rule.onNodeWithText("Send").assertExists()
        click("Rose")
        rule.onNodeWithText("Send").assertDoesNotExist()
        click("Rose")
        // Tapping Heart while Rose is selected moves the selection, so Heart is what gets sent.
        click("Heart")
        click("Send")
        rule.onNodeWithText("Rose").assertDoesNotExist()
        // A gift goes out as a GIFT message whose body is the gift id, here gift_2 for Heart.
        assertEquals(listOf(EMMessage.Type.GIFT, "gift_2"), serverMessages().last().let { listOf(it.type, it.body) })
        rule.onNodeWithText("sent Heart").assertExists()
        rule.onNodeWithText("Heart").assertExists()
    }

    @Test
    fun muteFromTheMembersTabThenUnmuteFromTheMutedTab() {
        launch()
        openMemberMenu("Alice")
        click("Mute")
        rule.onNodeWithText("Mute").assertDoesNotExist()
        assertEquals(listOf("alice"), serverMembers(muted = true))
        openMemberMenu("Alice", tab = "Muted")
        click("Unmute")
        assertEquals(emptyList<String>(), serverMembers(muted = true))
    }

    @Test
    fun removeAsksFirstAndARefusedMuteClosesTheMenu() {
        launch()
        openMemberMenu("Bob")
        click("Remove")
        // onLast targets the confirm dialog's Cancel rather than the member menu's.
        rule.onAllNodesWithText("Cancel").onLast().performClick()
        rule.onNodeWithText("Remove Bob from the room?").assertDoesNotExist()
        assertTrue("bob" in serverMembers(muted = false))
        // Cancelling the dialog leaves the member menu open, so Remove is clicked again without
        // reopening it.
        click("Remove")
        rule.onNodeWithText("Remove Bob from the room?").assertExists()
        click("Confirm")
        assertTrue("bob" !in serverMembers(muted = false))

        openMemberMenu("Carol")
        // Carol is removed on the server after her menu opened, so Mute gets a not-member error;
        // the menu must still close and nobody ends up muted.
        EMClient.removeMember(roomId, "carol", {}, { _, _ -> })
        click("Mute")
        rule.onNodeWithText("Mute").assertDoesNotExist()
        assertEquals(emptyList<String>(), serverMembers(muted = true))
    }

    @Test
    fun theMembersTabLoadsTheNextPageAtItsEnd() {
        // Thirty extra members, u10 to u39, are added before launch so the list needs more than
        // one page.
        EMClient.addMembers(roomId, (10..39).map { EMUserInfo("u$it", "User $it") })
        launch()
        rule.onNodeWithContentDescription("Members").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("User 31").assertDoesNotExist()
        // The member list is the scrollable whose parent is also scrollable, which picks it rather
        // than the outer one.
        val list = rule.onNode(hasScrollToIndexAction() and hasParent(hasScrollToIndexAction()))
        list.performScrollToNode(hasText("User 29"))
        rule.waitForIdle()
        // The first scroll reaches the end of what has loaded so the next page is fetched; this
        // scroll fails if User 31 never arrives.
        list.performScrollToNode(hasText("User 31"))
    }

    @Test
    fun searchFromTheMembersSheetShowsTheMembersThatMatch() {
        launch()
        rule.onNodeWithContentDescription("Members").performClick()
        rule.waitForIdle()
        click("Search members")
        var intent: Intent? = null
        // The search screen is started by intent; the test takes that intent from the Robolectric
        // shadow and launches it itself after closing the chat screen.
        scenario.onActivity { intent = shadowOf(it).nextStartedActivity }
        scenario.close()
        ActivityScenario.launch<UISearchActivity>(intent).use {
            rule.onNodeWithText("Room members").assertExists()
            // Query A matches Alice and Carol but not Bob, so matching ignores case: Carol holds
            // only a lowercase a.
            rule.onNode(hasSetTextAction()).performTextInput("A")
            rule.onNodeWithText("Alice").assertExists()
            rule.onNodeWithText("Carol").assertExists()
            rule.onNodeWithText("Bob").assertDoesNotExist()
            rule.onNode(hasSetTextAction()).performTextClearance()
            rule.onNodeWithText("Alice").assertDoesNotExist()
        }
    }
}
