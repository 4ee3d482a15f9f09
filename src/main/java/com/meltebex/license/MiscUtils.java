package com.meltebex.license;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

/**
 * Machine identity for the licence, and the licence flag read by the source generator.
 */
public class MiscUtils {

    /** "TRUE" once Main has found the licence valid; unset otherwise. */
    public static String GELDIG;

    /**
     * The motherboard serial number, or "" where it can't be read.
     */
    public static String getMotherboardSN() {
        if (isWindows()) {
            return wmic("baseboard", "serialnumber");
        }
        return readFirstLine("/sys/class/dmi/id/board_serial");
    }

    /**
     * The fallback machine id: the system UUID, else the machine id, else the first hardware
     * address; "" where none can be read.
     */
    public static String checkUUID() {
        String id;
        if (isWindows()) {
            id = wmic("csproduct", "UUID");
        } else {
            id = readFirstLine("/sys/class/dmi/id/product_uuid");
            if (id.equals("")) {
                id = readFirstLine("/etc/machine-id");
            }
        }
        if (!id.equals("")) {
            return id;
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac != null && mac.length > 0 && !ni.isLoopback()) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(String.format("%02X", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception ex) {
        }
        return "";
    }

    private static boolean isWindows() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
    }

    private static String readFirstLine(String path) {
        try {
            return Files.readAllLines(Paths.get(path)).get(0).trim();
        } catch (Exception ex) {
            return "";
        }
    }

    // "wmic <alias> get <property>" prints a header line, then the value.
    private static String wmic(String alias, String property) {
        try {
            Process p = new ProcessBuilder("wmic", alias, "get", property).redirectErrorStream(true).start();
            p.getOutputStream().close();
            String result = "";
            try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line;
                while ((line = in.readLine()) != null) {
                    line = line.trim();
                    if (!line.equals("") && !line.equalsIgnoreCase(property)) {
                        result = line;
                        break;
                    }
                }
            }
            p.destroy();
            return result;
        } catch (Exception ex) {
            return "";
        }
    }
}
