package app.sdk

import android.content.Context

/** The SDK's primary API client, bound to the application context (AppProviderModule.client()). */
internal class ApiClient(val context: Context)
