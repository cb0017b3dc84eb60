/*
 * A callback that takes no arguments and does nothing when invoked.
 */
package com.renlarix.sdk.ad.rendering.splashad

internal object EmptyLambda : (() -> Unit) {
    override operator fun invoke() {}
}
