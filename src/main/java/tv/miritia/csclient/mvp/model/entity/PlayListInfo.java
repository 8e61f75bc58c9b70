/*
 * Plain record of one play-list entry: a nullable key, identifiers, display text, two icon
 * references, a play URL and two durations.
 */
package tv.miritia.csclient.mvp.model.entity;

/**
 * 播放列表的一项（greenDAO 实体，表 PLAY_LIST_INFO）
 */
public class PlayListInfo {

    /**
     * Boxed so it can be null; in greenDAO, an entity with a null key gets one assigned on insert.
     */
    private Long id;
    private String itemId;
    private String idRef;
    private String name;
    private String desc;
    /**
     * iconUri and iconUrl are separate fields, and neither is derived from the other here.
     */
    private String iconUri;
    private String iconUrl;
    /**
     * Null until set.
     */
    private String playUrl;
    /**
     * duration and playDuration are separate longs with no unit fixed here. Nothing checks that
     * playDuration stays within duration.
     */
    private long duration;
    private long playDuration;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(long playDuration) {
        this.playDuration = playDuration;
    }
}
