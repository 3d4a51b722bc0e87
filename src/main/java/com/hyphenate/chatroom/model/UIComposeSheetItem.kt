/*
 * Immutable entry requiring id and title; index defaults to 0, isError to false.
 */
package com.hyphenate.chatroom.model

data class UIComposeSheetItem(
    val id: Int,
    val title: String,
    val index: Int = 0,
    val isError: Boolean = false
)
