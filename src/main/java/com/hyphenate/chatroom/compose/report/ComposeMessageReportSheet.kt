/*
 * Shows the report sheet for a message inside the kit's bottom sheet. Reasons and tags come from
 * string-array resources. The index of the chosen reason lives in an int state remembered by the
 * sheet content. These, the context, the callbacks and the view model go to
 * ReportConstraintContent, and its result is called right away inside a ConstraintLayout. The
 * button contents are kept in ReportButtonContents.
 */
package com.hyphenate.chatroom.compose.report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.hyphenate.chatroom.compose.ComposeNoOpAction
import com.hyphenate.chatroom.compose.drawer.ComposeBottomSheet
import com.hyphenate.chatroom.model.report.UIReportEntity
import com.hyphenate.chatroom.theme.ChatroomUIKitTheme
import com.hyphenate.chatroom.uikit.R
import com.hyphenate.chatroom.viewmodel.report.ComposeReportViewModel

/**
 * The report sheet for the view model's message: one reason is chosen, then Cancel or Confirm.
 */
@Composable
fun ComposeMessageReport(
    viewModel: ComposeReportViewModel,
    onCancelClick: () -> Unit,
    onConfirmClick: (UIReportEntity) -> Unit,
    onDismissRequest: () -> Unit,
) {
    val context = LocalContext.current
    val reasonList = stringArrayResource(R.array.report_reasons).toList()
    val tagList = stringArrayResource(R.array.report_tags)
    ComposeBottomSheet(viewModel, onDismissRequest) {
        // Starts at 0, so the first reason is already selected before the user taps anything.
        val selectedOption = remember { mutableIntStateOf(0) }
        ConstraintLayout(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
            // The ConstraintLayout scope is passed as this, and the trailing () runs the returned
            // content within that scope.
            ReportConstraintContent(
                this, ComposeNoOpAction, context, reasonList, selectedOption,
                onCancelClick, onConfirmClick, viewModel, tagList
            )()
        }
    }
}

/**
 * Contents of the report sheet's Cancel and Confirm buttons.
 */
internal object ReportButtonContents {
    /**
     * Held as vals on an object, so each content lambda is created once and shared by every sheet.
     */
    val cancelContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.cancel), color = ChatroomUIKitTheme.colors.onBackground)
    }
    val confirmContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.report_confirm), color = Color.White)
    }
}
