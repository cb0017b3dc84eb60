package model

import com.iab.omid.library.voodooio.adsession.AdEvents
import com.iab.omid.library.voodooio.adsession.AdSession
import com.iab.omid.library.voodooio.adsession.media.MediaEvents

/** An OMID display session with its ad events. */
data class AdSessionHolder(
    val session: AdSession,
    val events: AdEvents,
)

/** An OMID video session with its ad and media events. */
data class VideoSessionHolder(
    val session: AdSession,
    val events: AdEvents,
    val mediaEvents: MediaEvents,
)
