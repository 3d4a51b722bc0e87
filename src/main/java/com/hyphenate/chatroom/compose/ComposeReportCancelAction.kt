/*
 * Cancel handler for the report sheet; it closes the drawer and submits nothing.
 */
package com.hyphenate.chatroom.compose

import com.hyphenate.chatroom.viewmodel.report.ComposeReportViewModel

internal class ComposeReportCancelAction(
    private val reportViewModel: ComposeReportViewModel,
) : () -> Unit {
    override fun invoke() {
        reportViewModel.closeDrawer()
    }
}
