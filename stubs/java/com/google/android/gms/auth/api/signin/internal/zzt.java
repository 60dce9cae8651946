package com.google.android.gms.auth.api.signin.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * Plain stand-in for the Google sign-in callback interface, which is not served here.
 */
public interface zzt extends IInterface {
    void zza(GoogleSignInAccount account, Status status) throws RemoteException;

    void zzi(Status status) throws RemoteException;

    void zzj(Status status) throws RemoteException;
}
