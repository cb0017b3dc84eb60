package io.privonor.wave

import android.content.Context

/**
 * The application Context, found through ActivityThread so that nothing has to register it.
 * Throws when no application is running yet.
 */
internal object AppContext {
    fun getInstance(): Context = Class.forName("android.app.ActivityThread")
        .getMethod("currentApplication")
        .invoke(null) as Context
}
