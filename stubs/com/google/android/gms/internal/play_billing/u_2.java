// Stand-in for a Play Billing library internal; only library branches use it.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/** Billing helper: reads the response code from a result intent, and logs warnings. */
public final class u_2 {
    private u_2() {
    }

    /** The billing result carried by an intent (response code 6, ERROR, when there is none). */
    public static Result e(Intent intent, String tag) {
        if (intent == null) {
            h(tag, "Got null intent!");
            return new Result(6);
        }
        Bundle extras = intent.getExtras();
        if (extras == null || !extras.containsKey("RESPONSE_CODE")) {
            return new Result(6);
        }
        Object code = extras.get("RESPONSE_CODE");
        return new Result(code instanceof Integer ? (Integer) code : 6);
    }

    public static void h(String tag, String message) {
        Log.w(tag, message);
    }

    public static void i(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    /** A billing response code. */
    public static final class Result {
        public final int a;

        public Result(int a) {
            this.a = a;
        }
    }
}
