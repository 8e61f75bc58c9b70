/*
 * Read-only mapping of the WeChat sns/userinfo JSON reply. Each field is bound to its JSON key by
 * @SerializedName, so the Java names can differ from the wire names. There are getters only, so
 * Gson fills the values by reflection during parsing.
 */
package tv.miritia.csclient.mvp.model.entity.account;

import com.google.gson.annotations.SerializedName;

/**
 * 微信账户（微信 sns/userinfo 的返回）
 */
public class WxAccount {

    @SerializedName("openid")
    private String wxOpenId;
    @SerializedName("unionid")
    private String wxUnionId;
    @SerializedName("nickname")
    private String wxNickName;
    /**
     * Kept as the raw int from the reply; if the key is missing, the field stays at 0.
     */
    @SerializedName("sex")
    private int wxSex;
    @SerializedName("province")
    private String wxProvince;
    @SerializedName("city")
    private String wxCity;
    @SerializedName("country")
    private String wxCountry;
    @SerializedName("headimgurl")
    private String wxHeadImgUrl;

    public String getWxOpenId() {
        return wxOpenId;
    }

    public String getWxUnionId() {
        return wxUnionId;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public int getWxSex() {
        return wxSex;
    }

    public String getWxProvince() {
        return wxProvince;
    }

    public String getWxCity() {
        return wxCity;
    }

    public String getWxCountry() {
        return wxCountry;
    }

    public String getWxHeadImgUrl() {
        return wxHeadImgUrl;
    }
}
