package ads.cache

import ads.storage.PublisherSignalsDataSource

class ConfigRepository(
    private val dataSource: PublisherSignalsDataSource
) {
}
