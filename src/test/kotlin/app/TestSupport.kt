package app

import android.os.Looper
import androidx.lifecycle.LiveData
import app.result.ApiResult
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper (where viewModelScope resumes and views lay out), moving its clock on in
 * frame-sized steps, until [done] holds, for up to 10 s.
 */
fun awaitUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    do {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
        if (done()) return
        Thread.sleep(5)
    } while (true)
}

/** Lets the main looper run a few frames. */
fun idleFrames() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)) }

fun <T> LiveData<T>.await(): T {
    awaitUntil { value != null }
    return value!!
}

fun <T> ApiResult<T>.data(): T = (this as? ApiResult.ApiSuccess<T> ?: throw AssertionError("not a success: $this")).data

/** The texts a view tree shows: its visible TextViews and the Text of its Compose roots. */
fun screenText(root: android.view.View): List<String> {
    val out = mutableListOf<String>()
    fun walk(view: android.view.View) {
        if (view.visibility != android.view.View.VISIBLE) return
        when (view) {
            is androidx.compose.ui.platform.ViewRootForTest -> semanticNodes(view.semanticsOwner.rootSemanticsNode).forEach { node ->
                node.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.Text) { null }?.forEach { out += it.text }
            }
            is android.widget.TextView -> out += view.text.toString()
            is android.view.ViewGroup -> for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
    }
    walk(root)
    return out
}

/** A Compose root's merged semantics nodes, parents first. */
fun semanticNodes(node: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> =
    listOf(node) + node.children.flatMap { semanticNodes(it) }

/** The first of these nodes that shows [text]. */
fun List<androidx.compose.ui.semantics.SemanticsNode>.withText(text: String) =
    first { node -> node.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.Text) { null }?.any { it.text == text } == true }

/** The colour that [text] is laid out in, in the Compose root [root]. */
fun textColour(root: androidx.compose.ui.platform.ViewRootForTest, text: String): androidx.compose.ui.graphics.Color {
    val layouts = mutableListOf<androidx.compose.ui.text.TextLayoutResult>()
    semanticNodes(root.semanticsOwner.unmergedRootSemanticsNode).withText(text)
        .config[androidx.compose.ui.semantics.SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
    return layouts.single().layoutInput.style.color
}
