package util

import org.json.JSONObject

/** A new object with the keys of [a], then those of [b] (b wins on a clash). */
fun merge(a: JSONObject, b: JSONObject): JSONObject {
    val result = JSONObject(a.toString())
    b.keys().forEach { key -> result.put(key, b.get(key)) }
    return result
}

/** Puts the value only when it is not null. */
fun JSONObject.putOptional(key: String, value: Any?): JSONObject =
    if (value != null) put(key, value) else this

fun Boolean.toFlag(): Int = if (this) 1 else 0
