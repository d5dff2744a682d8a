/*
 * Stand-in for the TakePhoto library (not served by any registry here): picking options. This
 * stand-in always uses the system gallery, so the "own gallery" choice has no effect.
 */
package com.jph.takephoto.model;

public class TakePhotoOptions {

    public static class Builder {
        public Builder setWithOwnGallery(boolean withOwnGallery) {
            return this;
        }

        public TakePhotoOptions create() {
            return new TakePhotoOptions();
        }
    }
}
