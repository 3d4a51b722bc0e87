/*
 * Draws one row of a menu sheet. DefaultDrawerContent builds one over its items and listener and
 * calls it from LazyColumn's itemContent with the item scope and the index. The title is centred
 * across the full row width on the theme background. A tap reports the row's index and item to the
 * listener, and ComposeChatroom uses that to route the message and member menu actions.
 */
package com.hyphenate.chatroom.compose.drawer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.hyphenate.chatroom.model.UIComposeSheetItem
import com.hyphenate.chatroom.theme.ChatroomUIKitTheme

/**
 * @param onListItemClick List item click.
 */
@OptIn(ExperimentalMaterial3Api::class)
class SheetItemContent(
    private val items: List<UIComposeSheetItem>,
    private val onListItemClick: (Int, UIComposeSheetItem) -> Unit,
): @Composable ((LazyItemScope, Int) -> Unit) {
    /**
     * Draws the item at index: a divider unless it is the first, then a centred title in the error
     * colour when isError is set.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside the list throws. LazyColumn only asks for 0 until count, and
        // DefaultDrawerContent sets count to items.size.
        val item = items[index]
        // Divider between consecutive items.
        if (index > 0) {
            // Only items after the first get a divider above them, so n items show n - 1 dividers.
            HorizontalDivider(
                modifier = Modifier.padding(top = 5.dp, bottom = 5.dp),
                thickness = 0.5.dp,
                color = ChatroomUIKitTheme.colors.outlineVariant
            )
        }
        // The click handler is remembered on the listener, index and item, so a new handler is
        // built only when one of them changes.
        ListItem(
            modifier = Modifier
                .clickable(
                    onClick = remember(onListItemClick, index, item) {
                        {
                            // If the same item moves from index 2 to index 1, the keys differ, so
                            // the new handler reports 1.
                            onListItemClick(index, item)
                        }
                    }
                ),
            headlineContent = {
                Text(
                    modifier = Modifier.background(ChatroomUIKitTheme.colors.background).fillMaxWidth().padding(top = 10.dp, bottom = 10.dp),
                    text = item.title,
                    textAlign = TextAlign.Center,
                    color = if (item.isError) ChatroomUIKitTheme.colors.error else ChatroomUIKitTheme.colors.primary,
                    style = ChatroomUIKitTheme.typography.bodyLarge
                )
            },
            colors = ListItemDefaults.colors(
                containerColor = ChatroomUIKitTheme.colors.background
            ),
        )
    }
}
