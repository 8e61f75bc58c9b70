/*
 * Holds app update settings parsed from JSON: a version code, a version name, a download URL and a
 * force-update flag. Each value is read through its own getter.
 */
package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * 盒子上的 App 升级配置（v1/cds/get?file=app/update/mobile/android/config.json）
 */
public class CtsUpdateInfo {

    private int versionCode;
    private String versionName;
    private String download_url;
    private boolean force_update;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownload_url() {
        return download_url;
    }

    public boolean isForce_update() {
        return force_update;
    }
}
