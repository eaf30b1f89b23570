package com.google.android.gms.internal.play_billing;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * G is the app's hook in every attachBaseContext. The other members are library code under the
 * same name: readers of a parcel written as fields, each field a header int (id in the low 16
 * bits, byte size in the high 16 bits, or 0xFFFF and the size in the next int) and its bytes.
 */
public final class m0_2 {
    /** The base context every activity wraps; it is handed on as it is. */
    public static Context G(Context base) {
        return base;
    }

    /** Byte size of the field whose header was just read. */
    public static int D(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : parcel.readInt();
    }

    /** Reads an object header and returns the position where the object ends. */
    public static int F(Parcel parcel) {
        int size = D(parcel, parcel.readInt());
        return parcel.dataPosition() + size;
    }

    /** Leaves the parcel at the end of the object. */
    public static void p(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Object ends at " + end + ", read up to " + parcel.dataPosition());
        }
    }

    /** Skips a field. */
    public static void E(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + D(parcel, header));
    }

    /** Checks that a field has the given byte size. */
    public static void O(Parcel parcel, int header, int size) {
        int actual = D(parcel, header);
        if (actual != size) {
            throw new IllegalStateException("Field size " + actual + ", expected " + size);
        }
    }

    public static int A(Parcel parcel, int header) {
        O(parcel, header, 4);
        return parcel.readInt();
    }

    public static boolean y(Parcel parcel, int header) {
        return A(parcel, header) != 0;
    }

    public static long B(Parcel parcel, int header) {
        O(parcel, header, 8);
        return parcel.readLong();
    }

    public static Long C(Parcel parcel, int header) {
        int size = D(parcel, header);
        return size == 0 ? null : parcel.readLong();
    }

    public static String k(Parcel parcel, int header) {
        int end = end(parcel, header);
        String value = end == parcel.dataPosition() ? null : parcel.readString();
        parcel.setDataPosition(end);
        return value;
    }

    public static Bundle g(Parcel parcel, int header) {
        int end = end(parcel, header);
        Bundle value = end == parcel.dataPosition() ? null : parcel.readBundle(m0_2.class.getClassLoader());
        parcel.setDataPosition(end);
        return value;
    }

    public static IBinder z(Parcel parcel, int header) {
        int end = end(parcel, header);
        IBinder value = end == parcel.dataPosition() ? null : parcel.readStrongBinder();
        parcel.setDataPosition(end);
        return value;
    }

    public static byte[] h(Parcel parcel, int header) {
        int end = end(parcel, header);
        byte[] value = end == parcel.dataPosition() ? null : parcel.createByteArray();
        parcel.setDataPosition(end);
        return value;
    }

    public static String[] l(Parcel parcel, int header) {
        int end = end(parcel, header);
        String[] value = end == parcel.dataPosition() ? null : parcel.createStringArray();
        parcel.setDataPosition(end);
        return value;
    }

    public static ArrayList<String> i(Parcel parcel, int header) {
        int end = end(parcel, header);
        ArrayList<String> value = end == parcel.dataPosition() ? null : parcel.createStringArrayList();
        parcel.setDataPosition(end);
        return value;
    }

    /** A list of ints: the count, then each value. */
    public static ArrayList<Integer> m(Parcel parcel, int header) {
        int end = end(parcel, header);
        ArrayList<Integer> value = null;
        if (end != parcel.dataPosition()) {
            int count = parcel.readInt();
            value = new ArrayList<>(count);
            for (int n = 0; n < count; n++) {
                value.add(parcel.readInt());
            }
        }
        parcel.setDataPosition(end);
        return value;
    }

    public static Object j(Parcel parcel, int header, Parcelable.Creator creator) {
        int end = end(parcel, header);
        Object value = end == parcel.dataPosition() ? null : creator.createFromParcel(parcel);
        parcel.setDataPosition(end);
        return value;
    }

    public static Object[] n(Parcel parcel, int header, Parcelable.Creator creator) {
        int end = end(parcel, header);
        Object[] value = end == parcel.dataPosition() ? null : parcel.createTypedArray(creator);
        parcel.setDataPosition(end);
        return value;
    }

    public static ArrayList o(Parcel parcel, int header, Parcelable.Creator creator) {
        int end = end(parcel, header);
        ArrayList value = end == parcel.dataPosition() ? null : parcel.createTypedArrayList(creator);
        parcel.setDataPosition(end);
        return value;
    }

    private static int end(Parcel parcel, int header) {
        int size = D(parcel, header);
        return parcel.dataPosition() + size;
    }
}
