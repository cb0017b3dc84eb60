/*
 * Stand-in for the OM SDK (IAB Open Measurement) in the package the SDK imports,
 * which no public registry serves: only the members the SDK calls. It measures nothing; it keeps
 * the session rules (activation before sessions, a session starts before its events, one
 * impression, media events in order) and records what happened so that runs and tests can read it.
 */
package com.iab.omid.library.voodooio

import android.content.Context

object Omid {
    @Volatile
    var isActive: Boolean = false
        private set

    /** Activation is needed once per process before any ad session is created. */
    fun activate(context: Context) {
        context.applicationContext
        isActive = true
    }
}
