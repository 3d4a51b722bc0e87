package com.hyphenate.chatroom.compose.report

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.internal.composableLambdaInstance

internal class ReportReasonItems(
    private val reasonList: List<String>,
    private val selectedOption: MutableIntState
) : (LazyListScope) -> Unit {
    override operator fun invoke(p: LazyListScope) {
        // Key is null, so rows are identified by position; selectedOption holds a position in
        // reasonList, and reordering the list changes which reason is selected.
        p.items(
            count = reasonList.size, key = null, contentType = ReportReasonContentType(reasonList),
            itemContent = composableLambdaInstance(
                -1091073711, true, ReportReasonItem(reasonList, selectedOption)
            ) as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}
