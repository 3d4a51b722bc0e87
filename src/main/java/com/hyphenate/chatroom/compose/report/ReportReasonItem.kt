/*
 * Draws one selectable reason row: the reason at index filling the width, then a radio button.
 * Selection is driven entirely by the shared selectedOption state, so rows built over the same
 * state behave as one radio group.
 */
package com.hyphenate.chatroom.compose.report

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.hyphenate.chatroom.theme.ChatroomUIKitTheme

/**
 * One reason row: the reason at index with a radio button, checked while selectedOption holds index.
 */
@Composable
internal fun ReportReasonItem(reasonList: List<String>, selectedOption: MutableIntState, index: Int) {
    val selected = selectedOption.intValue == index
    // The whole row is the click target, with radio-button semantics; a tap writes index into
    // selectedOption, which recomposes every row that reads it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(selected = selected, role = Role.RadioButton, onClick = { selectedOption.intValue = index })
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // reasonList[index] throws when index is outside the list, so callers must pass a valid
        // index.
        Text(
            text = reasonList[index],
            modifier = Modifier.weight(1f),
            color = ChatroomUIKitTheme.colors.onBackground,
            style = ChatroomUIKitTheme.typography.bodyLarge
        )
        // onClick is null, so the button itself takes no clicks and the row's selectable handles
        // the tap.
        RadioButton(
            selected = selected,
            onClick = null,
            colors = RadioButtonDefaults.colors(selectedColor = ChatroomUIKitTheme.colors.primary)
        )
    }
}
