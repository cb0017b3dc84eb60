/*
 * Converts verification resources into OMID script resources, keeping input order.
 */
package ads.verification

import com.iab.omid.library.voodooio.adsession.VerificationScriptResource
import errors.AdErrorCode
import errors.AdException
import model.VerificationResource
import java.net.URL

internal fun createVerificationScripts(
    adMeasurementVerificationResources: List<VerificationResource>
): List<VerificationScriptResource> = adMeasurementVerificationResources.mapNotNull {
    runCatching {
        val url = URL(it.url)
        // Empty or whitespace-only parameters, e.g. "  ", choose the variant without parameters,
        // which does not pass vendorKey.
        if (it.parameters.isBlank()) {
            VerificationScriptResource.createVerificationScriptResourceWithoutParameters(
                url
            )
        } else {
            VerificationScriptResource.createVerificationScriptResourceWithParameters(
                it.vendorKey,
                url,
                it.parameters
            )
        }
    }.getOrElse { throwable ->
        throw AdException(AdErrorCode.OmidVerificationScriptLoadError, throwable.message)
    }
}
