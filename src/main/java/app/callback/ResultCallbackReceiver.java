/*
 * Adapts a Kotlin two-argument function to Android's ResultReceiver so that sendCommand results
 * reach it with their code and bundle. The handler passed to super decides which thread
 * onReceiveResult runs on.
 */
package app.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

/**
 * Forwards the result of a media controller command to the given callback.
 */
public final class ResultCallbackReceiver extends ResultReceiver {

    public final Function2 resultCallback;

    public ResultCallbackReceiver(Function2 resultCallback, @Nullable Handler handler) {
        super(handler);
        this.resultCallback = resultCallback;
    }

    public void onReceiveResult(int resultCode, @Nullable Bundle resultData) {
        this.resultCallback.invoke(resultCode, resultData);
    }
}
