/*
 * Content-type function for the gift grid that places every gift in one shared type.
 */
package com.hyphenate.chatroom.compose.drawer

class NullContentType(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The read keeps the bounds check; the returned content type is always null.
        items[index]
        return null
    }
}
