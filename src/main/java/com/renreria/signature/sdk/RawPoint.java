package com.renreria.signature.sdk;

import java.io.Serializable;

/**
 * This class represents one point in signature
 *
 */
public class RawPoint implements Serializable {
    /**
     * One sample as given to the constructor. Nothing here checks ranges or recomputes the values.
     * Pressure and time can only be read through toString.
     */
    private float acceleration;
    private float orientation;
    private int pointX;
    private int pointY;
    private int pressure;
    private float speed;
    private int time;
    private float tilt;

    /**
     * Constructor
     * @param x x-position of point
     * @param y y-position of point
     * @param pressure pressure of point
     * @param time time of point
     * @param tilt tilt of point
     * @param orientation orientation of point
     * @param speed speed of point
     * @param acceleration acceleration of point
     */
    public RawPoint(int x, int y, int pressure, int time, float tilt, float orientation, float speed, float acceleration) {
        this.pointX = x;
        this.pointY = y;
        this.pressure = pressure;
        this.time = time;
        this.tilt = tilt;
        this.orientation = orientation;
        this.speed = speed;
        this.acceleration = acceleration;
    }

    /**
     * Change in speed per time unit between two samples. Equal times return 0 rather than dividing
     * by zero. Example: speeds 1.0 then 3.0 at times 100 and 104 give 2 / 4 = 0.5.
     */
    public static float getAcceleration(float speedStart, float speedEnd, int timeStart, int timeEnd) {
        if (timeStart == timeEnd) {
            return 0.0f;
        }
        return (speedEnd - speedStart) / ((float) (timeEnd - timeStart));
    }

    /**
     * Straight-line distance divided by elapsed time. A point that did not move, or two samples
     * with the same time, return 0. Example: (0,0) to (3,4) between times 10 and 15 gives 5 / 5 =
     * 1.0.
     */
    public static float getSpeed(float startX, float startY, float endX, float endY, int startTime, int endTime) {
        if ((startX == endX && startY == endY) || startTime == endTime) {
            return 0.0f;
        }
        return ((float) Math.sqrt(Math.pow((double) (endX - startX), 2.0d) + Math.pow((double) (endY - startY), 2.0d))) / ((float) (endTime - startTime));
    }

    /**
     * @return acceleration of point
     */
    public float getAcceleration() {
        return this.acceleration;
    }

    /**
     * @return orientation of point
     */
    public float getOrientation() {
        return this.orientation;
    }

    /**
     * @return speed of point
     */
    public float getSpeed() {
        return this.speed;
    }

    /**
     * @return tilt of point
     */
    public float getTilt() {
        return this.tilt;
    }

    /**
     * @return x-position of point
     */
    public int getX() {
        return this.pointX;
    }

    /**
     * @return y-position of point
     */
    public int getY() {
        return this.pointY;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("X: ");
        stringBuilder.append(this.pointX);
        stringBuilder.append(" Y: ");
        stringBuilder.append(this.pointY);
        stringBuilder.append(" Pressure: ");
        stringBuilder.append(this.pressure);
        stringBuilder.append(" Time: ");
        stringBuilder.append(this.time);
        stringBuilder.append(" Tilt: ");
        stringBuilder.append(this.tilt);
        stringBuilder.append(" Orientation: ");
        stringBuilder.append(this.orientation);
        stringBuilder.append(" Speed: ");
        stringBuilder.append(this.speed);
        stringBuilder.append(" Accelaration: ");
        stringBuilder.append(this.acceleration);
        return stringBuilder.toString();
    }
}
