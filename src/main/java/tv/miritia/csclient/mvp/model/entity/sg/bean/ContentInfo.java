/*
 * Read-only SG content record filled from JSON. It holds scalar identity, version and validity
 * values, plus lists of names, descriptions, genres, languages, service links and terms of use,
 * and a private extension block. The nested parts use capitalized JSON keys through
 * @SerializedName. LiveProgramResponse.ProgramsBean reuses this type for each recorded program.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * SG 内容（节目）
 */
public class ContentInfo {

    private String id;
    private int version;
    /**
     * Both bounds are longs whose time unit is set by the server; this class does no comparison or
     * range check.
     */
    private long validFrom;
    private long validTo;
    private String globalContentID;
    private long length;
    /**
     * Each list stays null, not empty, when its key is absent from the JSON, so reading it without
     * a check throws.
     */
    @SerializedName("Name")
    private List<NameInfo> nameInfoList;
    @SerializedName("Description")
    private List<DescriptionInfo> descriptionInfoList;
    @SerializedName("Genre")
    private List<GenreInfo> genreInfoList;
    @SerializedName("TextLanguage")
    private List<String> textLanguageList;
    @SerializedName("AudioLanguage")
    private List<String> audioLanguageList;
    @SerializedName("ServiceReference")
    private List<ServiceReferenceInfo> serviceReferenceInfoList;
    @SerializedName("TermsOfUse")
    private List<TermsOfUse> termsOfUseList;
    /**
     * A single object, unlike the other capitalized keys, which are lists.
     */
    @SerializedName("PrivateExt")
    private PrivateExtContent privateExt;

    public String getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    public long getValidFrom() {
        return validFrom;
    }

    public long getValidTo() {
        return validTo;
    }

    public String getGlobalContentID() {
        return globalContentID;
    }

    public long getLength() {
        return length;
    }

    public List<NameInfo> getNameInfoList() {
        return nameInfoList;
    }

    public List<DescriptionInfo> getDescriptionInfoList() {
        return descriptionInfoList;
    }

    public List<GenreInfo> getGenreInfoList() {
        return genreInfoList;
    }

    public List<String> getTextLanguageList() {
        return textLanguageList;
    }

    public List<String> getAudioLanguageList() {
        return audioLanguageList;
    }

    public List<ServiceReferenceInfo> getServiceReferenceInfoList() {
        return serviceReferenceInfoList;
    }

    public List<TermsOfUse> getTermsOfUseList() {
        return termsOfUseList;
    }

    public PrivateExtContent getPrivateExt() {
        return privateExt;
    }
}
