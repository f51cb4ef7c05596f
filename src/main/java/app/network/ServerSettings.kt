package app.network

/**
 * Where the app's backend and Google's web APIs are. The defaults ship with the app; a run or a
 * test on this machine points them at a local server with the system properties
 * grocery.backend.url and grocery.google.url.
 */
object ServerSettings {
    val backendUrl: String
        get() = System.getProperty("grocery.backend.url") ?: "https://shop.example/"

    val googleApisUrl: String
        get() = System.getProperty("grocery.google.url") ?: "https://maps.googleapis.com/"
}
