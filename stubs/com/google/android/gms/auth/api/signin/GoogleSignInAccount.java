// Stand-in for the Play services GoogleSignInAccount: the one local player; z is when the sign-in expires, in seconds.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class GoogleSignInAccount implements Parcelable {
    public final long z;

    public GoogleSignInAccount(long expirySeconds) {
        this.z = expirySeconds;
    }

    /** A fresh sign-in of the local player, valid for an hour. */
    public static GoogleSignInAccount localPlayer() {
        return new GoogleSignInAccount(System.currentTimeMillis() / 1000L + 3600L);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(z);
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount(in.readLong());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
