// Stand-in for the Play services Status: s is the status code (0 or below is success), t the message.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class Status implements Parcelable {
    public static final Status w = new Status(0, null, null, null);
    /** INTERNAL_ERROR */
    public static final Status y = new Status(8, null, null, null);
    public final int s;
    public final String t;

    /**
     * Resolution and connection result are dropped and never parcelled, unlike the Play services
     * Status, which keeps both.
     */
    public Status(int code, String message, PendingIntent resolution, Object connectionResult) {
        this.s = code;
        this.t = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(s);
        out.writeString(t);
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readString(), null, null);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
