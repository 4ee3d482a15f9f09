// Stand-in for com.sun.image.codec.jpeg.JPEGCodec (removed from the JDK): the factory JPEGView
// calls.
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

    public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
        return new JPEGImageEncoder(out);
    }
}
