/*
 * Records start and end indices, tag and icon; only count is mutable, starting at 1.
 */
package com.hyphenate.chatroom.model.emoji

data class UIRegexEntity(
    val startIndex: Int,
    val endIndex: Int,
    val emojiTag: String,
    val emojiIcon: Int,
    var count: Int = 1
)
