package com.samsung.android.samsungpass.helper;

import com.samsung.android.samsungpass.remote.server.api.model.Announcement;
import com.samsung.android.samsungpass.remote.server.api.model.GetAnnouncementsResponse;
import com.samsung.android.samsungpass.settings.notices.AnnounceListHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The older announcement screen's reads of the stored announcements, handed on to the program's
 * store (AnnounceListHelper). Ids are the announcements' aid as text; the new flag, the importance
 * and marking read go by title, as the screen asks.
 */
public final class AnnouncementDatabase {
    private AnnouncementDatabase() {
    }

    public static ArrayList<String> getAnnouncementIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (Announcement announcement : AnnounceListHelper.Companion.getAnnouncementList()) {
            ids.add(String.valueOf(announcement.getAid()));
        }
        return ids;
    }

    public static String getTitle(String id) {
        Announcement announcement = find(id);
        return announcement == null ? null : announcement.getSubject();
    }

    /** The day of the announcement, as the program's notices list shows it. */
    public static String getDate(String id) {
        Announcement announcement = find(id);
        return announcement == null ? null : new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(announcement.getTime());
    }

    public static int getContentType(String id) {
        Announcement announcement = find(id);
        return announcement == null ? 0 : announcement.getContentType();
    }

    public static String getContent(String id) {
        Announcement announcement = find(id);
        return announcement == null ? null : announcement.getContent();
    }

    public static long getTimeMillis(String id) {
        Announcement announcement = find(id);
        return announcement == null ? 0L : announcement.getTime();
    }

    /** Whether the announcement of that title is still unread. */
    public static boolean isNew(String title) {
        Announcement announcement = findByTitle(title);
        return announcement != null && AnnounceListHelper.getAnnouncementUnReadStatus(String.valueOf(announcement.getAid()));
    }

    /** The program's announcements carry no importance: none is marked important. */
    public static boolean isImportant(String title) {
        return false;
    }

    public static void markAnnouncementRead(String title) {
        Announcement announcement = findByTitle(title);
        if (announcement != null) {
            AnnounceListHelper.setAnnouncementMarkedRead(String.valueOf(announcement.getAid()));
        }
    }

    /** The badge counts the announcements still new: they are all cleared. */
    public static void clearUnreadBadge() {
        AnnounceListHelper.clearNewAnnouncementAll();
    }

    /** How many announcements are stored. */
    public static int getCount() {
        return AnnounceListHelper.Companion.getAnnouncementList().size();
    }

    /** How many stored announcements are still new. */
    public static int getUnreadCount() {
        return AnnounceListHelper.Companion.getNewAnnouncementsCount();
    }

    /** Stores the announcements of a server answer with those already stored. */
    public static void saveAnnouncements(GetAnnouncementsResponse announcements) {
        AnnounceListHelper.Companion.saveAnnouncementList(announcements);
    }

    private static Announcement find(String id) {
        for (Announcement announcement : AnnounceListHelper.Companion.getAnnouncementList()) {
            if (String.valueOf(announcement.getAid()).equals(id)) {
                return announcement;
            }
        }
        return null;
    }

    private static Announcement findByTitle(String title) {
        for (Announcement announcement : AnnounceListHelper.Companion.getAnnouncementList()) {
            if (announcement.getSubject().equals(title)) {
                return announcement;
            }
        }
        return null;
    }
}
