/*
 * Attached by ComposeBottomSheet to the Job of its hide coroutine, so the view model closes only
 * after that job ends, including when it is cancelled.
 */
package com.hyphenate.chatroom.compose.drawer

import com.hyphenate.chatroom.viewmodel.menu.BottomSheetViewModel

internal class BottomSheetCloseOnCompletion(
    private val viewModel: BottomSheetViewModel,
): ((Throwable?) -> Unit) {
    /**
     * Closes the drawer whether the throwable is null or not, so success and failure end the same
     * way.
     */
    override fun invoke(throwable: Throwable?) {
        viewModel.closeDrawer()
    }
}
