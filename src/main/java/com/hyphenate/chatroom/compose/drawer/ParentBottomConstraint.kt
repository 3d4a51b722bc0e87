package com.hyphenate.chatroom.compose.drawer

import androidx.constraintlayout.compose.ConstrainScope

object ParentBottomConstraint : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        // Only the bottom is linked here; no horizontal constraint is set.
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
