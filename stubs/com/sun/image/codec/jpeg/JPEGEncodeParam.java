// Stand-in for com.sun.image.codec.jpeg.JPEGEncodeParam (removed from the JDK): the quality
// setting that JPEGView sets.
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

    float quality = 0.75f;

    /** quality 0 to 1; the baseline flag (forced tables) is not used. */
    public void setQuality(float quality, boolean forceBaseline) {
        this.quality = quality;
    }
}
