/*
 * Holds the titles for a pager's tabs; the list's order is the tab order.
 */
package com.hyphenate.chatroom.viewmodel.pager

data class TabInfo(val title: String)

class PagerViewModel(val tabList: List<TabInfo>)
