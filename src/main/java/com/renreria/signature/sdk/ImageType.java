package com.renreria.signature.sdk;

/** The image format a signature is rendered to. */
public enum ImageType {
    PNG,
    JPG
}
