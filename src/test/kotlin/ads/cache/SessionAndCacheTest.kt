/*
 * Checks two things that live in the app's storage. SessionTracker's count increases only after a
 * background stage longer than five minutes, and the count survives into a new tracker.
 * AdFileCache.clean() deletes temp files and old entries but keeps a fresh one. Because the
 * tracker reads the wall clock, the test moves the backgrounded time back by reflection instead of
 * waiting.
 */
package ads.cache

import android.content.Context
import datasource.SessionDataSource
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionAndCacheTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** Backdates the pending background stage, as the tracker reads the wall clock. */
    private fun SessionTracker.backgroundedFor(ms: Long) = javaClass.getDeclaredField("backgroundedAt")
        .apply { isAccessible = true }.set(this, System.currentTimeMillis() - ms)

    @Test
    fun newSessionStartsOnlyAfterMoreThanFiveMinutesInBackground() {
        val tracker = SessionTracker(SessionDataSource(context))
        tracker.startNewSession()

        tracker.markBackgrounded()
        // This must come after markBackgrounded, which sets the timestamp that is moved back here.
        // 300,000 − 1,000 = 299,000 ms is under the limit, so ending the session leaves the count
        // at 1.
        tracker.backgroundedFor(TimeUnit.MINUTES.toMillis(5) - 1000)
        tracker.endSession()
        assertEquals(1, tracker.getSessionCount())

        tracker.markBackgrounded()
        // 301,000 ms is past five minutes, so this end of session increases the count to 2.
        tracker.backgroundedFor(TimeUnit.MINUTES.toMillis(5) + 1000)
        tracker.endSession()
        assertEquals(2, tracker.getSessionCount())
        // A new tracker over a new data source still reads 2, so the count is kept in storage.
        assertEquals(2, SessionTracker(SessionDataSource(context)).getSessionCount())
    }

    /**
     * Writes three files to AdFileCache: a temp file, a cached file dated 8 days back and one
     * dated now. Only the last may survive clean().
     */
    @Test
    fun cleanRemovesTempAndExpiredFilesOnly() {
        val cache = AdFileCache(context)
        // newTempFile and getFile may return null; !! then fails the test at this point.
        val temp = cache.newTempFile()!!.apply { writeText("partial") }
        val expired = cache.getFile("https://host/old.png")!!.apply {
            writeText("old")
            setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8))
        }
        val fresh: File = cache.getFile("https://host/new.png")!!.apply {
            writeText("new")
            setLastModified(System.currentTimeMillis())
        }
        assertTrue(cache.isCacheValid("https://host/new.png", TimeUnit.HOURS.toMillis(1)))

        cache.clean()

        assertFalse(temp.exists())
        assertFalse(expired.exists())
        assertTrue(fresh.exists())
    }
}
