package com.mirato.wrapper;

import java.io.Serializable;

/**
 * A photo kept by the app: where its copy lives and when it was added or taken.
 */
public class ImageWrapper implements Serializable {

    String newPath;
    long timestamp;

    public ImageWrapper(String newPath, long timestamp) {
        this.newPath = newPath;
        this.timestamp = timestamp;
    }

    public String getNewPath() {
        return newPath;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
