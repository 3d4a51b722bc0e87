/*
 * Sends a report entity through the report view model, then closes the report drawer.
 */
package com.hyphenate.chatroom.compose

import com.hyphenate.chatroom.model.report.UIReportEntity
import com.hyphenate.chatroom.viewmodel.report.ComposeReportViewModel

internal class ComposeReportSubmitAction(
    private val reportViewModel: ComposeReportViewModel,
) : (UIReportEntity) -> Unit {
    /**
     * The drawer is closed only after the report call returns, so the entity is handed on before
     * the sheet goes away.
     */
    override fun invoke(it: UIReportEntity) {
        reportViewModel.reportMessageToServer(it)
        reportViewModel.closeDrawer()
    }
}
