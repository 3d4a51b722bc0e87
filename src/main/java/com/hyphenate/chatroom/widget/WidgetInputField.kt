/*
 * Wraps a platform EditText in a Compose layout so the chat bar view model can drive it, reading
 * its clear, emoji, keyboard and delete flags on each composition and applying them to one
 * remembered EditText. Edits flow out through onValueChange, and the IME Done action hands the
 * current text to onKeyDown. Two launched effects follow the keyboard and delete flags: one shows
 * or hides the soft keyboard through the input method manager, the other sends a backspace key
 * event and then resets the delete flag.
 */
package com.hyphenate.chatroom.widget

import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusModifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.hyphenate.chatroom.theme.ChatroomUIKitTheme
import com.hyphenate.chatroom.uikit.R
import com.hyphenate.chatroom.viewmodel.messages.MessageChatBarViewModel
import kotlinx.coroutines.delay

@Composable
fun WidgetInputField(
    onValueChange: (String) -> Unit,
    onKeyDown: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    viewModel: MessageChatBarViewModel,
    maxLines: Int = Int.MAX_VALUE,
    hint: String? = stringResource(R.string.stream_compose_message_label),
    border: BorderStroke = BorderStroke(1.dp, ChatroomUIKitTheme.colors.neutralL95D20)
) {
    // These values are captured during composition, so the update block applies the state of this
    // recomposition, and a pending clear wins over any emoji insertion.
    val isNeedClear = viewModel.isClear()
    val emoji = viewModel.getEmoji()
    val isInsertEmoji = viewModel.isInsertEmoji()
    val textColor = ChatroomUIKitTheme.colors.onBackground
    val hintColor = ChatroomUIKitTheme.colors.inputHint
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val inputMethodManager = remember { context.getSystemService(InputMethodManager::class.java) }
    val focusRequester = remember {
        FocusRequester()
    }
    // The EditText is remembered so that the factory, the update block and both effects all act on
    // the same view; the factory only configures it rather than creating a new one.
    val editText = remember {
        EditText(context)
    }
    AndroidView(
        modifier = modifier
            .fillMaxSize()
            .focusRequester(focusRequester)
            .focusModifier()
            .background(
                color = ChatroomUIKitTheme.colors.neutralL95D20,
                shape = ChatroomUIKitTheme.shapes.large
            )
            .border(
                border = border,
                shape = ChatroomUIKitTheme.shapes.large
            ),
        factory = { context ->
            editText.apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                gravity = Gravity.CENTER_VERTICAL
                // These padding values are raw pixels, not dp, so the visible inset changes with
                // screen density.
                setPadding(30, 0, 12, 0)
                inputType = InputType.TYPE_CLASS_TEXT
                imeOptions = EditorInfo.IME_ACTION_DONE
                setMaxLines(maxLines)
                isEnabled = enabled
                background = null
                setHint(hint)
                // The textCursorDrawable setter exists only from API 29, so older devices keep the
                // default cursor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    textCursorDrawable = context.getDrawable(R.drawable.text_cursor_color)
                }
                setHintTextColor(hintColor.toArgb())
                // A bare float passed to textSize is read in sp.
                textSize = 20f
                setTextColor(textColor.toArgb())
                layoutParams = layoutParams
                // Returning true for Done marks the action as handled, so the EditText skips its
                // default editor-action handling; any other action returns false and falls
                // through.
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        onKeyDown.invoke(text.toString())
                        true
                    } else false
                }
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?, start: Int, count: Int, after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?, start: Int, before: Int, count: Int
                    ) {
                        // This also fires for text changed in code, such as setText("") and
                        // the emoji inserted in update.
                        onValueChange.invoke(s.toString())
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }

                })
            }
        },
        update = { editText ->
            editText.requestFocus()
            if (isNeedClear){
                // Clearing through setText fires onTextChanged, so onValueChange receives an empty
                // string.
                editText.setText("")
            } else {
                if (emoji.isNotEmpty() && isInsertEmoji) {
                    // The emoji goes in at the cursor rather than at the end, so with "hi" and the
                    // cursor after "h" the text becomes "h", then the emoji, then "i".
                    editText.text.insert(editText.selectionStart, emoji)
                }
            }

        }
    )
    // Keyed on the flag's value, this effect restarts whenever the flag flips. The 50 ms delay
    // runs before focus is requested or cleared.
    LaunchedEffect(viewModel.isShowKeyboard().value) {
        if (viewModel.isShowKeyboard().value) {
            delay(50)
            focusRequester.requestFocus()
            // Compose's keyboard controller serves only Compose text fields, so the EditText is
            // focused and the keyboard shown through the input method manager.
            editText.requestFocus()
            inputMethodManager?.showSoftInput(editText, 0)
        } else {
            delay(50)
            focusManager.clearFocus()
            // Hiding needs the EditText's window token; the flags argument of 0 requests no
            // special hide behaviour.
            inputMethodManager?.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }
    LaunchedEffect(viewModel.isClickDelete().value) {
        if (viewModel.isClickDelete().value) {
            // With empty text there is nothing to remove, so no key event is sent.
            if (!TextUtils.isEmpty(editText.text)) {
                // Simulated soft-keyboard backspace press
                val event = KeyEvent(
                    0L,
                    0L,
                    KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL,
                    0,
                    0,
                    0,
                    0,
                    KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
                )

                // Only ACTION_DOWN is sent, which is enough for the EditText to delete. With "abc"
                // and the cursor at the end, the text becomes "ab" and onValueChange fires.
                editText.dispatchKeyEvent(event)
            }
            // Resetting the flag restarts this effect with false, which does nothing, so the next
            // delete click can set it true and trigger another deletion.
            viewModel.isClickDelete().value = false
        }
    }
}
