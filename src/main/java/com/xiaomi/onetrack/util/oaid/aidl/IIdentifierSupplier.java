/*
 * Client-side Binder proxy for a remote identifier service that can say whether it supports OAID
 * and can return it. Each call writes an interface token, sends a transaction with no arguments
 * and reads the reply. Any Throwable becomes false or null.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IIdentifierSupplier extends IInterface {
    public abstract boolean isSupported();

    public abstract String getOaid();

    public final static class Proxy2 implements IIdentifierSupplier {
        private IBinder remote;

        public Proxy2(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public boolean isSupported() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
                data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 17));
                remote.transact(1, data, reply, 0);
                reply.readException();
                // 返回 0 表示支持
                result = (0 == reply.readInt());
            } catch (Throwable th) {
                result = false;
            }

            // Recycling sits after the try rather than in a finally block, but it still runs on
            // every path because the catch takes every Throwable and does not rethrow.
            data.recycle();
            reply.recycle();

            return result;
        }

        @Override
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
                data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 113));
                remote.transact(1, data, reply, 0);
                reply.readException();
                // A null string in the reply reaches the caller as null, the same result as a
                // failed call.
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
