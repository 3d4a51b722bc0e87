/*
 * Semantics block that stores a ConstraintLayout Measurer as the node's design-info provider, so
 * tooling can query layout details through semantics.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.hyphenate.chatroom.compose.report

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class DesignInfoSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        // The Suppress flags above let this file use members the library keeps internal.
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
