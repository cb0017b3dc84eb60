/*
 * Holds a publisher signals data source but exposes no members.
 */
package ads.cache

import datasource.PublisherSignalsDataSource

class ConfigRepository(
    private val dataSource: PublisherSignalsDataSource
) {
}
