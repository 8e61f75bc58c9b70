/*
 * One play-history entry for one user. It holds the same content fields as the cloud
 * HistoryResponse.DataBean, under camelCase names. It adds local state: a Date, an isUpdated flag,
 * an int uniqueId and a selection flag. Each field has a plain getter and setter with no checks,
 * so callers must keep the local and cloud copies consistent.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import java.util.Date;

/**
 * 播放记录（greenDAO 实体，表 PLAY_HISTORY）
 */
public class PlayHistory {

    /**
     * Boxed Long, so an entry can exist with no id yet; the numeric fields below default to 0
     * instead.
     */
    private Long id;
    private String user_id;
    private String idRef;
    private String uri;
    private String title;
    private String desc;
    private String iconUri;
    private int contentType;
    private int sptContentType;
    private int playDuration;
    private Date date;
    /**
     * lastUpdate and createTime stay strings as in the cloud record, separate from the Date field
     * above.
     */
    private String lastUpdate;
    private String createTime;
    /**
     * Read through getIsUpdated and written through setIsUpdated rather than an is-prefixed
     * getter; code bound to those exact names breaks if either is renamed.
     */
    private boolean isUpdated;
    /**
     * An int key kept apart from the Long id; nothing here ties the two together.
     */
    private int uniqueId;

    /**
     * Marked transient, so Java serialization and Gson with default settings skip it; a rebuilt
     * object starts unselected.
     */
    private transient boolean selected;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIdRef() {
        return idRef;
    }

    public void setIdRef(String idRef) {
        this.idRef = idRef;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
