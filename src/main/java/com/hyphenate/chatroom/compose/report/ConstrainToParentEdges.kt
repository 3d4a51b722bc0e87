package com.hyphenate.chatroom.compose.report

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Top stays unconstrained, so only horizontal edges and bottom are pinned.
 */
internal object ConstrainToParentEdges : (ConstrainScope) -> Unit {
    override operator fun invoke(p: ConstrainScope) {
        p.start.linkTo(p.parent.start)
        p.end.linkTo(p.parent.end)
        p.bottom.linkTo(p.parent.bottom)
    }
}
