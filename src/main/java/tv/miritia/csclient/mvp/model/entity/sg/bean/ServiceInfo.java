/*
 * Holds one service entry of the Service Guide as a plain data holder that Gson fills from JSON
 * and callers read back through getters. The list fields are bound to capitalized keys such as
 * Name and Genre through @SerializedName. The fields id, version, validFrom, validTo,
 * globalServiceID, weight and emergency carry no annotation, so Gson's default naming matches them
 * by their Java names. Nothing is validated or copied: every getter returns the stored reference.
 * A key absent from the input leaves its field at the Java default: null for lists and strings, 0
 * or false for numbers and flags.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Service Guide中关于节目的信息
 */
public class ServiceInfo {
    private String id;

    /**
     * 服务的版本
     */
    private int version;

    /**
     * 服务生效
     */
    private long validFrom;

    /**
     * 服务失效
     */
    private long validTo;

    /**
     * 服务名
     */
    @SerializedName("Name")
    private List<NameInfo> nameList;

    /**
     * 服务描述
     */
    @SerializedName("Description")
    private List<DescriptionInfo> descriptionList;

    /**
     * 服务的语言
     */
    @SerializedName("TextLanguage")
    private List<String> textLanguageList;

    /**
     * 服务的音频语言
     */
    @SerializedName("AudioLanguage")
    private List<String> audioLanguageList;

    /**
     * 服务的题材
     */
    @SerializedName("Genre")
    private List<GenreInfo> genreList;

    /**
     * 服务类型
     */
    @SerializedName("ServiceType")
    private List<Integer> serviceTypeList;

    private String globalServiceID;

    /**
     * Maps the PrivateExt key to a nested PrivateExtService object; it stays null when the key is
     * missing, so read it with a null check.
     */
    @SerializedName("PrivateExt")
    private PrivateExtService privateExt;

    /**
     * Plain int with no range check; it stays 0 when the input omits it, which cannot be told
     * apart from an explicit 0.
     */
    private int weight;

    /**
     * 是否用于紧急服务
     */
    private boolean emergency;

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object; it is null
     * when the AudioLanguage key was absent.
     */
    public List<String> getAudioLanguageList() {
        return audioLanguageList;
    }

    public List<DescriptionInfo> getDescriptionList() {
        return descriptionList;
    }

    public List<GenreInfo> getGenreList() {
        return genreList;
    }

    public String getGlobalServiceID() {
        return globalServiceID;
    }

    public String getId() {
        return id;
    }

    public List<NameInfo> getNameList() {
        return nameList;
    }

    public PrivateExtService getPrivateExt() {
        return privateExt;
    }

    public List<Integer> getServiceTypeList() {
        return serviceTypeList;
    }

    public List<String> getTextLanguageList() {
        return textLanguageList;
    }

    /**
     * Returned as stored; this class never checks that validFrom comes before validTo.
     */
    public long getValidFrom() {
        return validFrom;
    }

    public long getValidTo() {
        return validTo;
    }

    public int getVersion() {
        return version;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isEmergency() {
        return emergency;
    }

    public void setAudioLanguageList(List<String> audioLanguageList) {
        this.audioLanguageList = audioLanguageList;
    }

    public void setDescriptionList(List<DescriptionInfo> descriptionList) {
        this.descriptionList = descriptionList;
    }

    public void setEmergency(boolean emergency) {
        this.emergency = emergency;
    }

    public void setGenreList(List<GenreInfo> genreList) {
        this.genreList = genreList;
    }

    public void setGlobalServiceID(String globalServiceID) {
        this.globalServiceID = globalServiceID;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNameList(List<NameInfo> nameList) {
        this.nameList = nameList;
    }

    public void setPrivateExt(PrivateExtService privateExt) {
        this.privateExt = privateExt;
    }

    public void setServiceTypeList(List<Integer> serviceTypeList) {
        this.serviceTypeList = serviceTypeList;
    }

    public void setTextLanguageList(List<String> textLanguageList) {
        this.textLanguageList = textLanguageList;
    }

    public void setValidFrom(long validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(long validTo) {
        this.validTo = validTo;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
