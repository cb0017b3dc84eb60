package app.util

/** Whether the string is an http:// URL. */
val String.isHttp: Boolean get() = startsWith("http://", ignoreCase = true)

val String.isHttps: Boolean get() = startsWith("https://", ignoreCase = true)
