/*
 * Holds one immutable pen sample (position, pressure, time, tilt, orientation, speed and
 * acceleration). It is built either through newBuilder and build, or parsed by fromJson, and
 * written back by toJson through the shared Gson in JsonHelper. Both ways in end in validate,
 * which rejects only a point whose eight values are all zero. The class is also Serializable, so
 * the same fields travel with Java serialization as well as JSON.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import java.io.Serializable;

public class DSVRawPoint implements Arguments, Serializable {
    private final float acceleration;
    private final float orientation;
    private final int pressure;
    private final float speed;
    private final float tilt;
    private final int time;
    private final int x;
    private final int y;

    /**
     * Takes all eight values at once in its private constructor, reached only through newBuilder;
     * with no setters, a builder never changes, and each build call returns a new, separately
     * validated point with the same values.
     */
    public static final class Builder implements Arguments.Builder {
        private final float acceleration;
        private final float orientation;
        private final int pressure;
        private final float speed;
        private final float tilt;
        private final int time;
        private final int x;
        private final int y;

        private Builder(int x, int y, int pressure, int time, float tilt, float orientation, float speed, float acceleration) {
            this.x = x;
            this.y = y;
            this.pressure = pressure;
            this.time = time;
            this.tilt = tilt;
            this.orientation = orientation;
            this.speed = speed;
            this.acceleration = acceleration;
        }

        @Override
        public DSVRawPoint build() {
            DSVRawPoint point = new DSVRawPoint(this);
            point.validate();
            return point;
        }
    }

    @Override
    public String toJson() {
        // Gson writes the eight fields under their Java field names, so renaming a field changes
        // the JSON keys that fromJson expects.
        return JsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        // The trailing newline makes several points joined together print one per line.
        return "DSVRawPoint{x = " + this.x + ", y = " + this.y + ", pressure = " + this.pressure + ", time = " + this.time
                + ", tilt = " + this.tilt + ", orientation = " + this.orientation + ", speed = " + this.speed
                + ", acceleration = " + this.acceleration + "}\n";
    }

    private DSVRawPoint(Builder builder) {
        this.x = builder.x;
        this.y = builder.y;
        this.pressure = builder.pressure;
        this.time = builder.time;
        this.tilt = builder.tilt;
        this.orientation = builder.orientation;
        this.speed = builder.speed;
        this.acceleration = builder.acceleration;
    }

    public static DSVRawPoint fromJson(String json) {
        DSVRawPoint point;
        // Gson fills the final fields by reflection without running the private constructor, so
        // validate below is the only check on parsed input; every Gson or cast failure is
        // rewrapped as IllegalArgumentException.
        try {
            point = JsonHelper.fromJson(json, DSVRawPoint.class);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        Preconditions.checkArgument(point != null, "DSVRawPoint is invalid : json is empty");
        point.validate();
        return point;
    }

    public static Builder newBuilder(int x, int y, int pressure, int time, float tilt, float orientation, float speed, float acceleration) {
        return new Builder(x, y, pressure, time, tilt, orientation, speed, acceleration);
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getPressure() {
        return this.pressure;
    }

    public int getTime() {
        return this.time;
    }

    public float getTilt() {
        return this.tilt;
    }

    public float getOrientation() {
        return this.orientation;
    }

    public float getSpeed() {
        return this.speed;
    }

    public float getAcceleration() {
        return this.acceleration;
    }

    @Override
    public void validate() {
        // Floats are compared with ==, so -0.0f also counts as empty while NaN does not; x=0, y=0,
        // pressure=0, time=5 with every float at 0 still passes, because only the all-zero case is
        // rejected.
        boolean allEmpty = this.x == 0 && this.y == 0 && this.pressure == 0 && this.time == 0 && this.tilt == 0.0f && this.orientation == 0.0f && this.speed == 0.0f && this.acceleration == 0.0f;
        Preconditions.checkArgument(!allEmpty, "DSVRawPoint is invalid : all data is empty");
    }
}
