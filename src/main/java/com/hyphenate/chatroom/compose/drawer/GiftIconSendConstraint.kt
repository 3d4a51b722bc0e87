package com.hyphenate.chatroom.compose.drawer

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class GiftIconSendConstraint(
    private val giftIcon: ConstrainedLayoutReference,
    private val sendBtn: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    /**
     * Stretches vertically between the gift icon and send button; both must share this layout.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(giftIcon.bottom)
        constrainAs.bottom.linkTo(sendBtn.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
