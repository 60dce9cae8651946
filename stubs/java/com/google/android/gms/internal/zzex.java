package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain stand-in for the Google Play services parcel helper, which is not served here: reads a
 * nullable Parcelable written as a presence flag followed by its fields.
 */
public class zzex {

    public static <T extends Parcelable> T zza(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
