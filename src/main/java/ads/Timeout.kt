/*
 * A request timeout: an amount in a time unit.
 */
package ads

import java.util.concurrent.TimeUnit

public class Timeout(
    public val value: Long,
    public val unit: TimeUnit = TimeUnit.MILLISECONDS,
) {
    public fun toMillis(): Long = unit.toMillis(value)
}
