/*
 * Close handler for the report sheet that closes its drawer, exactly as the cancel handler does.
 */
package com.hyphenate.chatroom.compose

import com.hyphenate.chatroom.viewmodel.report.ComposeReportViewModel

internal class ComposeReportCloseAction(
    private val reportViewModel: ComposeReportViewModel,
) : () -> Unit {
    override fun invoke() {
        reportViewModel.closeDrawer()
    }
}
