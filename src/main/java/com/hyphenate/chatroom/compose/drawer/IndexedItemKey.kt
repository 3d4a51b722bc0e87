/*
 * Turns a key function over index and item into an index-only key lookup; the index must be within
 * items.
 */
package com.hyphenate.chatroom.compose.drawer

class IndexedItemKey(
    private val key: (index: Int, Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
