/*
 * Client side of a one-method Binder interface: asInterface returns a local implementation when
 * the binder lives in this process and otherwise wraps it in a proxy that marshals the call. The
 * proxy writes an interface token, a presence flag and the Bundle, then sends transaction code 1
 * and reads back an exception status and an int.
 */
package ipc.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/*
 * Receiver Service 接口
 */
public interface IReceiverService extends IInterface {
    /**
     * Returns the int that the remote side writes into the reply; a failed transaction can surface
     * as RemoteException.
     */
    int receive(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IReceiverService {
        /**
         * A null binder gives null, and a same-process object of this interface is returned
         * directly without a proxy.
         */
        public static IReceiverService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            if (((iin != null) && (iin instanceof IReceiverService))) {
                return ((IReceiverService) iin);
            }

            return new Proxy(obj);
        }

        // 内部类，负责处理远程服务 RPC 动作
        private static class Proxy implements IReceiverService {
            private IBinder remote;
            /**
             * When set, receive delegates to it if transact reports that the call was not handled.
             */
            public static IReceiverService defaultImpl;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int receive(Bundle params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");

                    if (params != null) {
                        // The leading 1 or 0 tells the reader whether a Bundle follows, so a null
                        // Bundle is sent as just 0.
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Code 1 identifies receive, and flag 0 makes the call wait for the reply.
                    boolean status = remote.transact(1, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().receive(params);
                    }
                    // Rethrows any exception written by the remote side before the result is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels go back to the pool on every path, including the fallback
                    // return.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        // 获取默认的代理实现
        public static IReceiverService getDefaultImpl() {
            // May return null.
            return Proxy.defaultImpl;
        }

    }
}
