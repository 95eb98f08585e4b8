// Stand-in for the signature capture engine's input point (the engine is a vendor SDK that is not
// available here).
package com.valnevel.input;

public class InputPoint {
    public final long time;
    public final float x;
    public final float y;
    public final float pressure;
    public final float tilt;
    public final float orientation;
    private final boolean inContact;
    public final boolean pressureSupported;

    public InputPoint(long time, float x, float y, float pressure, float tilt, float orientation,
                      boolean inContact, boolean pressureSupported) {
        this.time = time;
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.tilt = tilt;
        this.orientation = orientation;
        this.inContact = inContact;
        this.pressureSupported = pressureSupported;
    }

    public boolean isInContact() {
        return inContact;
    }
}
