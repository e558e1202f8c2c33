/*
 * Copies each outgoing OkHttp request, adds fixed app identity headers plus a timestamp and an id
 * for that request, and passes the copy down the chain.
 */
package app.network.sign;

import com.lansavel.pandatv.extension.UtilsKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Adds the app identification and request headers to every request.
 */
public final class SignInterceptor implements Interceptor {

    @Override
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Unix time in seconds
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // reqId joins the seconds value and five random characters, as in <seconds>_ab12c, so
        // requests made within the same second can be told apart.
        String random5 = UtilsKt.randomString(5);
        // addHeader appends, so a header of the same name already on the request is kept beside
        // the new one.
        return chain.proceed(request.newBuilder()
                .addHeader("appId", "YOUR_APP_ID")
                .addHeader("apiVersion", String.valueOf(1))
                .addHeader("appVersion", "1.0.0")
                .addHeader("reqTs", timestamp)
                .addHeader("reqId", timestamp + "_" + random5)
                .build());
    }

}
