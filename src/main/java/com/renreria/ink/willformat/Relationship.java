package com.renreria.ink.willformat;

import java.io.File;
import java.util.ArrayList;

/**
 * One relationship of a WILL package (id, target part, type), or the root that holds the
 * package's relationships. A section relationship also holds the section part and its own
 * relationships.
 */
public class Relationship {

    public String id;
    public String target;
    public String type;
    /** The target as a path in the file system. */
    public String path;

    Section section;
    ContentTypes2 contentTypes;

    private final ArrayList<Relationship> relationships = new ArrayList<Relationship>();

    public Relationship() {
    }

    public Relationship(ContentTypes2 contentTypes) {
        this.contentTypes = contentTypes;
    }

    public Relationship(String id, String target, String type) {
        this.id = id;
        this.target = target;
        this.type = type;
        this.path = target;
    }

    /** Checks a relationship read from a part; each of id, target and type is required. */
    void init() throws WILLFormatException {
        if (id == null || target == null || type == null) {
            throw new WILLFormatException("Invalid relationship: " + id + ", " + target + ", " + type);
        }
        path = target.replace('/', File.separatorChar);
    }

    /** A relationship holds no resources of its own; nothing is freed. */
    void release() {
    }

    public void addRelationship(Relationship relationship) {
        relationships.add(relationship);
    }

    public ArrayList<Relationship> getRelationships() {
        return relationships;
    }

    void attachPart(Section section) {
        this.section = section;
    }

    void setSection(Section section) {
        this.section = section;
    }
}
