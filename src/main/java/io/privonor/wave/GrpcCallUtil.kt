package io.privonor.wave

import com.squareup.wire.GrpcCall

/**
 * Adds the given key-value pairs to the [GrpcCall.requestMetadata].
 */
internal fun GrpcCall<*, *>.withMetadata(metadata: Map<String, String>): GrpcCall<*, *> {
    // Existing entries are copied first, so the given keys replace duplicates.
    requestMetadata = requestMetadata.toMutableMap().apply {
        putAll(metadata.toMap())
    }

    return this
}
