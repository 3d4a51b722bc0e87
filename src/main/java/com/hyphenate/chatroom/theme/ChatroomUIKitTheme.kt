/*
 * Defines the kit's two colour palettes and one shape set, and picks the palette from
 * ChatroomUIKitClient's currentTheme flag each time colors is read. Kit composables read the
 * ChatroomUIKitTheme object directly. The function of the same name pushes the chosen palette into
 * a Material 3 colour scheme so that Material components follow it too. Typography is Material's,
 * unchanged.
 */
package com.hyphenate.chatroom.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.hyphenate.chatroom.ChatroomUIKitClient

data class UIColors(
    val primary: Color,
    val onBackground: Color,
    val background: Color,
    val error: Color,
    val outlineVariant: Color,
    val tabUnSelected: Color,
    val inputHint: Color,
    val neutralL50D50: Color,
    val neutralL70D40: Color,
    val neutralL95D20: Color,
)

data class UIShapes(
    val large: Shape,
    val inputField: Shape,
)

private val lightColors = UIColors(
    primary = Color(0xFF009EFF),
    onBackground = Color(0xFF171A1C),
    background = Color(0xFFFFFFFF),
    error = Color(0xFFFF002B),
    outlineVariant = Color(0xFFE3E6E8),
    tabUnSelected = Color(0xFF75828A),
    inputHint = Color(0xFFACB4B9),
    neutralL50D50 = Color(0xFF75828A),
    neutralL70D40 = Color(0xFFACB4B9),
    neutralL95D20 = Color(0xFFF1F2F3),
)

private val darkColors = UIColors(
    primary = Color(0xFF4DB6FF),
    onBackground = Color(0xFFF9FAFA),
    background = Color(0xFF171A1C),
    error = Color(0xFFFF4D6A),
    outlineVariant = Color(0xFF464E53),
    tabUnSelected = Color(0xFFACB4B9),
    inputHint = Color(0xFF5C6870),
    neutralL50D50 = Color(0xFF75828A),
    neutralL70D40 = Color(0xFF5C6870),
    neutralL95D20 = Color(0xFF2A3033),
)

/**
 * inputField uses RoundedCornerShape(50), a percentage, which gives fully rounded ends; large uses
 * fixed 20 dp corners.
 */
private val defaultShapes = UIShapes(
    large = RoundedCornerShape(20.dp),
    inputField = RoundedCornerShape(50),
)

/**
 * The kit's colours, typography and shapes; dark while ChatroomUIKitClient.currentTheme is false.
 */
object ChatroomUIKitTheme {
    val colors: UIColors
        /**
         * currentTheme true selects the light palette and false the dark one; the getter re-reads
         * the flag on every access.
         */
        @Composable get() = if (ChatroomUIKitClient.getInstance().currentTheme) lightColors else darkColors

    val typography: Typography
        @Composable get() = MaterialTheme.typography

    val shapes: UIShapes = defaultShapes
}

@Composable
fun ChatroomUIKitTheme(content: @Composable () -> Unit) {
    val colors = ChatroomUIKitTheme.colors
    // Starts from Material's light or dark defaults by the same flag, then overrides only the
    // roles listed below; surface and onSurface reuse background and onBackground.
    val scheme = if (ChatroomUIKitClient.getInstance().currentTheme) lightColorScheme() else darkColorScheme()
    MaterialTheme(
        colorScheme = scheme.copy(
            primary = colors.primary,
            background = colors.background,
            onBackground = colors.onBackground,
            surface = colors.background,
            onSurface = colors.onBackground,
            error = colors.error,
            outlineVariant = colors.outlineVariant,
        ),
        content = content
    )
}
