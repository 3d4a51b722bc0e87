/*
 * A bottom-sheet view model that also carries the gifts the sheet lists.
 */
package com.hyphenate.chatroom.viewmodel.gift

import com.hyphenate.chatroom.service.GiftEntityProtocol
import com.hyphenate.chatroom.viewmodel.menu.BottomSheetViewModel

class ComposeGiftSheetViewModel(
    val gifts: List<GiftEntityProtocol>
) : BottomSheetViewModel()
