/*
 * Pairs an icon Int with emoji text; data-class equality compares both.
 */
package com.hyphenate.chatroom.model.emoji

data class UIExpressionEntity(
    val icon: Int,
    val emojiText: String
)
