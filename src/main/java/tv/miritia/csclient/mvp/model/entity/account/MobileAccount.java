/*
 * Plain holder for an account identified by a phone number, carrying its password, nickname and
 * avatar image URL. It does no checks, so a null or empty value is kept exactly as given and read
 * back unchanged.
 */
package tv.miritia.csclient.mvp.model.entity.account;

/**
 * 手机号账户
 */
public class MobileAccount {

    private String mobileNumber;
    private String password;
    private String nickname;
    /**
     * Avatar image address, stored as given with no format check.
     */
    private String headImgUrl;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPassword() {
        return password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
}
