package com.samsung.android.samsungpass.remote.server.stub;

// Stand-in for three services of the app's pass server, which cannot be had here: the app's state
// for the user (p/v2/app/info: terms to accept again, new announcements, new or supported partner
// apps and sites, from the lists the server holds), the announcements (p/v2/announcements: those
// newer than the client's last time, at most count a call) and the member status
// (account/v2/users/status). PassServerStub hands it the requests of those paths with its partner lists.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public final class AppInfoServer {
    private boolean termsChanged;
    private final List<JsonObject> announcements = new ArrayList<>();

    /** The terms changed since the user accepted them. */
    public synchronized void changeTerms(boolean changed) {
        termsChanged = changed;
    }

    public synchronized void addAnnouncement(int aid, String subject, String content, long time) {
        JsonObject announcement = new JsonObject();
        announcement.addProperty("aid", aid);
        announcement.addProperty("opCode", 1);
        announcement.addProperty("subject", subject);
        announcement.addProperty("contentType", 0);
        announcement.addProperty("content", content);
        announcement.addProperty("time", time);
        announcements.add(announcement);
    }

    /** {status, body} of the request, or null when the path is none of these services'. */
    synchronized Object[] answer(String method, HttpUrl url, List<JsonObject> apps, List<JsonObject> sites) {
        String path = url.encodedPath().replaceAll("^/+", "/");
        switch (method + " " + path) {
            case "GET /p/v2/app/info": {
                JsonObject out = ok();
                out.addProperty("spassAppLatestVersion", "");
                JsonObject download = new JsonObject();
                download.addProperty("marketType", 0);
                download.addProperty("url", "");
                out.add("spassAppDownloadInfo", download);
                out.addProperty("needTncConfirm", termsChanged);
                out.addProperty("newAnnouncement", !newer(announcements, param(url, "lastAnnouncementTimestamp")).isEmpty());
                out.addProperty("newSupportedApps", !newer(apps, param(url, "appTimestamp")).isEmpty());
                out.addProperty("newSupportedSites", !newer(sites, param(url, "siteTimestamp")).isEmpty());
                out.addProperty("enabledSupportedApps", !apps.isEmpty());
                out.addProperty("enabledSupportedSites", !sites.isEmpty());
                out.addProperty("enabledSupportedSitesUsingPush", false);
                out.addProperty("msisdnLinked", false);
                out.addProperty("hasInboxMessages", false);
                out.addProperty("existCI", false);
                out.add("registeredPushTypes", new JsonArray());
                return new Object[]{200, out.toString()};
            }
            case "GET /p/v2/announcements": {
                List<JsonObject> newer = newer(announcements, param(url, "lastAnnouncementTimestamp"));
                int count = (int) param(url, "count");
                JsonArray list = new JsonArray();
                long latest = param(url, "lastAnnouncementTimestamp");
                for (int i = 0; i < Math.min(count, newer.size()); i++) {
                    list.add(newer.get(i));
                    latest = Math.max(latest, newer.get(i).get("time").getAsLong());
                }
                JsonObject out = ok();
                out.addProperty("hasMore", newer.size() > count);
                out.addProperty("serverTimestamp", latest);
                out.add("announcementList", list);
                return new Object[]{200, out.toString()};
            }
            case "GET /account/v2/users/status": {
                JsonObject out = ok();
                out.addProperty("signupStatus", 1);
                out.addProperty("signature", "");
                out.addProperty("serverCert", "");
                out.addProperty("serviceRootCert", "");
                return new Object[]{200, out.toString()};
            }
            default:
                return null;
        }
    }

    private static long param(HttpUrl url, String name) {
        String value = url.queryParameter(name);
        return value == null ? 0L : Long.parseLong(value);
    }

    private static List<JsonObject> newer(List<JsonObject> items, long after) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : items) {
            if (item.get("time").getAsLong() > after) {
                out.add(item);
            }
        }
        return out;
    }

    private static JsonObject ok() {
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", "0");
        out.addProperty("resultMessage", "success");
        return out;
    }
}
