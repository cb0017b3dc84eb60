/*
 * Activates the OM SDK with the application context on the main dispatcher, suspending the caller
 * until the call returns.
 */
package ads.verification

import android.content.Context
import com.iab.omid.library.voodooio.Omid
import core.Activator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OmidActivator(
    private val appContext: Context
) : Activator {

    override suspend fun activate() {
        withContext(Dispatchers.Main) {
            Omid.activate(appContext)
        }
    }
}
