package dev.pridara.videodownloader.tv

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TvFirstScreenTest {
    /** TvActivity's first screen is the device-code sign-in: the address to open and the code. */
    @Test
    fun tvActivityShowsTheSignInScreen() {
        Robolectric.buildActivity(TvActivity::class.java).setup().use { controller ->
            shadowOf(Looper.getMainLooper()).idle()
            fun find(view: View): ViewRootForTest? = when (view) {
                is ViewRootForTest -> view
                is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
                else -> null
            }
            fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
            val all = nodes(find(controller.get().window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            val tags = all.mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }
            assertTrue(tags.toString(), tags.containsAll(listOf("tvSignInAddress", "tvSignInCode")))
        }
    }
}
