/*
 * Loads a room's members, or only its muted members when isMuted is set, into items page by page
 * through ChatroomService. fetchRoomMembers restarts at page 0 and replaces the list, while
 * fetchMoreRoomMembers appends the next page. Both go through fetchPage, which records the next
 * page number and whether more may exist. Fetches and searches report failure through the shared
 * onError.
 */
package com.hyphenate.chatroom.viewmodel.member

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.hyphenate.chatroom.service.ChatroomService
import com.hyphenate.chatroom.service.UserEntity
import com.hyphenate.chatroom.viewmodel.ComposeBaseListViewModel
import com.hyphenate.chatroom.viewmodel.LoadMoreState
import com.hyphenate.chatroom.viewmodel.RefreshState
import com.hyphenate.chatroom.viewmodel.RequestState

/**
 * A room's members, or its muted members, loaded from the server page by page.
 */
class MemberListViewModel(
    val roomId: String,
    val isMuted: Boolean = false,
    private val pageSize: Int = 20,
    private val enableRefresh: Boolean = true,
    private val enableLoadMore: Boolean = true,
) : ComposeBaseListViewModel<UserEntity>() {
    var requestState: RequestState by mutableStateOf(RequestState.Loading)
        private set
    var refreshState: RefreshState? by mutableStateOf(null)
        private set
    var loadMoreState: LoadMoreState? by mutableStateOf(null)
        private set

    private var nextPage = 0
    /**
     * False until a page comes back, so load-more does nothing before the first page has arrived.
     */
    private var hasMore = false
    /**
     * Any failure becomes an Error state, which also lifts the LoadingMore guard so the next page
     * can be requested again.
     */
    private val onError: (Int, String?) -> Unit = { code, message -> requestState = RequestState.Error(code, message) }

    fun isEnableRefresh() = enableRefresh

    fun isEnableLoadMore() = enableLoadMore

    fun changeRefreshState(state: RefreshState) {
        refreshState = state
    }

    fun changeLoadMoreState(state: LoadMoreState) {
        loadMoreState = state
    }

    /**
     * Loads the first page again, replacing the list.
     */
    fun fetchRoomMembers() {
        // Items are cleared only in the success callback, so on failure the old list stays shown.
        requestState = RequestState.Loading
        fetchPage(0) {
            items.clear()
            items.addAll(it)
            requestState = RequestState.Success
        }
    }

    /**
     * Loads the next page, once a page has come back full.
     */
    fun fetchMoreRoomMembers() {
        if (!hasMore || requestState == RequestState.LoadingMore) return
        requestState = RequestState.LoadingMore
        fetchPage(nextPage) {
            items.addAll(it)
            requestState = RequestState.SuccessMore
        }
    }

    private fun fetchPage(pageNum: Int, onSuccess: (List<UserEntity>) -> Unit) {
        ChatroomService.fetchMembers(roomId, isMuted, pageNum, pageSize, { users ->
            nextPage = pageNum + 1
            // A full page means more may follow. With pageSize 20, a page of 20 users sets hasMore
            // true and a page of 13 sets it false. When the last page is exactly full, one more
            // request returns empty and ends paging.
            hasMore = users.size == pageSize
            onSuccess(users)
        }, onError)
    }

    /**
     * Shows the members, of all pages, whose nickname or id holds the keyword; none for an empty one.
     */
    fun searchUsers(keyword: String) {
        if (keyword.isEmpty()) return items.clear()
        // Asks for page 0 with Int.MAX_VALUE as the page size, then filters locally, ignoring
        // case; nextPage, hasMore and requestState are left untouched.
        ChatroomService.fetchMembers(roomId, isMuted, 0, Int.MAX_VALUE, { users ->
            items.clear()
            items.addAll(users.filter { it.nickname.contains(keyword, true) || it.userId.contains(keyword, true) })
        }, onError)
    }

    fun muteUser(userId: String, onSuccess: (UserEntity) -> Unit, onError: (Int, String?) -> Unit) =
        ChatroomService.muteMember(roomId, userId, onSuccess, onError)

    fun unmuteUser(userId: String, onSuccess: (UserEntity) -> Unit, onError: (Int, String?) -> Unit) =
        ChatroomService.unmuteMember(roomId, userId, onSuccess, onError)

    /**
     * Removes every item with that id before calling onSuccess; mute and unmute leave items as
     * they are.
     */
    fun removeUser(userId: String, onSuccess: (UserEntity) -> Unit, onError: (Int, String?) -> Unit) =
        ChatroomService.removeMember(roomId, userId, { user ->
            items.removeAll { it.userId == userId }
            onSuccess(user)
        }, onError)
}
