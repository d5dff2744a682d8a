/*
 * Stand-in for the TakePhoto library (not served by any registry here): compression settings.
 * The app reads only original paths, so this stand-in makes no compressed copies and the
 * settings have no effect.
 */
package com.jph.takephoto.compress;

public class CompressConfig {

    public static class Builder {
        public Builder setMaxSize(int maxSize) {
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig();
        }
    }
}
