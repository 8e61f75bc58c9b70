/*
 * Holds the current user's id, access token, account type and a detail object for each type. The
 * type field has no setter here.
 */
package tv.miritia.csclient.mvp.model.entity.account;

/**
 * 当前账户，以 JSON 保存在 SharedPreferences "account_data"
 */
public class Account {

    private String userId;
    /**
     * A plain string, null until set.
     */
    private String accessToken;
    /** "wx" 或 "mobile" */
    private String type;
    /**
     * Both detail objects can be present at once; nothing here ties them to type. The wx object
     * has a getter but no setter.
     */
    private MobileAccount mobile;
    private WxAccount wx;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getType() {
        return type;
    }

    public MobileAccount getMobile() {
        return mobile;
    }

    public void setMobile(MobileAccount mobile) {
        this.mobile = mobile;
    }

    public WxAccount getWx() {
        return wx;
    }
}
