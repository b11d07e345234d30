/*
 * Client-side Binder proxy with one call that asks a remote service for the OAID, sending
 * transaction code 3 with only an interface token. A RemoteException, or a reply that carries an
 * exception, is printed and becomes null, so callers must handle a null result.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidProvider extends IInterface {

    public abstract String getOaid();

    public final static class Proxy2 implements IOaidProvider {
        private IBinder remote;

        public Proxy2(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
                data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 33));
                remote.transact(3, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable th) {
                th.printStackTrace();
                result = null;
            }
            data.recycle();
            reply.recycle();
            return result;
        }
    }

}
