package app.sdk

/*
 * The view-layer classes that app.sdk names by their app.sdk names (unimported in SdkModuleImpl,
 * ViewModelModule and AdViewModelModule).
 */
internal typealias NativeAdListener = listeners.NativeAdListener
internal typealias NativeAdViewModel = nativead.NativeAdViewModel
internal typealias SceneController = app.fullscreen.AdSceneController
