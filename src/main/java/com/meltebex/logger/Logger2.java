package com.meltebex.logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Debug log: one time-stamped line per message on standard output.
 */
public class Logger2 {

    public void writeDebug(String message) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        System.out.println(time + " DEBUG " + message);
    }
}
