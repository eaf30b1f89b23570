// Stand-in for the Play services BitmapTeleporter: carries a snapshot's cover image.
package com.google.android.gms.common.data;

import android.graphics.Bitmap;

public class BitmapTeleporter {
    public final Bitmap bitmap;

    public BitmapTeleporter(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
