/*
 * Used as a ConstraintLayout constrainAs block, it places a composable between the gift icon's
 * bottom and the send button's top.
 */
package com.hyphenate.chatroom.compose.drawer

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class GiftIconSendConstraint(
    private val giftIcon: ConstrainedLayoutReference,
    private val sendBtn: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(giftIcon.bottom)
        scope.bottom.linkTo(sendBtn.top)
        // Linking both start and end to the parent centers the composable horizontally.
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
