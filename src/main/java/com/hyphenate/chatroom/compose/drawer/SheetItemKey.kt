/*
 * Adapts a key function over index and item to the index-only form that LazyColumn takes;
 * DefaultDrawerContent passes one that returns item.id.
 */
package com.hyphenate.chatroom.compose.drawer

import com.hyphenate.chatroom.model.UIComposeSheetItem

class SheetItemKey(
    private val key: (Int, UIComposeSheetItem) -> Any,
    private val items: List<UIComposeSheetItem>,
): ((Int) -> Any) {
    /**
     * The key comes from both the index and its item; an out-of-range index throws.
     */
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
