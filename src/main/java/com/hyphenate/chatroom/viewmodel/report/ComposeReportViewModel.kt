/*
 * Holds the report sheet's open state and the id being reported; reportMessageToServer sends the
 * entity's own msgId, tag and reason, with ComposeNoOpAction and ComposeNoOpErrorAction as
 * callbacks, so the caller gets no outcome back.
 */
package com.hyphenate.chatroom.viewmodel.report

import androidx.compose.runtime.mutableStateOf
import com.hyphenate.chatroom.compose.ComposeNoOpAction
import com.hyphenate.chatroom.compose.ComposeNoOpErrorAction
import com.hyphenate.chatroom.model.report.UIReportEntity
import com.hyphenate.chatroom.service.ChatroomService
import com.hyphenate.chatroom.viewmodel.menu.BottomSheetViewModel

class ComposeReportViewModel : BottomSheetViewModel() {
    /**
     * Id of the message being reported.
     */
    val reportMsgId = mutableStateOf<String?>(null)

    fun reportMessageToServer(report: UIReportEntity) {
        ChatroomService.reportMessage(report.msgId, report.tag, report.reason, ComposeNoOpAction, ComposeNoOpErrorAction)
    }
}
