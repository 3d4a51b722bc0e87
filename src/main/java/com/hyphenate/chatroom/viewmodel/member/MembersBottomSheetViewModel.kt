/*
 * Gives one sheet two member lists for the same room, the second built with isMuted set so it
 * holds the muted members.
 */
package com.hyphenate.chatroom.viewmodel.member

import com.hyphenate.chatroom.viewmodel.menu.BottomSheetViewModel

/**
 * The members sheet and its two tabs: the room's members and its muted members.
 */
class MembersBottomSheetViewModel(roomId: String) : BottomSheetViewModel() {
    val memberListViewModel = MemberListViewModel(roomId)
    val mutedListViewModel = MemberListViewModel(roomId, isMuted = true)
}
