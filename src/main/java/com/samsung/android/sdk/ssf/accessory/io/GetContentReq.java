/*
 * Holds the parameters of an accessory content request; each field has a plain getter and setter
 * and no value is checked.
 */
package com.samsung.android.sdk.ssf.accessory.io;

/**
 * A request for an accessory's content: service, resource, version, language and setup.
 */
public class GetContentReq {
    /**
     * Stays 0 until set; the string fields stay null until set.
     */
    private int service_id;
    private String resource_id;
    private String content_version;
    private String lang;
    private String setup;

    /**
     * Getters return exactly what was set, with no defaults or validation applied.
     */
    public int getServiceId() {
        return service_id;
    }

    public void setServiceId(int service_id) {
        this.service_id = service_id;
    }

    public String getResourceId() {
        return resource_id;
    }

    public void setResourceId(String resource_id) {
        this.resource_id = resource_id;
    }

    public String getContentVersion() {
        return content_version;
    }

    public void setContentVersion(String content_version) {
        this.content_version = content_version;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getSetup() {
        return setup;
    }

    public void setSetup(String setup) {
        this.setup = setup;
    }
}
