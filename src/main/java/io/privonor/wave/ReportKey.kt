package io.privonor.wave

/**
 * Interface delegation covers only CharSequence members, so toString() is not the text. Data
 * objects print their own name, which differs for EventReason ("Reason") and URL ("Url"). Use text
 * wherever the key string itself matters.
 */
sealed class ReportKey(val text: String) : CharSequence by text {

    /** Activity name */
    data object ActivityName : ReportKey("ActivityName")

    /** Ad ID */
    data object AdId : ExtendedReportKey("AdId")

    /** Ad token */
    data object AdToken : ExtendedReportKey("AdToken")

    /** Auction ID */
    data object AuctionID : ExtendedReportKey("AuctionID")

    /** Bid token */
    data object BidToken : ReportKey("BidToken")

    /** Bidder name */
    data object BidderName : ExtendedReportKey("BidderName")

    /** Campaign ID */
    data object CampaignID : ExtendedReportKey("CampaignID")

    /** Content type */
    data object ContentType : ExtendedReportKey("ContentType")

    /** Count */
    data object Count : ReportKey("Count")

    /** Creative ID */
    data object CreativeID : ExtendedReportKey("CreativeID")

    /** Event */
    data object Event : ExtendedReportKey("Event")

    /** Event reason */
    data object EventReason : ExtendedReportKey("Reason")

    /** Event state */
    data object EventState : ExtendedReportKey("EventState")

    /** Impression ID */
    data object ImpressionID : ExtendedReportKey("ImpressionID")

    /** New value */
    data object NewValue : ReportKey("NewValue")

    /** Old value */
    data object OldValue : ReportKey("OldValue")

    /** Placement ID */
    data object PlacementId : ExtendedReportKey("PlacementID")

    /** Placement type */
    data object PlacementType : ExtendedReportKey("PlacementType")

    /** Server-to-server URL */
    data object S2SURL : ReportKey("S2SURL")

    /** SDK hash */
    data object SDKHash : ExtendedReportKey("SDKHash")

    /** Start time */
    data object StartTime : ReportKey("StartTime")

    /** Elapsed time in ms */
    data object TimeElapsedMs : ReportKey("TimeElapsedMS")

    /** TotalTime */
    data object TotalTime : ReportKey("TotalTime")

    /** Try count */
    data object TryCount : ReportKey("TryCount")

    /** A URL */
    data object URL : ReportKey("Url")
}
