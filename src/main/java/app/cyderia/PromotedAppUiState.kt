package app.cyderia

import java.io.File

/** UI-ready representation of the ad's promoted app. */
data class PromotedAppUiState(
    val localIcon: File?,
    val remoteIcon: String?,
    val name: String?,
    val description: String?
)
