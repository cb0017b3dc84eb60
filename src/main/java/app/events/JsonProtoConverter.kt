/*
 * Turns org.json objects into protobuf Struct messages and reads typed fields out of JSON,
 * recording problems in a caller-supplied list instead of throwing. jsonObjectToStruct hands each
 * value to toProtoValue, which recurses into nested objects and arrays with the same list, so
 * errors from every depth collect in one place. The opt helpers return null both for an absent key
 * and for a failed coercion, and only the failure adds an error.
 */
package app.events

import com.google.protobuf.ListValue
import com.google.protobuf.NullValue
import com.google.protobuf.Struct
import com.google.protobuf.Value
import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.jsonObjectToStruct(errors: MutableList<String>): Struct {
    val builder = Struct.newBuilder()
    for (key in keys()) {
        // A field whose conversion throws is left out of the Struct and logged, and the loop
        // carries on with the remaining keys.
        runCatching { builder.putFields(key, toProtoValue(get(key), errors)) }
            .onFailure { errors.add("Proto Error: Failed to convert field '$key' to protobuf Value: ${it.message}") }
    }
    return builder.build()
}

/**
 * Every JSON number, integral or not, is stored as a double, because a protobuf Value has only one
 * numeric kind.
 */
private fun toProtoValue(value: Any, errors: MutableList<String>): Value = when (value) {
    is Boolean -> Value.newBuilder().setBoolValue(value).build()
    is Number -> Value.newBuilder().setNumberValue(value.toDouble()).build()
    is String -> Value.newBuilder().setStringValue(value).build()
    is JSONObject -> Value.newBuilder().setStructValue(value.jsonObjectToStruct(errors)).build()
    is JSONArray -> {
        val listBuilder = ListValue.newBuilder()
        repeat(value.length()) { index -> listBuilder.addValues(toProtoValue(value.get(index), errors)) }
        Value.newBuilder().setListValue(listBuilder.build()).build()
    }
    JSONObject.NULL -> Value.newBuilder().setNullValue(NullValue.NULL_VALUE).build()
    else -> {
        // Unsupported types are reported and stored as their string form
        errors.add("Proto Error: Unsupported type for protobuf Value: ${value::class.simpleName}")
        Value.newBuilder().setStringValue(value.toString()).build()
    }
}

/**
 * This takes no error list, so any exception from getString reaches the caller.
 */
fun JSONArray.jsonArrayToStrings(): List<String> = (0 until length()).map { getString(it) }

fun JSONObject.optDouble(key: String, errors: MutableList<String>): Double? {
    // opt yields null only for a missing key; an explicit JSON null arrives as JSONObject.NULL,
    // falls to the else branch and is logged as an error.
    val value = opt(key) ?: return null
    return runCatching {
        when (value) {
            is Number -> value.toDouble()
            is String -> value.toDouble()
            else -> throw IllegalArgumentException("Cannot convert ${value::class.simpleName} to Double")
        }
    }.onFailure { errors.add("Proto Error: key '$key' expected Double, received: $value") }.getOrNull()
}

fun JSONObject.optInt(key: String, errors: MutableList<String>): Int? {
    val value = opt(key) ?: return null
    return runCatching {
        // A Number truncates, so 3.9 gives 3, while the string "3.9" fails toInt and yields null
        // with an error; true maps to 1 and false to 0.
        when (value) {
            is Number -> value.toInt()
            is String -> value.toInt()
            is Boolean -> if (value) 1 else 0
            else -> throw IllegalArgumentException("Cannot convert ${value::class.simpleName} to Int")
        }
    }.onFailure { errors.add("Proto Error: key '$key' expected Int, received: $value") }.getOrNull()
}

fun JSONObject.optLong(key: String, errors: MutableList<String>): Long? {
    val value = opt(key) ?: return null
    return runCatching {
        when (value) {
            is Number -> value.toLong()
            is String -> value.toLong()
            else -> throw IllegalArgumentException("Cannot convert ${value::class.simpleName} to Long")
        }
    }.onFailure { errors.add("Proto Error: key '$key' expected Long, received: $value") }.getOrNull()
}

fun JSONObject.optString(key: String, errors: MutableList<String>): String? {
    val value = opt(key) ?: return null
    return runCatching {
        // JSON objects and arrays are rejected here rather than turned into text.
        when (value) {
            is String -> value
            is Number -> value.toString()
            is Boolean -> value.toString()
            else -> throw IllegalArgumentException("Cannot convert ${value::class.simpleName} to String")
        }
    }.onFailure { errors.add("Proto Error: key '$key' expected String, received: $value") }.getOrNull()
}
