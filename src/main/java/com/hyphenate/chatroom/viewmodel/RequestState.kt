/*
 * Declares the states that list view models expose: RequestState for member requests, plus
 * RefreshState and LoadMoreState, which callers set through the view model's change methods.
 */
package com.hyphenate.chatroom.viewmodel

/**
 * State of a list's request: a refresh (Loading, Success), a next page (LoadingMore, SuccessMore)
 * or a failure of either.
 */
sealed class RequestState {
    object Loading : RequestState()
    object LoadingMore : RequestState()
    object Success : RequestState()
    object SuccessMore : RequestState()
    /**
     * Carries the SDK error code and its possibly null message.
     */
    data class Error(val code: Int, val message: String?) : RequestState()
}

sealed class RefreshState {
    object Loading : RefreshState()
    object Success : RefreshState()
    object Fail : RefreshState()
}

sealed class LoadMoreState {
    /**
     * index is the position of the last item loaded before this page.
     */
    data class Loading(val index: Int) : LoadMoreState()
    object Success : LoadMoreState()
    object Fail : LoadMoreState()
}
