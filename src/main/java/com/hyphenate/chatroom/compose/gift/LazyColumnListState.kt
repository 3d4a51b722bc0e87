package com.hyphenate.chatroom.compose.gift

/**
 * Scroll state of a list: whether it scrolls, its first and last visible items, and which ways it
 * can still scroll.
 */
data class LazyColumnListState(
    val scrolling: Boolean,
    val startIndex: Int,
    val endIndex: Int,
    val canScrollUp: Boolean,
    val canScrollDown: Boolean
)
