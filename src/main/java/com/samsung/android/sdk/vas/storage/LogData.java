/*
 * Plain holder for one row of the logdata table: a row id plus type and data strings, as written
 * by VasDatabaseHelper.saveData and read back by getLogDataList.
 */
package com.samsung.android.sdk.vas.storage;

public class LogData {
    /**
     * Stays -1 until set by setId or the three-argument constructor; saveData does not store it,
     * because the table assigns its own id.
     */
    private int mId = -1;
    private String mType;
    private String mData;

    public LogData() {
    }

    public LogData(String type, String data) {
        mType = type;
        mData = data;
    }

    public LogData(int id, String type, String data) {
        mId = id;
        mType = type;
        mData = data;
    }

    public String getData() {
        return mData;
    }

    public int getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public void setData(String data) {
        mData = data;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public String toString() {
        return "LogData { " +
                "ID : " + mId +
                ", type : " + mType +
                ", data : " + mData;
    }

}
