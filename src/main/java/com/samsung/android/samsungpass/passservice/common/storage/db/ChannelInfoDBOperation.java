/*
 * Stores and looks up channel records (id, secret, description, timestamp) in the channel table,
 * encrypting each value with StorageCrypto.encryptV1 before it is written. The base class supplies
 * the shared connection, selection building and the insert, query and delete calls, while this
 * class names the table, projection and id column. search() encrypts the requested id and queries
 * newest-first, then getAppInfo() walks the cursor until translateCursorToChannel() yields a
 * usable Channel. A lookup or remove finds a row only when encryptV1 turns the same id into the
 * same stored text it produced on add().
 */
package com.samsung.android.samsungpass.passservice.common.storage.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.message.Channel;
import com.samsung.android.samsungpass.passservice.common.utils.StorageCrypto;

import androidx.annotation.NonNull;

public class ChannelInfoDBOperation extends DatabaseOperation {

    private static final String TAG;
    private static ChannelInfoDBOperation INSTANCE;

    static {
        TAG = ChannelInfoDBOperation.class.getSimpleName();
    }

    /**
     * Returns the first row that converts into a Channel and skips rows that convert to null;
     * returns null for an empty cursor or when no row converts. Because query() sorts by _id DESC,
     * the first usable row is the newest one. The cursor is closed on every path, so the caller
     * must not touch it afterwards.
     */
    private synchronized Channel getAppInfo(@NonNull Cursor cursor) {
        Channel channel = null;

        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    channel = translateCursorToChannel(cursor);
                    if (channel == null) {
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    } else {
                        break;
                    }
                } while (true);
            }
        }

        cursor.close();

        return channel;
    }

    /**
     * Lazily creates the one shared instance; the class-level lock keeps two threads from each
     * creating one.
     */
    public static synchronized ChannelInfoDBOperation getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new ChannelInfoDBOperation();
        }
        return INSTANCE;
    }


    /**
     * Builds a Channel from the cursor's current row by decrypting each column, or returns null
     * when the row cannot be used.
     */
    @SuppressLint("Range")
    private synchronized Channel translateCursorToChannel(@NonNull Cursor cursor) {
        Channel returnChannel = null;
        try {
            String cr_channelId = cursor.getString(cursor.getColumnIndex("channel_id"));
            String cr_channelSecret = cursor.getString(cursor.getColumnIndex("channel_secret"));
            String cr_desc = cursor.getString(cursor.getColumnIndex("description"));
            String cr_time = cursor.getString(cursor.getColumnIndex("time_stamp"));

            // A row missing its id, secret or description yields null so that getAppInfo moves on
            // to the next row; time_stamp is not checked here.
            if (TextUtils.isEmpty(cr_channelId) ||
                    TextUtils.isEmpty(cr_channelSecret) ||
                    TextUtils.isEmpty(cr_desc)) {
                return null;
            }
            String channelId = StorageCrypto.decrypt(cr_channelId);
            String channelSecret = StorageCrypto.decrypt(cr_channelSecret);
            String desc = StorageCrypto.decrypt(cr_desc);

            // If the decrypted time_stamp is not a decimal long, Long.valueOf throws and the catch
            // below turns the row into a null result.
            long time = Long.valueOf(StorageCrypto.decrypt(cr_time));

            returnChannel = Channel.newBuilder(
                            channelId,
                            channelSecret,
                            desc,
                            time,
                            false)
                    .build();
            PSLog.v(TAG, "Channel{" + returnChannel.toString() + "}");
        } catch (Exception e) {
            PSLog.e(TAG, "Exception : " + e.getMessage());
        }
        return returnChannel;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public String getTableName() {
        return DBHelper.TABLE_CHANNEL_INFO;
    }

    /**
     * Projection used by query(); translateCursorToChannel reads these columns by name, so each
     * name it reads must stay in this list.
     */
    @Override
    public String[] getColumns() {
        return new String[] {
                "channel_id",
                "channel_secret",
                "description",
                "time_stamp"
        };

    }

    @Override
    public String getIdString() {
        return "_id";
    }


    /**
     * Every field is encrypted, and the time is stored as its decimal string. Because the table
     * declares UNIQUE(channel_id) ON CONFLICT REPLACE, an add whose encrypted id equals a stored
     * one replaces that row instead of failing.
     */
    public synchronized boolean add(@NonNull Channel channel) {
        ContentValues cv = new ContentValues();

        cv.put("channel_id", StorageCrypto.encryptV1(channel.getChannelId()));
        cv.put("channel_secret", StorageCrypto.encryptV1(channel.getChannelSecret()));
        cv.put("description", StorageCrypto.encryptV1(channel.getDesc()));
        cv.put("time_stamp", StorageCrypto.encryptV1(String.valueOf(channel.getTime())));

        return insert(cv);
    }

    /**
     * The selection is "channel_id = ? ". Querying and reading the cursor inside one synchronized
     * block keeps them from interleaving with the other synchronized methods of this instance.
     */
    public Channel search(@NonNull String channelId) {
        String selection = buildSelection(new String[]{"channel_id"});
        synchronized (this) {
            Cursor cursor = query(selection, new String[]{StorageCrypto.encryptV1(channelId)});
            if (cursor != null) {
                return getAppInfo(cursor);
            } else {
                PSLog.e(getTag(), "cursor is null");
                return null;
            }
        }
    }

    /**
     * Returns true even when no row matched, because the base delete treats any non-negative count
     * as success.
     */
    public synchronized boolean remove(@NonNull String channelId) {
        String selection = buildSelection(new String[]{"channel_id"});
        return delete(selection, new String[]{StorageCrypto.encryptV1(channelId)});
    }

}
