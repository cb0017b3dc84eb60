package io.privonor.wave

import android.content.Context
import android.os.Build
import android.util.Base64
import org.json.JSONObject

fun interface BidTokenGenerator {
    fun generate(callback: (String) -> Unit)
}

/**
 * Makes the bid token that the publisher hands to the auction: the app, the process, the device's
 * OS level, screen size and root state and the time, as JSON in URL-safe Base64.
 */
class DeviceBidTokenGenerator(private val context: Context) : BidTokenGenerator {
    override fun generate(callback: (String) -> Unit) {
        val screen = DeviceUtil.getScreenSize(context)
        val json = JSONObject()
            .put("package", context.packageName)
            .put("process", DeviceUtil.getProcessName())
            .put("os", Build.VERSION.SDK_INT)
            .put("width", screen.x)
            .put("height", screen.y)
            .put("rooted", DeviceUtil.isRooted())
            .put("time", DeviceUtil.formatIsoTime(System.currentTimeMillis()))
        callback(Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP))
    }
}
