package links

import logging.Logger

/** Logs a URL that an ad is about to open outside the app. */
fun notifyUrlOpening(url: String) {
    Logger.debug("Links", "Opening $url")
}
