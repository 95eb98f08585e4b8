// Stand-in for the phone maker's authenticator system service ("SemAuthnrService"), the device's
// certificate store held in trusted storage: items (certificates, wrapped keys, CA certificates,
// magic codes) kept in memory under their store paths, e.g. "NPKI/user0/KICA/USER/<dn>/signCert.der".
// A test registers it with ShadowServiceManager.addBinderService("SemAuthnrService", ...). What the
// client calls: verifySignature(bytes, path) stores an item, queryList(dir, name) lists the items
// named name under dir (Base64, in path order), checkPermission(dir) removes everything under dir.
// The trusted-app session calls (nonce, wrap, process, upload) have no trusted app here and refuse.
package auth.service;

import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AuthnrServiceStub extends AuthnrService.Stub {
    private final Map<String, byte[]> items = new TreeMap<>();

    public AuthnrServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public synchronized boolean checkPermission(String type) {
        return items.keySet().removeIf(path -> path.startsWith(type));
    }

    @Override
    public synchronized boolean verifySignature(byte[] bytes, String type) {
        if (bytes == null || type == null) {
            return false;
        }
        items.put(type, bytes.clone());
        return true;
    }

    @Override
    public byte[] getNonce() {
        return null;
    }

    @Override
    public synchronized List queryList(String dir, String name) {
        List<String> found = new ArrayList<>();
        for (Map.Entry<String, byte[]> item : items.entrySet()) {
            String path = item.getKey();
            if (path.startsWith(dir) && path.substring(path.lastIndexOf('/') + 1).equals(name)) {
                found.add(Base64.getEncoder().encodeToString(item.getValue()));
            }
        }
        return found;
    }

    @Override
    public byte[] encrypt(byte[] data) {
        return null;
    }

    @Override
    public boolean uploadDescriptor(ParcelFileDescriptor fd, long offset, long size) {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isServiceReady() {
        return true;
    }

    @Override
    public byte[] process(byte[] data) {
        return null;
    }

    @Override
    public boolean terminate() {
        return true;
    }
}
