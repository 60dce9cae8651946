/*
 * Receives sign-in callback transactions for the interface token registered in the constructor and
 * sends each one to an abstract handler chosen by its transaction code. Every handled code builds
 * its arguments from the incoming parcel using the matching CREATOR, calls the handler, and then
 * writes a no-exception reply.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzew;
import com.google.android.gms.internal.zzex;

public abstract class zzu extends zzew implements zzt {
    public zzu() {
        attachInterface(this, "com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // When a returns true, the transaction counts as handled and the switch is skipped.
        if (a(i, parcel, parcel2, i2)) {
            return true;
        }
        switch (i) {
            case 101:
                zza(zzex.zza(parcel, GoogleSignInAccount.CREATOR), zzex.zza(parcel, Status.CREATOR));
                break;
            case 102:
                zzi(zzex.zza(parcel, Status.CREATOR));
                break;
            case 103:
                zzj(zzex.zza(parcel, Status.CREATOR));
                break;
            default:
                // Unknown codes return false and write no reply.
                return false;
        }
        parcel2.writeNoException();
        return true;
    }
}
