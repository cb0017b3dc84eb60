package app.sdk

/** The app-facing load callback, as the public API names it. */
internal typealias AdCallback = ads.AdLoadCallback

/** The SDK initializer: the manager that initializes the SDK. */
internal typealias SdkInitializer = sdk.AdsManager
