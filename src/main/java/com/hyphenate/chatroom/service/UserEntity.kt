/*
 * Holds a member's id and display nickname as a value type.
 */
package com.hyphenate.chatroom.service

data class UserEntity(
    val userId: String,
    val nickname: String
)
