package app.sdk

/** Holds the process's [SdkModule]; AdsManager.initialize installs it before any handler is made. */
internal object SdkModuleProvider {
    @Volatile
    private var module: SdkModule? = null

    fun instance(): SdkModule = checkNotNull(module) { "The SDK is not initialized" }

    fun install(sdkModule: SdkModule) {
        module = sdkModule
    }
}
