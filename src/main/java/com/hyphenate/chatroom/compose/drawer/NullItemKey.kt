package com.hyphenate.chatroom.compose.drawer

class NullItemKey(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The read keeps the bounds check; the returned key is always null.
        items[index]
        return null
    }
}
