package app.net.response

/**
 * Error code and display text carried by a failed [LansavelResponse].
 */
data class Message(val code: Int, val info: String)
