/*
 * Client proxy for a four-call binder contract. a_3 wraps a remote IBinder and turns b, a and d
 * into transactions 3, 2 and 6, each sending only the interface token. b reads back a string, a
 * reads back an int status and d only checks for a remote exception, while c answers locally with
 * no transaction. Failures are swallowed, so callers see null or false instead of an exception.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface g extends IInterface {

    public static abstract class a_2 extends Binder implements g {

        public static class a_3 implements g {
            private IBinder a;

            public a_3(IBinder binder) {
                this.a = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.a;
            }

            @Override
            public String b() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[] { }, 2));
                    // Transaction code 3 must match the code the service assigns to this call. A
                    // silent catch leaves the result null.
                    this.a.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Throwable th) {
                }
                reply.recycle();
                data.recycle();
                return result;
            }

            @Override
            public boolean a() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[] { }, 68));
                    this.a.transact(2, data, reply, 0);
                    reply.readException();
                    // A reply int of 0 maps to true; any other value, or a thrown call, leaves
                    // false.
                    if (reply.readInt() == 0) {
                        reply.recycle();
                        data.recycle();
                        result = true;
                    }
                } catch (Throwable th) {
                    reply.recycle();
                    data.recycle();
                    th.printStackTrace();
                }
                return result;
            }

            @Override
            public boolean c() {
                // Answered locally: always false, with no binder call.
                return false;
            }

            @Override
            public void d() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[] { }, 226));
                    // Nothing is read from the reply apart from a possible remote exception, and
                    // errors are ignored.
                    this.a.transact(6, data, reply, 0);
                    reply.readException();
                } catch (Throwable th) {
                }
                reply.recycle();
                data.recycle();
            }
        }
    }

    boolean a();

    String b();

    boolean c();

    void d();
}
