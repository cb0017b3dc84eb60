/*
 * Models the pieces of an ad's content, each with an Int id: titles, data values, and media that
 * pairs a URL with its loaded file.
 */
package ad.model

import util.IdFactory

sealed interface ContentItem {
    val id: Int

    data class Title(
        override val id: Int,
        val text: String
    ) : ContentItem

    data class Data(
        override val id: Int,
        val value: String
    ) : ContentItem

    sealed interface MediaItem : ContentItem {
        override val id: Int
        val aspectRatio: Float

        /**
         * uuid gets a fresh IdFactory id on each construction and counts in data class equals, so
         * otherwise equal images differ unless uuid is passed.
         */
        data class Image(
            override val id: Int,
            val url: String,
            val resource: LoadedFile,
            override val aspectRatio: Float,
            val uuid: String = IdFactory.newId(),
        ) : MediaItem

        data class Video(
            override val id: Int,
            val url: String,
            val resource: LoadedFile,
            override val aspectRatio: Float,
            val tracking: AdEventTrackers,
            val uuid: String = IdFactory.newId(),
        ) : MediaItem
    }
}
