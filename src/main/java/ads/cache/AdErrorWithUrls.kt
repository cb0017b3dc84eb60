/*
 * An AdException carrying an AdErrorCode and optional URLs, exposing the code's numeric value.
 */
package ads.cache

import errors.AdErrorCode
import errors.AdException

class AdErrorWithUrls(override val error: AdErrorCode, private val urls: List<String>? = null
) : AdException(error) {
    fun getErrorCode():Int{
        return error.code
    }

    fun getUrls():List<String>?{
        return  urls
    }
}
