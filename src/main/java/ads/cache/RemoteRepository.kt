/*
 * Forwards each reported event string unchanged to the remote data source, suspending until it
 * returns.
 */
package ads.cache

import remote.RemoteDataSource
import ads.repository.RemoteRepositoryContract

class RemoteRepository(
    private val remoteDataSource: RemoteDataSource
) : RemoteRepositoryContract {
    override suspend fun reportEvent(event: String) {
        remoteDataSource.sendEvent(event)
    }
}
