package com.meltebex.license;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Reads and writes the licence file: one serialized LicenseInfo.
 */
public class SerializeLicense {

    private String fileName;
    private LicenseInfo licenseInfo;

    public SerializeLicense(String fileName) {
        this.fileName = fileName;
    }

    /**
     * False when the file is absent or does not hold a LicenseInfo.
     */
    public boolean readLicense() {
        File file = new File(fileName);
        if (!file.isFile()) {
            return false;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object obj = in.readObject();
            if (!(obj instanceof LicenseInfo)) {
                return false;
            }
            licenseInfo = (LicenseInfo) obj;
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public LicenseInfo getLicenseInfo() {
        return licenseInfo;
    }

    public void setLicenseInfo(LicenseInfo licenseInfo) {
        this.licenseInfo = licenseInfo;
    }

    public boolean saveLicense() {
        if (licenseInfo == null) {
            return false;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileName))) {
            out.writeObject(licenseInfo);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
}
