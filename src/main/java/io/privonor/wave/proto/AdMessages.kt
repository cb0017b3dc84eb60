package io.privonor.wave.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax

// Messages of the bidding ad server's AdService.GetAd call (package wave, proto3), written by hand
// in Wire's form with only the fields the SDK uses. Field names keep the proto's snake_case.

/** `message AdRequest { string ad_token = 1; }` */
data class AdRequest(val ad_token: String = "") {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AdRequest> = messageAdapter(
            AdRequest::class,
            listOf(field(1, ProtoAdapter.STRING) { it.ad_token }),
        ) { AdRequest(it[1] as String? ?: "") }
    }
}

/** `message AdResponse { Placement placement = 1; BidResponse bid_response = 2; }` */
data class AdResponse(val placement: Placement = Placement(), val bid_response: BidResponse = BidResponse()) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AdResponse> = messageAdapter(
            AdResponse::class,
            listOf(field(1, Placement.ADAPTER) { it.placement }, field(2, BidResponse.ADAPTER) { it.bid_response }),
        ) { AdResponse(it[1] as Placement? ?: Placement(), it[2] as BidResponse? ?: BidResponse()) }
    }
}

/** `message Placement { string id = 1; string type = 2; }`: type is "interstitial" or "rewarded". */
data class Placement(val id: String = "", val type: String = "") {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Placement> = messageAdapter(
            Placement::class,
            listOf(field(1, ProtoAdapter.STRING) { it.id }, field(2, ProtoAdapter.STRING) { it.type }),
        ) { Placement(it[1] as String? ?: "", it[2] as String? ?: "") }
    }
}

/**
 * `message BidResponse { string id = 1; string adm = 2; int32 exp = 3; }`: the ad id, its markup
 * (MRAID page or VAST document) and how many seconds it stays valid.
 */
data class BidResponse(val id: String = "", val adm: String = "", val exp: Int = 0) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BidResponse> = messageAdapter(
            BidResponse::class,
            listOf(
                field(1, ProtoAdapter.STRING) { it.id },
                field(2, ProtoAdapter.STRING) { it.adm },
                field(3, ProtoAdapter.INT32) { it.exp },
            ),
        ) { BidResponse(it[1] as String? ?: "", it[2] as String? ?: "", it[3] as Int? ?: 0) }
    }
}

private class Field<M>(val tag: Int, val adapter: ProtoAdapter<Any>, val get: (M) -> Any)

@Suppress("UNCHECKED_CAST")
private fun <M, T : Any> field(tag: Int, adapter: ProtoAdapter<T>, get: (M) -> T) =
    Field(tag, adapter as ProtoAdapter<Any>, get)

/** An adapter that writes the fields in tag order and builds the message from the values read by tag. */
private fun <M : Any> messageAdapter(
    type: kotlin.reflect.KClass<M>,
    fields: List<Field<M>>,
    build: (Map<Int, Any>) -> M,
) = object : ProtoAdapter<M>(FieldEncoding.LENGTH_DELIMITED, type, null, Syntax.PROTO_3) {
    override fun encodedSize(value: M) = fields.sumOf { it.adapter.encodedSizeWithTag(it.tag, it.get(value)) }

    override fun encode(writer: ProtoWriter, value: M) =
        fields.forEach { it.adapter.encodeWithTag(writer, it.tag, it.get(value)) }

    override fun decode(reader: ProtoReader): M {
        val values = HashMap<Int, Any>()
        reader.forEachTag { tag ->
            val field = fields.firstOrNull { it.tag == tag }
            if (field == null) reader.readUnknownField(tag) else values[tag] = field.adapter.decode(reader)
        }
        return build(values)
    }

    override fun redact(value: M) = value
}
