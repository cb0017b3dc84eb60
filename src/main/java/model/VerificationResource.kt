package model

/**
 * A verification vendor's script for OMID: its URL, the vendor key and the vendor's parameters
 * (blank when it takes none).
 */
data class VerificationResource(
    val url: String,
    val vendorKey: String,
    val parameters: String,
)
