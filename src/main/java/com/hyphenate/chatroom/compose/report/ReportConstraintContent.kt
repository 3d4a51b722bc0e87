/*
 * Builds a report dialog's content inside a ConstraintLayout scope, with a title at the top, a box
 * holding a lazy list of reasons, and a bottom row with cancel and confirm buttons. The invoke
 * method notes the scope's helpersHashCode, resets the scope, creates three references and
 * constrains each child to them. When it finishes, it compares the hash again and calls
 * onHelpersChanged if the hash differs. The same selectedOption state goes to both the reason list
 * and the confirm action, so the two share one selection.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.hyphenate.chatroom.compose.report

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.hyphenate.chatroom.theme.ChatroomUIKitTheme
import com.hyphenate.chatroom.uikit.R

/**
 * Holds every input for one dialog layout. The caller must supply a ConstraintLayoutScope and a
 * callback to run when the helpers change.
 */
class ReportConstraintContent(
    private val scope: androidx.constraintlayout.compose.ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val context: android.content.Context,
    private val reasonList: List<String>,
    private val selectedOption: androidx.compose.runtime.MutableIntState,
    private val onCancelClick: () -> Unit,
    private val onConfirmClick: (com.hyphenate.chatroom.model.report.UIReportEntity) -> Unit,
    private val viewModel: com.hyphenate.chatroom.viewmodel.report.ComposeReportViewModel,
    private val tagList: Array<String>,
) {

	@androidx.compose.runtime.Composable
	operator fun invoke() {
		// Read before reset so the value after layout can be compared against the state from
		// before this pass.
		val helpersHashCode = scope.helpersHashCode
		// Clears the scope's earlier references before new ones are created, so each pass starts
		// from the same state.
		scope.reset()
		scope.apply {
			// The destructured order fixes which reference is which: title, then list, then
			// bottomLayout, and the modifiers below link to them by these names.
			val (title, list, bottomLayout) = createRefs()
			Text(
				modifier = Modifier
					.padding(top = 20.dp)
					.constrainAs(title) {
						top.linkTo(parent.top)
						start.linkTo(parent.start, margin = 16.dp)
						end.linkTo(parent.end, margin = 16.dp)
						width = androidx.constraintlayout.compose.Dimension.fillToConstraints
					},
				text = context.resources.getString(
					R.string.report_button_click_menu_subtitle_violation
				),
				style = ChatroomUIKitTheme.typography.titleSmall.copy(
					color = ChatroomUIKitTheme.colors.neutralL50D50,
				)
			)

			// Sits between the title's bottom, with a 20dp gap, and the top of the button row. It
			// is 150dp tall, so the reasons scroll inside it.
			Box(
				modifier = Modifier
					.fillMaxWidth()
					.height(150.dp)
					.constrainAs(list) {
						top.linkTo(title.bottom, 20.dp)
						bottom.linkTo(bottomLayout.top)
						start.linkTo(parent.start)
						end.linkTo(parent.end)
						width = androidx.constraintlayout.compose.Dimension.matchParent
						height = androidx.constraintlayout.compose.Dimension.wrapContent
					},
				contentAlignment = androidx.compose.ui.Alignment.TopStart
			) {
				// Takes its items from ReportReasonItems with the shared selectedOption, which the
				// confirm action below also receives.
				androidx.compose.foundation.lazy.LazyColumn(
					modifier = androidx.compose.ui.Modifier
						.fillMaxWidth()
						.wrapContentHeight(),
					verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(
						10.dp
					),
					content = ReportReasonItems(reasonList, selectedOption),
				)
			}

			// Pinned to the parent's bottom. Its 56dp height sets the space left under the list.
			Row(
				modifier = Modifier
					.height(56.dp)
					.constrainAs(bottomLayout) {
						bottom.linkTo(parent.bottom)
						start.linkTo(parent.start)
						end.linkTo(parent.end)
						width = androidx.constraintlayout.compose.Dimension.matchParent
						height = androidx.constraintlayout.compose.Dimension.wrapContent
					},
				horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
				verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
			) {
				// Both buttons use weight 1f, so they split the row's width equally, and the 12dp
				// end padding is the gap between them. Button colors are transparent, so the
				// border and background modifiers give the visible look. The click action is
				// remembered on onCancelClick, so it is rebuilt only when that callback changes.
				Button(
					modifier = Modifier
						.align(androidx.compose.ui.Alignment.CenterVertically)
						.weight(1f)
						.height(40.dp)
						.padding(end = 12.dp)
						.border(
							width = 1.dp,
							color = ChatroomUIKitTheme.colors.neutralL70D40,
							shape = ChatroomUIKitTheme.shapes.inputField
						)
						.background(
							color = ChatroomUIKitTheme.colors.background,
							shape = ChatroomUIKitTheme.shapes.inputField
						),
					onClick = remember(onCancelClick) { ReportCancelAction(onCancelClick) },
					colors = androidx.compose.material3.ButtonColors(
						containerColor = androidx.compose.ui.graphics.Color.Transparent,
						contentColor = androidx.compose.ui.graphics.Color.Transparent,
						disabledContainerColor = androidx.compose.ui.graphics.Color.Transparent,
						disabledContentColor = androidx.compose.ui.graphics.Color.Transparent
					),
					content = ReportButtonContents.cancelContent
				)
				// Unlike cancel, this click action is created again on every recomposition. It
				// gets the callback, view model, tag list, reason list and selection state.
				Button(
					modifier = Modifier
						.align(androidx.compose.ui.Alignment.CenterVertically)
						.weight(1f)
						.height(40.dp)
						.border(
							width = 1.dp,
							color = ChatroomUIKitTheme.colors.primary,
							shape = ChatroomUIKitTheme.shapes.inputField
						)
						.background(
							color = ChatroomUIKitTheme.colors.primary,
							shape = ChatroomUIKitTheme.shapes.inputField
						),
					onClick = ReportConfirmAction(
						onConfirmClick,
						viewModel,
						tagList,
						reasonList,
						selectedOption
					),
					colors = androidx.compose.material3.ButtonColors(
						containerColor = androidx.compose.ui.graphics.Color.Transparent,
						contentColor = androidx.compose.ui.graphics.Color.Transparent,
						disabledContainerColor = androidx.compose.ui.graphics.Color.Transparent,
						disabledContentColor = androidx.compose.ui.graphics.Color.Transparent
					),
					content = ReportButtonContents.confirmContent
				)
			}

		}
		// Constraint helpers changed during this pass, so the layout must rebuild its constraints
		if (scope.helpersHashCode != helpersHashCode) {
			// Runs after the whole scope block, so the comparison covers every reference and
			// constraint created above.
			onHelpersChanged()
		}

	}
}
