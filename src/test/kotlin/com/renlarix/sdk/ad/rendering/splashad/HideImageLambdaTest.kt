/*
 * Checks HideImageLambda on a splash image inside a parent with a SplashAdController over a web
 * view. Invoking it makes the web view visible and detaches the image. When making the web view
 * visible throws, the exception does not reach the test and the image stays attached.
 */
package com.renlarix.sdk.ad.rendering.splashad

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HideImageLambdaTest {
    private val context = RuntimeEnvironment.getApplication()
    private val parent = FrameLayout(context)
    /**
     * The image starts inside a parent, so a detach shows as a null parent.
     */
    private val image = ImageView(context).also { parent.addView(it) }

    @Test
    fun showsWebViewAndDetachesImage() {
        val webView = View(context).apply { visibility = View.INVISIBLE }
        HideImageLambda(image, SplashAdController(webView))()
        assertEquals(View.VISIBLE, webView.visibility)
        assertNull(image.parent)
    }

    @Test
    fun swallowsFailureAndKeepsImage() {
        val webView = object : View(context) {
            // Throwing here makes the step that shows the web view fail.
            override fun setVisibility(visibility: Int) = throw IllegalStateException("broken")
        }
        HideImageLambda(image, SplashAdController(webView))()
        assertSame(parent, image.parent)
    }
}
