/*
 * Base for list view models: items and the auto-clear settings are Compose snapshot state, so
 * composables that read them recompose when they change.
 */
package com.hyphenate.chatroom.viewmodel

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

/**
 * Items of a list; an auto-clearing list is emptied once it has not changed for autoClearTime ms.
 */
open class ComposeBaseListViewModel<T>(
    isAutoClear: Boolean = false,
    autoClearTime: Int = 3000
) {
    /**
     * Subclasses add and remove items here directly.
     */
    val items = mutableStateListOf<T>()
    val isAutoClear = mutableStateOf(isAutoClear)
    val autoClearTime = mutableIntStateOf(autoClearTime)

    fun clear() {
        items.clear()
    }
}
