package io.privonor.wave

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import io.privonor.wave.proto.AdRequest
import io.privonor.wave.proto.AdResponse
import okhttp3.OkHttpClient
import okhttp3.Protocol
import java.io.IOException

interface BiddingAdRepository {
    fun requestAd(adToken: String, onSuccess: (AdResponse) -> Unit, onFailure: (Throwable) -> Unit)
}

/**
 * Asks the bidding ad server for the ad of an ad token over gRPC (AdService.GetAd). [serverUrl] is
 * the server's address, a setting of the host app; an http:// address speaks HTTP/2 without TLS.
 * [metadata] goes with every call.
 */
class GrpcBiddingAdRepository(
    serverUrl: String,
    private val metadata: Map<String, String> = emptyMap(),
) : BiddingAdRepository {
    private val grpcClient = GrpcClient.Builder()
        .client(
            OkHttpClient.Builder().protocols(
                if (serverUrl.startsWith("http:")) listOf(Protocol.H2_PRIOR_KNOWLEDGE)
                else listOf(Protocol.HTTP_2, Protocol.HTTP_1_1)
            ).build()
        )
        .baseUrl(serverUrl)
        .build()

    override fun requestAd(adToken: String, onSuccess: (AdResponse) -> Unit, onFailure: (Throwable) -> Unit) {
        val call = grpcClient.newCall(GrpcMethod(GET_AD, AdRequest.ADAPTER, AdResponse.ADAPTER))
        call.withMetadata(metadata)
        call.enqueue(AdRequest(ad_token = adToken), object : GrpcCall.Callback<AdRequest, AdResponse> {
            override fun onFailure(call: GrpcCall<AdRequest, AdResponse>, exception: IOException) = onFailure(exception)

            override fun onSuccess(call: GrpcCall<AdRequest, AdResponse>, response: AdResponse) = onSuccess(response)
        })
    }

    private companion object {
        const val GET_AD = "/wave.AdService/GetAd"
    }
}
