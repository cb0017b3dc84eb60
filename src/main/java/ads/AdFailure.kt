/*
 * Why an ad did not load: no fill, or an SDK error with its code and name.
 */
package ads

public sealed interface AdFailure {
    public data object NoAdAvailable : AdFailure

    public data class LoadError(
        public val code: Int,
        public val name: String,
        public val message: String?,
    ) : AdFailure
}
