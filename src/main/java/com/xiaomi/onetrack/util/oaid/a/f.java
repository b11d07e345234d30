/*
 * Declares a one-method binder contract that returns a string. a_2 is the client proxy, which
 * sends transaction 1 with no arguments, and b is the service-side base class. b's constructor
 * registers itself under a decoded descriptor. Its a method returns a local f when the binder
 * lives in-process and an a_2 proxy otherwise.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface f extends IInterface {

    public static class a_2 implements f {
        private IBinder a;

        public a_2(IBinder binder) {
            this.a = binder;
        }

        @Override
        public IBinder asBinder() {
            return this.a;
        }

        @Override
        public String a() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result = null;
            try {
                data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[] { }, 21));
                this.a.transact(1, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            reply.recycle();
            data.recycle();
            return result;
        }
    }

    public static abstract class b extends Binder implements f {
        public b() {
            attachInterface(this, Base64DecryptUtils.decrypt(new byte[] { }, 249));
        }

        public f a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[] { }, 65));
            return (localInterface == null || !(localInterface instanceof f)) ? new a_2(binder) : (f) localInterface;
        }
    }

    String a();
}
