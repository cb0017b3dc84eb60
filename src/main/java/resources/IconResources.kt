package resources

import io.adn.sdk.R

/**
 * Drawable ids of the overlay icons (plain placeholder shapes in src/main/res/drawable).
 */
object IconResources {
    val closeIcon: Int = R.drawable.ic_close

    /** Close icon drawn over dark scenes. */
    val darkIcon: Int = R.drawable.ic_close_dark

    val lightIcon: Int = R.drawable.ic_close_light

    val MUTED: Int = R.drawable.ic_muted

    val UNMUTED: Int = R.drawable.ic_unmuted

    val pause: Int = R.drawable.ic_pause

    val play: Int = R.drawable.ic_play

    val privacy: Int = R.drawable.ic_privacy
}
