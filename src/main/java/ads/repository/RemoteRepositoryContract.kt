/*
 * Reports an event by name through a suspending remote call.
 */
package ads.repository

interface RemoteRepositoryContract {
    suspend fun reportEvent(event: String)
}
