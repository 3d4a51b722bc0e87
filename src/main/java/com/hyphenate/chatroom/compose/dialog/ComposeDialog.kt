/*
 * Renders the confirm dialog only while DialogViewModel is showing, with its title, a Confirm
 * button in the error colour and, when showCancel is set, a Cancel button.
 */
package com.hyphenate.chatroom.compose.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.hyphenate.chatroom.theme.ChatroomUIKitTheme
import com.hyphenate.chatroom.uikit.R
import com.hyphenate.chatroom.viewmodel.dialog.DialogViewModel

/**
 * A confirm dialog over the view model: Confirm runs onConfirmClick, and both buttons close it.
 */
@Composable
fun ComposeDialog(viewModel: DialogViewModel, onConfirmClick: () -> Unit) {
    // While isShowing is false nothing is composed, so the dialog's presence follows that flag.
    if (!viewModel.isShowing) return
    // onConfirmClick runs before dismissDialog; if it throws, dismissDialog is not reached.
    // Without a Cancel button, back or a tap outside the dialog still reaches dismissDialog
    // through onDismissRequest.
    AlertDialog(
        onDismissRequest = viewModel::dismissDialog,
        title = { Text(viewModel.title, style = ChatroomUIKitTheme.typography.titleMedium) },
        confirmButton = {
            TextButton(onClick = {
                onConfirmClick()
                viewModel.dismissDialog()
            }) {
                Text(stringResource(R.string.dialog_confirm), color = ChatroomUIKitTheme.colors.error)
            }
        },
        dismissButton = if (viewModel.showCancel) {
            { TextButton(onClick = viewModel::dismissDialog) { Text(stringResource(R.string.cancel)) } }
        } else null,
        containerColor = ChatroomUIKitTheme.colors.background,
        titleContentColor = ChatroomUIKitTheme.colors.onBackground,
    )
}
