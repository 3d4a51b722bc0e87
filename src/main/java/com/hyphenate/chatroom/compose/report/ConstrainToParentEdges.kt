/*
 * Constraint block that links start, end and bottom to the parent and leaves the top free, so the
 * item sits on the parent's bottom edge, centred horizontally.
 */
package com.hyphenate.chatroom.compose.report

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainToParentEdges : (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
