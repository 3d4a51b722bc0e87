/*
 * Gives DefaultDrawerContent's LazyColumn the same null content type for every row, so all menu
 * rows count as one type when compositions are reused.
 */
package com.hyphenate.chatroom.compose.drawer

import com.hyphenate.chatroom.model.UIComposeSheetItem

class SheetItemContentType(
    private val items: List<UIComposeSheetItem>,
): ((Int) -> Any?) {
    /**
     * The item is read before returning, so an out-of-range index still throws.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        // Items have no content type.
        return null
    }
}
