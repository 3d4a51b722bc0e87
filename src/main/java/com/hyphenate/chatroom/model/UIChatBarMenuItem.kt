/*
 * Pairs two mutable Int values, a drawable resource and tag, per entry.
 */
package com.hyphenate.chatroom.model

data class UIChatBarMenuItem(
    var drawableResource: Int,
    var drawableTag: Int
)
