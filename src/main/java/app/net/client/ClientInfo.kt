package app.net.client

/**
 * The client's credentials given to LansavelSdk.init: the app id names the client, the secret
 * keys the request signatures.
 */
class ClientInfo(val appId: String, private val appSecret: String, private val packageName: String) {
    val clientId: String
        get() = appId

    fun appKey() = appSecret

    fun username() = appId

    fun packageId() = packageName
}
