/*
 * Holds the field set shared by channels, programs, scenes and SPT items, with plain getters and
 * setters and no logic. Every field is transient, so Gson skips them by default. Values reach an
 * object only through setters, and a JSON round trip of any subclass drops them. Some fields have
 * a setter but no getter, so they are write-only here.
 */
package tv.miritia.csclient.mvp.model.entity;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.DescriptionInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.GenreInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.IconInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.NameInfo;

/**
 * 可播放内容（频道、节目、场景、SPT 条目）的公共部分。
 * 字段为 transient：子类 ItemList 由 Gson 解析，自有同名字段。
 */
public class BaseEntity {

    /**
     * itemId and idRef are independent strings, and nothing here keeps them consistent with each
     * other.
     */
    private transient String itemId;
    private transient String idRef;
    private transient int contentType;
    /**
     * A separate int from contentType, so one item can carry both values at once.
     */
    private transient int sptContentType;
    private transient String sptName;
    private transient String sptDesc;
    private transient String sptIcon;
    /**
     * The SPT play URL and duration have setters only, so they cannot be read back from this
     * class.
     */
    private transient String sptPlayUrl;
    private transient int sptDuration;
    /**
     * The getter returns the stored list reference itself, so changes a caller makes to it show up
     * here; the list is null until set.
     */
    private transient List<String> playUrls;
    private transient String contentId;
    private transient String serviceSgId;
    private transient int serviceCategory;
    /**
     * The int fields default to 0 until a setter runs.
     */
    private transient int ctsId;
    private transient int issId;
    /**
     * Both flags default to false; nothing here derives canPlay from the URLs or selected from any
     * list.
     */
    private transient boolean canPlay;
    private transient boolean selected;
    /**
     * Null until set, so callers must check it before reading from it.
     */
    private transient ContentInfo contentInfo;
    /**
     * These lists may hold several entries; no entry is chosen here, and each stays null until
     * set.
     */
    private transient List<NameInfo> nameInfos;
    private transient List<DescriptionInfo> descriptionInfos;
    private transient List<IconInfo> iconInfos;
    private transient List<GenreInfo> genre;
    /**
     * Like the version and validity fields below, the language lists are write-only in this class.
     */
    private transient List<String> audioLanguageList;
    private transient List<String> textLanguageList;
    private transient int versionNumber;
    /**
     * Both default to 0, and nothing checks that validFrom is not after validTo.
     */
    private transient long validFrom;
    private transient long validTo;
    /**
     * Defaults to 0 and is never compared here.
     */
    private transient int weight;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getIdRef() {
        return idRef;
    }

    public void setIdRef(String idRef) {
        this.idRef = idRef;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getSptContentType() {
        return sptContentType;
    }

    public void setSptContentType(int sptContentType) {
        this.sptContentType = sptContentType;
    }

    public String getSptName() {
        return sptName;
    }

    public void setSptName(String sptName) {
        this.sptName = sptName;
    }

    public String getSptDesc() {
        return sptDesc;
    }

    public void setSptDesc(String sptDesc) {
        this.sptDesc = sptDesc;
    }

    public String getSptIcon() {
        return sptIcon;
    }

    public void setSptIcon(String sptIcon) {
        this.sptIcon = sptIcon;
    }

    public void setSptPlayUrl(String sptPlayUrl) {
        this.sptPlayUrl = sptPlayUrl;
    }

    public void setSptDuration(int sptDuration) {
        this.sptDuration = sptDuration;
    }

    public List<String> getPlayUrls() {
        return playUrls;
    }

    public void setPlayUrls(List<String> playUrls) {
        this.playUrls = playUrls;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getServiceSgId() {
        return serviceSgId;
    }

    public void setServiceSgId(String serviceSgId) {
        this.serviceSgId = serviceSgId;
    }

    public int getServiceCategory() {
        return serviceCategory;
    }

    public void setServiceCategory(int serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    public int getCtsId() {
        return ctsId;
    }

    public void setCtsId(int ctsId) {
        this.ctsId = ctsId;
    }

    public int getIssId() {
        return issId;
    }

    public void setIssId(int issId) {
        this.issId = issId;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    public List<NameInfo> getNameInfos() {
        return nameInfos;
    }

    public void setNameInfos(List<NameInfo> nameInfos) {
        this.nameInfos = nameInfos;
    }

    public List<DescriptionInfo> getDescriptionInfos() {
        return descriptionInfos;
    }

    public void setDescriptionInfos(List<DescriptionInfo> descriptionInfos) {
        this.descriptionInfos = descriptionInfos;
    }

    public List<IconInfo> getIconInfos() {
        return iconInfos;
    }

    public void setIconInfos(List<IconInfo> iconInfos) {
        this.iconInfos = iconInfos;
    }

    public List<GenreInfo> getGenre() {
        return genre;
    }

    public void setGenre(List<GenreInfo> genre) {
        this.genre = genre;
    }

    public void setAudioLanguageList(List<String> audioLanguageList) {
        this.audioLanguageList = audioLanguageList;
    }

    public void setTextLanguageList(List<String> textLanguageList) {
        this.textLanguageList = textLanguageList;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public void setValidFrom(long validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(long validTo) {
        this.validTo = validTo;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
