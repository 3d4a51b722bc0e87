/*
 * Builds a report entity from the current message id and the tag and reason at the selected index,
 * then passes it to the confirm callback.
 */
package com.hyphenate.chatroom.compose.report

import androidx.compose.runtime.MutableIntState
import com.hyphenate.chatroom.model.report.UIReportEntity
import com.hyphenate.chatroom.viewmodel.report.ComposeReportViewModel

internal class ReportConfirmAction(
    private val onConfirmClick: (UIReportEntity) -> Unit,
    private val viewModel: ComposeReportViewModel,
    private val tagList: Array<String>,
    private val reasonList: List<String>,
    private val selectedOption: MutableIntState
) : () -> Unit {
    override operator fun invoke() {
        // reportMsgId must be non-null, because the !! throws otherwise. selectedOption must be a
        // valid index into both tagList and reasonList, since both are read at that same position.
        onConfirmClick.invoke(
            UIReportEntity(
                viewModel.reportMsgId.value!!,
                tagList[selectedOption.intValue],
                reasonList[selectedOption.intValue]
            )
        )
    }
}
