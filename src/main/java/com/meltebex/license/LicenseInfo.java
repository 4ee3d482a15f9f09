package com.meltebex.license;

import java.io.Serializable;

/**
 * The licence values as kept in hgrid247.license. Every value is stored encoded by
 * EncryptDecrypt; callers decode them themselves.
 */
public class LicenseInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String serialNumber = "";
    private String expiredDate = "";
    private String lastExecuted = "";

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getLastExecuted() {
        return lastExecuted;
    }

    public void setLastExecuted(String lastExecuted) {
        this.lastExecuted = lastExecuted;
    }
}
