// Stand-in for the Baidu location SDK's LocationClientOption: how often a LocationClient reports and whether fixes carry the address.
package com.baidu.location;

public class LocationClientOption {

    private int scanSpan;
    private boolean isNeedAddress;

    /**
     * @param scanSpan ms between two fixes; below 1000 the client reports once per start
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    /** true adds the city and district to each fix. */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    boolean isNeedAddress() {
        return isNeedAddress;
    }
}
