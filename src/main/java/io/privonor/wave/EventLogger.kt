/*
 * Formats one logcat line per event. Each public entry point fixes the priority (debug, info or
 * warn) and one or two categories, then hands off to the private log function. That function
 * builds a prefix from the categories, appends the message and the tags, and adds the stack trace
 * when a throwable is given. Only the info and warning overloads that take two categories accept a
 * throwable.
 */
package io.privonor.wave

import android.util.Log

/**
 * Logs the SDK's events to logcat under the tag "Wave": the categories, the message, then the tags
 * as key=value pairs.
 */
object EventLogger {
    private const val TAG = "Wave"

    /**
     * The prefix shows each category by its enum name, for example "[Load/Network] ".
     */
    enum class Category { BidToken, Callback, Load, Network, Show }

    fun debug(category: Category, other: Category, message: String, vararg tags: Pair<CharSequence, Any?>) =
        log(Log.DEBUG, listOf(category, other), message, null, tags)

    fun debug(category: Category, message: String, vararg tags: Pair<CharSequence, Any?>) =
        log(Log.DEBUG, listOf(category), message, null, tags)

    fun info(category: Category, other: Category, message: String, vararg tags: Pair<CharSequence, Any?>) =
        log(Log.INFO, listOf(category, other), message, null, tags)

    fun info(category: Category, message: String, vararg tags: Pair<CharSequence, Any?>) =
        log(Log.INFO, listOf(category), message, null, tags)

    fun info(
        category: Category, other: Category, message: String, throwable: Throwable,
        vararg tags: Pair<CharSequence, Any?>
    ) = log(Log.INFO, listOf(category, other), message, throwable, tags)

    fun warning(category: Category, message: String, vararg tags: Pair<CharSequence, Any?>) =
        log(Log.WARN, listOf(category), message, null, tags)

    fun warning(
        category: Category, other: Category, message: String, throwable: Throwable,
        vararg tags: Pair<CharSequence, Any?>
    ) = log(Log.WARN, listOf(category, other), message, throwable, tags)

    /**
     * Example: categories Load and Network, message "done" and the tag "a" to 1 give
     * "[Load/Network] done {a=1}". With no tags, joinToString still writes its prefix and postfix,
     * so the line ends in " {}".
     */
    private fun log(
        priority: Int, categories: List<Category>, message: String, throwable: Throwable?,
        tags: Array<out Pair<CharSequence, Any?>>
    ) {
        // ReportKey's toString() is not its text, so keys are turned into strings by their characters.
        val text = categories.joinToString("/", "[", "] ") + message +
            tags.joinToString(", ", " {", "}") { (key, value) -> "${StringBuilder(key)}=$value" }
        // The stack trace goes on the next line, after the whole formatted text.
        Log.println(priority, TAG, if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
    }
}
