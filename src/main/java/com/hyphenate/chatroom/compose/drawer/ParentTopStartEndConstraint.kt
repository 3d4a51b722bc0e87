/*
 * Pins a composable to the parent's top and centers it horizontally; because it is an object,
 * every caller shares one instance.
 */
package com.hyphenate.chatroom.compose.drawer

import androidx.constraintlayout.compose.ConstrainScope

object ParentTopStartEndConstraint : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
