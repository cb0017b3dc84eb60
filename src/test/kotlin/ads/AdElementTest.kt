package ads

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdElementTest {
    @Test
    fun fromKeyCoversEveryKey() {
        val all = listOf(
            AdElement.MainMedia, AdElement.Cta, AdElement.Icon, AdElement.Title, AdElement.Body,
            AdElement.Advertiser, AdElement.Close, AdElement.StoreOverlay, AdElement.Privacy,
            AdElement.EndCard, AdElement.Unknown,
        )
        assertEquals(all.size, AdElement::class.java.declaredClasses.count { AdElement::class.java.isAssignableFrom(it) })
        all.forEach { assertEquals(it, AdElement.fromKey(it.key)) }
        assertEquals(all.size, all.map { it.key }.toSet().size)
        assertNull(AdElement.fromKey("missing"))
        assertNull(AdElement.fromKey(null))
    }
}
