package com.renlarix.sdk.exception

/** What to do with an exception that is caught. */
enum class ExceptionHandlingStrategy { LogAndIgnore, Ignore }
