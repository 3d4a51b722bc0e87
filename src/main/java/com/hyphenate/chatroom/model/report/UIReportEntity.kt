package com.hyphenate.chatroom.model.report

/**
 * A report of one message: the reason's tag and its text.
 */
data class UIReportEntity(
    val msgId: String,
    val tag: String,
    val reason: String
)
