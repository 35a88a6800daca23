/*
 * Part of the stand-in for the GDT (Tencent) ad SDK, not of the SDK itself: what its ad classes
 * share. No ad service is reached: a unit of this app fills with a plain view, any other unit
 * answers no fill, and every answer comes on the main thread, as the SDK's callbacks do.
 */
package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.function.Consumer;

public final class StandIn {
    /** The SDK's error code for a request that no ad matches. */
    public static final int NO_FILL = 5004;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandIn() {
    }

    public static void post(Runnable callback) {
        MAIN.post(callback);
    }

    /** Null when the unit fills: a unit id of this app is a plain decimal number. */
    public static AdError noFill(String posId) {
        return posId != null && posId.matches("[0-9]+") ? null : new AdError(NO_FILL, "no fill");
    }

    /** Answers a load of the unit on the main thread: onFill, or onNoAD with the error. */
    public static void load(String posId, Consumer<AdError> onNoAD, Runnable onFill) {
        AdError error = noFill(posId);
        post(() -> {
            if (error != null) {
                onNoAD.accept(error);
            } else {
                onFill.run();
            }
        });
    }

    /** The view of a loaded ad: it reads "ad", and a click on it runs onClick. */
    public static View adView(Context context, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** Runs onShown on the main thread once the view is first on screen. */
    public static void onShown(View view, Runnable onShown) {
        if (view.isAttachedToWindow()) {
            post(onShown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
