package util

object RegexReplacer {
    /** Replaces every match; the replacement is taken literally ($ and \ are not special). */
    fun replace(input: String, regex: Regex, replacement: String): String =
        regex.replace(input, Regex.escapeReplacement(replacement))
}
