/*
 * Swaps a splash placeholder image for the controller's web view, logging any exception and never
 * passing it to the caller.
 */
package com.renlarix.sdk.ad.rendering.splashad

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.renlarix.sdk.StabilityHelper
import com.renlarix.sdk.exception.ExceptionHandlingStrategy

// Shows the web view and detaches the placeholder image from its parent.
class HideImageLambda(private val imageView: ImageView?, private val controller: SplashAdController) : (() -> Unit) {
    override operator fun invoke() {
        val strategy = ExceptionHandlingStrategy.LogAndIgnore
        try {
            // The web view is made visible first, so it still shows when the image is null or its
            // parent is not a ViewGroup.
            controller.webView.visibility = View.VISIBLE
            (imageView?.parent as? ViewGroup)?.removeView(imageView)
        } catch (e: Throwable) {
            // Throwable is caught, so errors as well as exceptions end up logged here.
            when (strategy) {
                ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> Unit
            }
        }
    }
}
