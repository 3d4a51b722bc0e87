/*
 * Turns a no-argument callback into a call that closes the gift sheet's drawer.
 */
package com.hyphenate.chatroom.compose

import com.hyphenate.chatroom.viewmodel.gift.ComposeGiftSheetViewModel

internal class ComposeGiftCloseAction(
    private val giftBottomSheetViewModel: ComposeGiftSheetViewModel,
) : () -> Unit {
    override fun invoke() {
        giftBottomSheetViewModel.closeDrawer()
    }
}
