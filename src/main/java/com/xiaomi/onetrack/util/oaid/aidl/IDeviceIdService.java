/*
 * Defines a Binder interface in the usual AIDL layout for reading device identifiers (OAID, VAID,
 * AAID) and whether the service supports them. Stub.onTransact decodes incoming calls and
 * dispatches them to the abstract methods. asInterface gives callers either the local
 * implementation or a Proxy2, which writes the interface token and arguments, sends the
 * transaction and reads the reply. Both sides must keep the same parcel layout: the request holds
 * the token and then the string argument if there is one, and the reply holds the exception header
 * and then a string or an int.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IDeviceIdService extends IInterface {
	
	public abstract java.lang.String getOaid();
	
	public abstract java.lang.String getVaid();
	
	public abstract boolean isSupported();
	
	public abstract java.lang.String getVaidForPackage(java.lang.String packageName);
	
	public abstract java.lang.String getAaidForPackage(java.lang.String packageName);
	
	public static abstract class Stub extends Binder implements IDeviceIdService {
		
		/**
		 * Token that enforceInterface compares on each incoming call; a call that carries a
		 * different token is rejected with a SecurityException.
		 */
		private static final String DESCRIPTOR = Base64DecryptUtils.decrypt(new byte[]{}, 174);
		
		/**
		 * Returns null for a null binder. When queryLocalInterface yields an IDeviceIdService in
		 * this process, that object is used directly with no marshalling; otherwise every call
		 * goes through Proxy2 over the binder.
		 */
		public static IDeviceIdService asInterface(IBinder iBinder) {
			if (iBinder == null) {
				return null;
			}
			IInterface iInterface = iBinder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 9));
			if (iInterface != null && iInterface instanceof IDeviceIdService) {
				return (IDeviceIdService) iInterface;
			}
			return new Proxy2(iBinder);
		}
		
		/**
		 * i is the transaction code, parcel is the request and parcel2 is the reply. Codes not
		 * listed here go to Binder.onTransact, which handles the framework's own codes.
		 */
		@Override
		public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
			switch (i) {
				case INTERFACE_TRANSACTION:
					parcel2.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_getOaid:
					parcel.enforceInterface(DESCRIPTOR);
					java.lang.String oaid = getOaid();
					parcel2.writeNoException();
					parcel2.writeString(oaid);
					return true;
				case TRANSACTION_getVaid:
					parcel.enforceInterface(DESCRIPTOR);
					java.lang.String vaid = getVaid();
					parcel2.writeNoException();
					parcel2.writeString(vaid);
					return true;
				case TRANSACTION_isSupported:
					parcel.enforceInterface(DESCRIPTOR);
					boolean isSupported = isSupported();
					parcel2.writeNoException();
					// The boolean travels as an int, 1 for true and 0 for false, and
					// Proxy2.isSupported reads any non-zero value back as true.
					parcel2.writeInt(isSupported ? 1 : 0);
					return true;
				case TRANSACTION_getVaidForPackage:
					parcel.enforceInterface(DESCRIPTOR);
					// The package name is read after the token check, in the same order that
					// Proxy2 writes it.
					java.lang.String vaid2 = getVaidForPackage(parcel.readString());
					parcel2.writeNoException();
					parcel2.writeString(vaid2);
					return true;
				case TRANSACTION_getAaidForPackage:
					parcel.enforceInterface(DESCRIPTOR);
					java.lang.String aaid = getAaidForPackage(parcel.readString());
					parcel2.writeNoException();
					parcel2.writeString(aaid);
					return true;
				default:
					return super.onTransact(i, parcel, parcel2, i2);
			}
		}
		
		/**
		 * Client side that sends each call to the remote binder with the literal codes 1 to 5,
		 * which equal the TRANSACTION_ constants below. Remote and parsing errors are caught, so
		 * callers get null (or false) instead of a RemoteException.
		 */
		public static class Proxy2 implements IDeviceIdService {
			private IBinder remote;

			public Proxy2(IBinder remote) {
				this.remote = remote;
			}


			@Override
			public String getOaid() {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				String result;
				try {
					data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 160));
					// 我们在编译的时候 FIRST_CALL_TRANSACTION 的初始值为 1 ,所以这里+0
					remote.transact(1, data, reply, 0);
					reply.readException();
					result = reply.readString();
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				} finally {
					// Recycling in finally returns both parcels to the pool whether the call
					// succeeds or fails.
					reply.recycle();
					data.recycle();
				}

				return result;
			}

			@Override
			public String getVaid() {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				String result;
				try {
					data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 204));
					// 我们在编译的时候 FIRST_CALL_TRANSACTION 的初始值为 1 ,所以这里是+1
					remote.transact(2, data, reply, 0);
					reply.readException();
					result = reply.readString();
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				} finally {
					reply.recycle();
					data.recycle();
				}

				return result;
			}

			@Override
			public boolean isSupported() {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				// Starts as false so that a failed call, whose Throwable is dropped without
				// logging, reports not supported.
				boolean result = false;
				try {
					data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 142));
					// 我们在编译的时候 FIRST_CALL_TRANSACTION 的初始值为 1 ,所以这里是+2
					remote.transact(3, data, reply, 0);
					reply.readException();
					result = (0 != reply.readInt());
				} catch (Throwable e) {

				} finally {
					reply.recycle();
					data.recycle();
				}

				return result;
			}

			@Override
			public String getVaidForPackage(String packageName) {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				String result;
				try {
					data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 74));
					data.writeString(packageName);
					// 我们在编译的时候 FIRST_CALL_TRANSACTION 的初始值为 1 ,所以这里是+3
					remote.transact(4, data, reply, 0);
					reply.readException();
					result = reply.readString();
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				} finally {
					reply.recycle();
					data.recycle();
				}

				return result;
			}

			@Override
			public String getAaidForPackage(String packageName) {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				String result;
				try {
					data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 43));
					data.writeString(packageName);
					// 我们在编译的时候 FIRST_CALL_TRANSACTION 的初始值为 1 ,所以这里是+4
					remote.transact(5, data, reply, 0);
					reply.readException();
					result = reply.readString();
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				} finally {
					reply.recycle();
					data.recycle();
				}

				return result;
			}
			
			@Override
			public IBinder asBinder() {
				return null;
			}
		}
		
		private static final int TRANSACTION_getOaid = (IBinder.FIRST_CALL_TRANSACTION + 0);
		
		private static final int TRANSACTION_getVaid = (IBinder.FIRST_CALL_TRANSACTION + 1);
		
		private static final int TRANSACTION_isSupported = (IBinder.FIRST_CALL_TRANSACTION + 2);
		
		private static final int TRANSACTION_getVaidForPackage = (IBinder.FIRST_CALL_TRANSACTION + 3);
		
		private static final int TRANSACTION_getAaidForPackage = (IBinder.FIRST_CALL_TRANSACTION + 4);
		
	}
	
}
