package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Plain stand-in for the Google Play services sign-in binder base, which is not served here: it
 * answers the system's own transactions (interface queries and the like) and leaves the rest to
 * the subclass.
 */
public class zzew extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }

    protected boolean a(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return code > LAST_CALL_TRANSACTION && super.onTransact(code, data, reply, flags);
    }
}
