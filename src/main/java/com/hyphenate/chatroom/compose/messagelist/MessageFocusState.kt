/*
 * Sealed root of the focus states, which MessageFocused and MessageFocusRemoved extend as
 * singletons.
 */
package com.hyphenate.chatroom.compose.messagelist

sealed class MessageFocusState
