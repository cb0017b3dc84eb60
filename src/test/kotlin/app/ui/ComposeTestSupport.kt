package app.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, in small steps of fake and real time, until [done] or [millis] pass. */
fun idleUntil(millis: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + millis
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
}

/** The Compose semantics nodes of the activity's content, in drawing order. */
fun Activity.semanticsNodes(): List<SemanticsNode> {
    fun find(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
    val root = find(window.decorView) ?: return emptyList()
    fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
    return all(root.semanticsOwner.unmergedRootSemanticsNode)
}

fun Activity.texts(): List<String> =
    semanticsNodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** Taps the node drawn last among those that take a click and match [filter]. */
fun Activity.clickLast(filter: (SemanticsNode) -> Boolean = { true }) {
    semanticsNodes().last { SemanticsActions.OnClick in it.config && filter(it) }
        .config[SemanticsActions.OnClick].action?.invoke()
}

/** The views of the activity, depth first. */
fun Activity.allViews(): List<View> {
    fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
    return all(window.decorView)
}

/** A private field's value, for reaching what the screen holds but does not show. */
fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
