/*
 * Declares a binder interface that carries only its descriptor. Stub answers the interface query
 * through Binder's default onTransact and turns down every other code, and Proxy only wraps a
 * remote binder.
 */
package com.samsung.android.authfw.pass.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The cloud sync binder of the pass service. It has no calls left: the service answers it as
 * deprecated.
 */
public interface ISCloudSyncService extends IInterface {
    String DESCRIPTOR = "com.samsung.android.authfw.pass.service.ISCloudSyncService";

    /**
     * attachInterface ties DESCRIPTOR to this object, which is how queryLocalInterface finds it
     * later.
     */
    public static abstract class Stub extends Binder implements ISCloudSyncService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from this process gives back the Stub itself, any other binder a Proxy, and
         * null gives null.
         */
        public static ISCloudSyncService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISCloudSyncService) {
                return (ISCloudSyncService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements ISCloudSyncService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
