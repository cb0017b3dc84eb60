package com.renlarix.sdk.ad.rendering.splashad

import android.view.View

/** Controls a splash ad drawn in [webView]. */
class SplashAdController(val webView: View)
