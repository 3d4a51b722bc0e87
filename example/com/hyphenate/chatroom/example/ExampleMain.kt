/*
 * Runs ExampleActivity under Robolectric in a JUnit test, walks the Compose semantics tree from
 * the root and prints what each node says, then tries to draw the activity's decor view into a
 * PNG. The picture step is wrapped so that any failure in it is printed and the test still passes.
 */
package com.hyphenate.chatroom.example

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the example under Robolectric (the host) and prints the text on its screen; where
 * Robolectric's native graphics runs, it also writes target/example.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExampleMain {
    @get:Rule
    val rule = createAndroidComposeRule<ExampleActivity>()

    @Test
    fun start() {
        // Waits for Compose to settle, so the tree holds the content of the first frame.
        rule.waitForIdle()
        val root = rule.onRoot().fetchSemanticsNode()
        fun print(node: SemanticsNode) {
            // A node's Text values are joined with spaces. A node with no Text falls back to its
            // content description, such as a chat bar icon. A node with neither prints nothing,
            // but its children are still visited.
            val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
                ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
            if (text != null) println("  $text")
            node.children.forEach(::print)
        }
        println("Chat room screen:")
        print(root)
        runCatching {
            File("target/example.png").outputStream().use {
                val view = rule.activity.window.decorView
                // A decor view with zero width or height makes createBitmap throw. That, or a
                // missing target directory, ends in the onFailure message.
                Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    .also { bitmap -> view.draw(Canvas(bitmap)) }
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            println("Screen written to target/example.png")
        }.onFailure { println("No screen image: ${it.message}") }
    }
}
