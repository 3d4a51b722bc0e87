/*
 * Lets LazyVerticalGrid call a span function that also needs the item, by looking the item up from
 * the index.
 */
package com.hyphenate.chatroom.compose.drawer

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class GridItemSpanProvider(
    private val span: (LazyGridItemSpanScope, Int, Any) -> GridItemSpan,
    private val items: List<Any>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // The index must be within items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        return span(scope, index, item)
    }
}
