/*
 * Turns a raw IBinder into a d_2 client for a remote call that takes three strings and returns one
 * string. The static a method prefers an in-process d_2 found through queryLocalInterface.
 * Otherwise it wraps the binder in the a_3 proxy, which writes the call into a Parcel and sends it
 * as transaction code 1.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface d_2 extends IInterface {

    public static abstract class a_2 extends Binder implements d_2 {

        public static d_2 a(IBinder binder) {
            // A null binder yields null rather than a proxy, so callers must check the result.
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder
                    .queryLocalInterface(Base64DecryptUtils.decrypt(new byte[] { }, 71));
            return (localInterface == null || !(localInterface instanceof d_2)) ? new a_3(
                    binder) : (d_2) localInterface;
        }

        public static class a_3 implements d_2 {
            public IBinder a;

            public a_3(IBinder binder) {
                a = binder;
            }

            @Override
            public IBinder asBinder() {
                return a;
            }

            public String a(String first, String second, String third) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[] { }, 155));
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    // Flags 0 makes the call synchronous, and readException rethrows any exception
                    // the remote side wrote. The catch turns that, or a dead binder, into a null
                    // result.
                    a.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return result;
            }
        }
    }
}
