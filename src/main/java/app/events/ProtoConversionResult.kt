/*
 * Holds a Base64 protobuf string together with a list of error messages.
 */
package app.events

data class ProtoConversionResult(
    val protobufBase64: String,
    val errors: List<String>
)
