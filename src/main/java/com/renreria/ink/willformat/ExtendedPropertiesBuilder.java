/*
 * Chained setters write template, application and appVersion into one held ExtendedProperties and
 * return this; build returns that object's clone() rather than the held instance.
 */
package com.renreria.ink.willformat;

/** Collects the values read from an extended-properties part. */
public class ExtendedPropertiesBuilder {

    private final ExtendedProperties properties = new ExtendedProperties();

    public ExtendedPropertiesBuilder template(String value) {
        properties.template = value;
        return this;
    }

    public ExtendedPropertiesBuilder application(String value) {
        properties.application = value;
        return this;
    }

    public ExtendedPropertiesBuilder appVersion(String value) {
        properties.appVersion = value;
        return this;
    }

    public ExtendedProperties build() {
        return properties.clone();
    }
}
