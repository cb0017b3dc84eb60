package tracking

import android.view.View

/**
 * Open Measurement of one media asset: the asset's session is opened and started, its view
 * attached, the impression recorded once, and the session finished by stop().
 */
interface AdMeasurementController {
    fun registerAsset(id: String)
    fun startSession(id: String)
    fun start()
    fun stop()
    fun recordImpression()
    fun attachView(view: View)
}
