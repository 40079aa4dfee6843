// The start (README, "Start"): the stand-in server and the app under Robolectric, its host here. Prints the
// Compose semantics tree; each line read on stdin names a node's text (or icon description) to click, or is
// `label=text` to put text into the field with that label, and the tree is printed again; `exit` ends it.
// Not a test: `mvn -q test-compile exec:exec@start` runs main().
package start

import android.content.Context
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import kotlin.system.exitProcess
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowServiceManager
import ru.tekton59.android.MainActivity
import server.StubServer

fun main() {
    val server = StubServer().start()
    System.setProperty("server.url", "http://127.0.0.1:${server.port}/")
    val result = JUnitCore.runClasses(AppRun::class.java)
    result.failures.forEach { println(it.trace) }
    server.stop()
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
class AppRun {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /** The tree once it stops changing (loads from the server end on other threads). */
    private fun settledTree(): String {
        var last = ""
        repeat(50) {
            rule.waitForIdle()
            val tree = rule.onAllNodes(isRoot(), useUnmergedTree = true).printToString(Int.MAX_VALUE)
            if (tree == last) return tree
            last = tree
            Thread.sleep(500)
        }
        return last
    }

    @Test
    fun run() {
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        println(settledTree())
        while (true) {
            val line = readlnOrNull()?.trim() ?: return
            if (line == "exit") return
            val text = line.substringBefore('=')
            try {
                // An empty line only prints the tree again (after a slow load).
                if (line.contains('=')) rule.onAllNodes(hasSetTextAction() and hasText(text, substring = true)).onFirst().performTextReplacement(line.substringAfter('='))
                else if (text.isNotEmpty()) rule.onAllNodes(hasText(text, substring = true) or hasContentDescription(text, substring = true), useUnmergedTree = true).onFirst().performClick()
            } catch (e: AssertionError) {
                println("No node shows \"$text\"")
            }
            println(settledTree())
        }
    }
}
