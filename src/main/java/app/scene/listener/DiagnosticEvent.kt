/*
 * Holds one diagnostic event: its name and tag map, a generated id and creation time by default,
 * and optional session and placement context.
 */
package app.scene.listener

import util.DateUtils
import util.IdFactory

data class DiagnosticEvent(
    val id: String = IdFactory.generateId(),
    val creationDate: String = DateUtils.now(),
    val name: String,
    val sdkSessionId: String? = null,
    val sdkInitDate: String? = null,
    val adPlacement: String? = null,
    val bidId: String? = null,
    val tags: Map<String, Any?>,
)
