/*
 * Provides the modal sheet that the kit's menus and drawers share, composed only while a
 * BottomSheetViewModel is showing. A dismiss runs the caller's callback, then hideBottomSheet in a
 * coroutine, and closes the view model when that job ends, so isShowing stays true while the job
 * runs. ComposeMenuBottomSheet fills the sheet with DefaultDrawerContent, a LazyColumn whose rows,
 * keys and content types come from SheetItemContent, SheetItemKey and SheetItemContentType.
 */
package com.hyphenate.chatroom.compose.drawer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.hyphenate.chatroom.compose.ComposeNoOpAction
import com.hyphenate.chatroom.model.UIComposeSheetItem
import com.hyphenate.chatroom.theme.ChatroomUIKitTheme
import com.hyphenate.chatroom.uikit.R
import com.hyphenate.chatroom.viewmodel.menu.BottomSheetViewModel
import kotlinx.coroutines.launch

/**
 * A modal bottom sheet shown while the view model is open; a dismiss hides it and then closes the
 * view model. With onCancelListener it ends in a Cancel row.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ComposeBottomSheet(
    viewModel: BottomSheetViewModel,
    onDismissRequest: () -> Unit = ComposeBottomSheetDefaultDismiss,
    onCancelListener: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    if (!viewModel.isShowing) return
    // skipPartiallyExpanded opens the sheet fully expanded, with no half-height state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The scope belongs to this composition. If the sheet leaves composition, the hide job is
    // cancelled, and the completion handler still closes the view model.
    val scope = rememberCoroutineScope()
    ModalBottomSheet(
        onDismissRequest = {
            onDismissRequest()
            scope.launch { hideBottomSheet(sheetState) }
                .invokeOnCompletion(BottomSheetCloseOnCompletion(viewModel))
        },
        sheetState = sheetState,
        containerColor = ChatroomUIKitTheme.colors.background,
    ) {
        // The content comes first, so the Cancel row always sits at the bottom.
        content()
        // With no onCancelListener there is no Cancel row. ComposeMenuBottomSheet's listener is
        // non-null, so menu sheets always have one.
        if (onCancelListener != null) {
            HorizontalDivider(thickness = 8.dp, color = ChatroomUIKitTheme.colors.neutralL95D20)
            Text(
                text = stringResource(R.string.cancel),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = BottomSheetCancelAction(onCancelListener, viewModel))
                    .padding(vertical = 16.dp),
                textAlign = TextAlign.Center,
                color = ChatroomUIKitTheme.colors.primary,
                style = ChatroomUIKitTheme.typography.bodyLarge
            )
        }
    }
}

/**
 * A bottom sheet listing the view model's menu items, with a Cancel row.
 */
@Composable
fun ComposeMenuBottomSheet(
    viewModel: BottomSheetViewModel,
    onListItemClick: (Int, UIComposeSheetItem) -> Unit,
    onDismissRequest: () -> Unit = ComposeMenuBottomSheetDefaultDismiss,
    onCancelListener: () -> Unit = ComposeNoOpAction,
) {
    ComposeBottomSheet(viewModel, onDismissRequest, onCancelListener) {
        DefaultDrawerContent(viewModel.menuList, onListItemClick)
    }
}

@Composable
fun DefaultDrawerContent(
    items: List<UIComposeSheetItem>,
    onListItemClick: (Int, UIComposeSheetItem) -> Unit,
) {
    val itemContent = SheetItemContent(items, onListItemClick)
    LazyColumn {
        // Rows are keyed by item.id, so ids must be unique within the list, as LazyColumn requires
        // of its keys; the key lambda ignores the index.
        items(
            count = items.size,
            key = SheetItemKey({ _, item -> item.id }, items),
            contentType = SheetItemContentType(items),
            itemContent = { index -> itemContent(this, index) }
        )
    }
}
