/*
 * Plain holder for device and app facts. Each field starts null and is filled through its own
 * setter. Only osVersion, model and deviceId can be read back through getters; every other field
 * can only be set.
 */
package sdk.model;

public class DeviceInfoModel {

    private String appVersion;
    private String osVersion;
    /**
     * Kept apart from osVersion. The two are separate fields, and setting one does not change the
     * other.
     */
    private String systemVersion;
    private String manufacturer;
    private String model;
    private String networkType;
    private String cpuAbi;
    private String appName;
    private String packageName;
    /**
     * Holds whatever string the caller sets; nothing here checks or formats it.
     */
    private String deviceId;
    private String carrier;
    private String osType;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }
}
