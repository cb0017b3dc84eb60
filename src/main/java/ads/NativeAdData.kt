/*
 * The public content of a native ad, read by the host to lay it out.
 */
package ads

import android.net.Uri
import android.view.View

public interface NativeAdData {
    public val title: String?
    public val body: String?
    public val callToAction: String?
    public val advertiser: String?
    public val iconUri: Uri?
    public val mediaView: View?
    public val adChoicesView: View?
    public val aspectRatio: Float
}
