/*
 * Emits one lazy-list row per reason, giving ReportReasonItem the reason list, the shared
 * selection state and that row's own index.
 */
package com.hyphenate.chatroom.compose.report

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import com.hyphenate.chatroom.compose.drawer.NullContentType

internal class ReportReasonItems(
    private val reasonList: List<String>,
    private val selectedOption: MutableIntState
) : (LazyListScope) -> Unit {
    override operator fun invoke(scope: LazyListScope) {
        // A null key leaves rows keyed by their position, and an empty reasonList emits no rows.
        scope.items(
            count = reasonList.size, key = null, contentType = NullContentType(reasonList),
            itemContent = { index -> ReportReasonItem(reasonList, selectedOption, index) }
        )
    }
}
