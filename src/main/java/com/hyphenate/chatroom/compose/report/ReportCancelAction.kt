/*
 * Wraps the cancel callback as a function object that forwards each call unchanged.
 */
package com.hyphenate.chatroom.compose.report

internal class ReportCancelAction(
    private val onCancelClick: () -> Unit
) : () -> Unit {
    override operator fun invoke() {
        onCancelClick.invoke()
    }
}
