package com.renlarix.sdk

import android.util.Log

object StabilityHelper {
    /** Logs an exception that was caught so that the app keeps running. */
    fun logException(tag: String, e: Throwable) {
        Log.e("Renlarix", tag, e)
    }
}
