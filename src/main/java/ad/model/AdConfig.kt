package ad.model

import ad.ui.AdPosition

/** Position and colour shared by the overlay control configs. */
interface AdConfig {
    val position: AdPosition
    val color: Int
}
