/*
 * Enum with three item kinds, NORMAL, ITEM_JOIN and ITEM_GIFT.
 */
package com.hyphenate.chatroom.compose.messagelist

enum class ComposeItemType {
    NORMAL,
    ITEM_JOIN,
    ITEM_GIFT
}
