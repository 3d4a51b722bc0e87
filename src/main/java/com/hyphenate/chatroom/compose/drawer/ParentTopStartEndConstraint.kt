package com.hyphenate.chatroom.compose.drawer

import androidx.constraintlayout.compose.ConstrainScope

object ParentTopStartEndConstraint : (ConstrainScope) -> Unit {

    /**
     * Pins to the parent's top and centers horizontally between its edges.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
