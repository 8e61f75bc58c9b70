/*
 * Holds one list item read from JSON by Gson, with each field's @SerializedName giving its key;
 * the keys of nested objects and string lists start with a capital letter, while scalar keys do
 * not. Numeric fields that may be absent are boxed Integer or Long, so a missing key stays null,
 * and seven getters (contentType, contentTypeExt, duration, hideBriefing, listType, loopMode,
 * type) turn that null into -1. Six of those fields have both a primitive and a boxed setter, so a
 * caller can store a value or clear it back to null. Four nested static types model the position
 * block, alternative texts, icons and directory positions.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.BaseEntity;

public class ItemList extends BaseEntity {

    @SerializedName("description")
    private String description;
    @SerializedName("name")
    private String name;
    @SerializedName("lang")
    private String lang;
    @SerializedName("listType")
    private Integer listType;
    @SerializedName("type")
    private Integer type;
    @SerializedName("duration")
    private Long duration;
    /**
     * Kept as Integer rather than int so that JSON with no "contentType" key leaves null, which
     * getContentType reports as -1 instead of 0.
     */
    @SerializedName("contentType")
    private Integer contentType;
    @SerializedName("contentTypeExt")
    private Integer contentTypeExt;
    @SerializedName("hideBriefing")
    private Integer hideBriefing;
    @SerializedName("idRef")
    private String idRef;
    /**
     * Parsed from a nested "PositionInfo" object into PositionInfoBean; stays null when the key is
     * absent, and getPositionInfo returns that null unchanged.
     */
    @SerializedName("PositionInfo")
    private PositionInfoBean positionInfo;
    @SerializedName("SpeechName")
    private List<String> speechName;
    @SerializedName("Alternatives")
    private List<AlternativesBean> alternatives;
    @SerializedName("Icon")
    private List<IconBean> icon;
    @SerializedName("DirectoryEntry")
    private List<String> directoryEntry;
    @SerializedName("DirectoryInfo")
    private List<DirectoryInfoBean> directoryInfo;
    @SerializedName("DesignFilter")
    private List<String> designFilter;
    @SerializedName("loopMode")
    private Integer loopMode;
    @SerializedName("id")
    private String id;
    /**
     * Primitive floats cannot be null, so a missing "viewHeight" or "viewWidth" key leaves 0.0f,
     * and 0 cannot be told apart from absent.
     */
    @SerializedName("viewHeight")
    private float viewHeight;
    @SerializedName("viewWidth")
    private float viewWidth;
    /**
     * Unlike the other boxed numbers, this one has no -1 mapping: getViewScroll returns null when
     * the key is absent, so callers that unbox it must check for null first.
     */
    @SerializedName("viewScroll")
    private Integer viewScroll;
    private boolean canPlay;

    /**
     * Each list getter returns the stored list itself, so changes a caller makes to it show up in
     * this item, and it may be null when the JSON key is missing.
     */
    public List<AlternativesBean> getAlternatives() {
        return alternatives;
    }

    /**
     * Unboxes with a null guard: for JSON {"contentType":2} this returns 2, and with the key
     * missing it returns -1 rather than throwing on unboxing.
     */
    public int getContentType() {
        return contentType == null ? -1 : contentType;
    }

    /**
     * Returns Integer but never null, because a null field is replaced by a boxed -1.
     */
    public Integer getContentTypeExt() {
        return contentTypeExt == null ? -1 : contentTypeExt;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getDesignFilter() {
        return designFilter;
    }

    public List<String> getDirectoryEntry() {
        return directoryEntry;
    }

    public List<DirectoryInfoBean> getDirectoryInfo() {
        return directoryInfo;
    }

    /**
     * Same null-to-minus-one rule as the other counters, widened to long; a missing "duration"
     * gives -1L, which callers must not treat as a real length.
     */
    public long getDuration() {
        return duration == null ? -1 : duration;
    }

    public int getHideBriefing() {
        return hideBriefing == null ? -1 : hideBriefing;
    }

    public List<IconBean> getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIdRef() {
        return idRef;
    }

    public String getLang() {
        return lang;
    }

    public int getListType() {
        return listType == null ? -1 : listType;
    }

    public int getLoopMode() {
        return loopMode == null ? -1 : loopMode;
    }

    public String getName() {
        return name;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public PositionInfoBean getPositionInfo() {
        return positionInfo;
    }

    public List<String> getSpeechName() {
        return speechName;
    }

    public int getType() {
        return type == null ? -1 : type;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    /**
     * Returns the raw boxed value, so null here means the key was absent.
     */
    public Integer getViewScroll() {
        return viewScroll;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public void setAlternatives(List<AlternativesBean> alternatives) {
        this.alternatives = alternatives;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    /**
     * The int overload always stores a non-null value; a plain int argument selects this overload
     * over setContentType(Integer).
     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setContentTypeExt(Integer contentTypeExt) {
        this.contentTypeExt = contentTypeExt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDesignFilter(List<String> designFilter) {
        this.designFilter = designFilter;
    }

    public void setDirectoryEntry(List<String> directoryEntry) {
        this.directoryEntry = directoryEntry;
    }

    public void setDirectoryInfo(List<DirectoryInfoBean> directoryInfo) {
        this.directoryInfo = directoryInfo;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHideBriefing(int hideBriefing) {
        this.hideBriefing = hideBriefing;
    }

    public void setIcon(List<IconBean> icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdRef(String idRef) {
        this.idRef = idRef;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setLoopMode(int loopMode) {
        this.loopMode = loopMode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPositionInfo(PositionInfoBean positionInfo) {
        this.positionInfo = positionInfo;
    }

    public void setSpeechName(List<String> speechName) {
        this.speechName = speechName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setViewHeight(float viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setViewScroll(Integer viewScroll) {
        this.viewScroll = viewScroll;
    }

    public void setViewWidth(float viewWidth) {
        this.viewWidth = viewWidth;
    }

    /**
     * The boxed overload can store null, which makes getContentType return -1 again; a cast to
     * Integer is needed to pass null unambiguously.
     */
    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    /**
     * Accepts null, which resets getDuration to -1; the long overload above cannot.
     */
    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setHideBriefing(Integer hideBriefing) {
        this.hideBriefing = hideBriefing;
    }

    public void setListType(Integer listType) {
        this.listType = listType;
    }

    public void setLoopMode(Integer loopMode) {
        this.loopMode = loopMode;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public static class PositionInfoBean {

        private float iconOffX;
        private float iconOffY;
        private float descriptionHeight;
        private float descriptionOffX;
        private float descriptionOffY;
        private float descriptionWidth;
        private float nameHeight;
        private float nameOffX;
        private float nameOffY;
        private float nameWidth;

        public float getDescriptionHeight() {
            return descriptionHeight;
        }

        public float getDescriptionOffX() {
            return descriptionOffX;
        }

        public float getDescriptionOffY() {
            return descriptionOffY;
        }

        public float getDescriptionWidth() {
            return descriptionWidth;
        }

        public float getIconOffX() {
            return iconOffX;
        }

        public float getIconOffY() {
            return iconOffY;
        }

        public float getNameHeight() {
            return nameHeight;
        }

        public float getNameOffX() {
            return nameOffX;
        }

        public float getNameOffY() {
            return nameOffY;
        }

        public float getNameWidth() {
            return nameWidth;
        }

        public void setDescriptionHeight(float descriptionHeight) {
            this.descriptionHeight = descriptionHeight;
        }

        public void setDescriptionOffX(float descriptionOffX) {
            this.descriptionOffX = descriptionOffX;
        }

        public void setDescriptionOffY(float descriptionOffY) {
            this.descriptionOffY = descriptionOffY;
        }

        public void setDescriptionWidth(float descriptionWidth) {
            this.descriptionWidth = descriptionWidth;
        }

        public void setIconOffX(float iconOffX) {
            this.iconOffX = iconOffX;
        }

        public void setIconOffY(float iconOffY) {
            this.iconOffY = iconOffY;
        }

        public void setNameHeight(float nameHeight) {
            this.nameHeight = nameHeight;
        }

        public void setNameOffX(float nameOffX) {
            this.nameOffX = nameOffX;
        }

        public void setNameOffY(float nameOffY) {
            this.nameOffY = nameOffY;
        }

        public void setNameWidth(float nameWidth) {
            this.nameWidth = nameWidth;
        }
    }

    /**
     * Another language version of the item's texts, using the same "description", "name", "lang"
     * and "SpeechName" keys as the outer item.
     */
    public static class AlternativesBean {

        @SerializedName("description")
        private String description;
        @SerializedName("name")
        private String name;
        @SerializedName("lang")
        private String lang;
        @SerializedName("SpeechName")
        private List<String> speechName;

        public String getDescription() {
            return description;
        }

        public String getLang() {
            return lang;
        }

        public String getName() {
            return name;
        }

        public List<String> getSpeechName() {
            return speechName;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSpeechName(List<String> speechName) {
            this.speechName = speechName;
        }
    }

    /**
     * One icon entry from the "Icon" list: its "mimeType" and "uri" strings are stored as given,
     * with no checking.
     */
    public static class IconBean {

        @SerializedName("mimeType")
        private String mimeType;
        @SerializedName("uri")
        private String uri;

        public String getMimeType() {
            return mimeType;
        }

        public String getUri() {
            return uri;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }

    /**
     * A single x/y position from the "DirectoryInfo" list; unannotated fields are matched by name
     * and default to 0.0f when absent.
     */
    public static class DirectoryInfoBean {

        private float posX;
        private float posY;

        public float getPosX() {
            return posX;
        }

        public float getPosY() {
            return posY;
        }

        public void setPosX(float posX) {
            this.posX = posX;
        }

        public void setPosY(float posY) {
            this.posY = posY;
        }
    }
}
