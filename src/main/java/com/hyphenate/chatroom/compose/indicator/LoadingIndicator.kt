/*
 * Shows a small spinning progress ring followed by a message, centered together in one horizontal
 * row, using the kit theme's colours.
 */
package com.hyphenate.chatroom.compose.indicator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.hyphenate.chatroom.theme.ChatroomUIKitTheme

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier, message: String) {
    // The caller's modifier sizes and places the row; the two children sit 8 dp apart and are
    // centered as a group when the row is wider than they are.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), color = ChatroomUIKitTheme.colors.primary, strokeWidth = 2.dp)
        Text(text = message, color = ChatroomUIKitTheme.colors.neutralL50D50)
    }
}
