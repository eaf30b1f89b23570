// Stand-in for a Google Mobile Ads SDK internal (flag with a default value); every flag reads false.
package com.google.android.gms.internal.ads;

public class v8 {
    public static final v8 b = new v8();

    public Object s() { return Boolean.FALSE; }
}
