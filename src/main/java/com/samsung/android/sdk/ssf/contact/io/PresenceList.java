package com.samsung.android.sdk.ssf.contact.io;

import java.util.ArrayList;

/**
 * The presence of one user: per service, its presence values.
 */
public class PresenceList {
    public String duid;
    public ArrayList<Service> svcList;

    public static class Service {
        public int sid;
        public ArrayList<PresenceBody> prsc;
    }
}
