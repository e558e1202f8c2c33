/*
 * Signs each outgoing request with an HMAC-SHA256 digest before passing it down the chain. The key
 * joins the client's app key, a 32-character nonce and the current time in seconds. For GET the
 * URL is signed, and for other methods the body read as UTF-8. The digest, nonce, timestamp and
 * username go into a Digest-style Authorization header. SDK version, package id and platform
 * headers are added to the rebuilt request that the chain then proceeds with.
 */
package app.auth

import com.lansavel.pandatv.extension.randomString
import com.lansavel.opensdk.player.LansavelSdk
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

//adds digest signing
class SignatureInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val secretKey: String
        val content: String
        var digest: String
        val authHeaderValue: String
        // Whole seconds since the epoch, truncated: 12345 ms gives "12". The same string goes into
        // both the key and the header's created field.
        val timeStamp: String = (System.currentTimeMillis() / 1000).toString()
        val nonce = randomString(32)
        // The key order is app key, then nonce, then timestamp, and changing that order changes
        // every digest.
        secretKey = LansavelSdk.getInstance().clientInfo.appKey() + nonce + timeStamp
        if (request.method() == "GET") {
            content = request.url().toString()
        } else {
            var bodyToSend = "did not work"
            try {
                val copy = request.newBuilder().build()
                val buffer = Buffer()
                // A null body is skipped, so nothing is written to the buffer.
                copy.body()?.writeTo(buffer)
                bodyToSend = buffer.readUtf8()
            } catch (e: IOException) {
                // the placeholder body is signed instead
            }
            content = bodyToSend
        }

        try {

            val keyBytes =  secretKey.toByteArray()
            val contentBytes = content.toByteArray()
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(keyBytes, "HmacSHA256"))
            val macBytes = mac.doFinal(contentBytes)
            // lower-case hex encoding of the MAC
            val hexDigits = "0123456789abcdef".toCharArray()
            val hexChars = CharArray(macBytes.size * 2)
            for (i in macBytes.indices) {
                // Masking with 255 turns the signed byte into 0..255. For example, byte -1 becomes
                // 255 and is written as "ff".
                val value = macBytes[i].toInt() and 255
                hexChars[i * 2] = hexDigits[value ushr 4]
                hexChars[i * 2 + 1] = hexDigits[value and 0xf]
            }
            digest = String(hexChars)

        } catch (e: Exception) {
            e.printStackTrace()
            // On any failure the literal "error" is sent in place of the digest, and the request
            // still goes ahead.
            digest = "error"
        }
        // The header carries upper-case hex, so a lower-case pair such as "3a" is sent as "3A".
        val upper: String = digest.uppercase()
        authHeaderValue = "Digest username=" + LansavelSdk.getInstance().clientInfo
            .username() + ",nonce=" + nonce +
                ",created=" + timeStamp + ",response=" + upper

        val newRequest =
            request.newBuilder()

                .header("Authorization", authHeaderValue)
                .header("SDK-Version", LansavelSdk.getInstance().getVersion())
                .header(
                    "SDK-PackageId",
                    LansavelSdk.getInstance().clientInfo.packageId()
                )
                .header("SDK", "Android")
                .build()

        return chain.proceed(newRequest)
    }
}
