/*
 * Stand-in for the TakePhoto library (not served by any registry here): one taken or picked
 * image, as a local file path.
 */
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
