/*
 * A click handler object that runs a cancel listener and then closes the bottom sheet's view
 * model; ComposeBottomSheet gives it to its Cancel row.
 */
package com.hyphenate.chatroom.compose.drawer

import com.hyphenate.chatroom.viewmodel.menu.BottomSheetViewModel

internal class BottomSheetCancelAction(
    private val onCancelListener: () -> Unit,
    private val viewModel: BottomSheetViewModel,
): (() -> Unit) {
    /**
     * The listener runs before the drawer closes; if it throws, the drawer stays open.
     */
    override fun invoke() {
        onCancelListener()
        viewModel.closeDrawer()
    }
}
