/*
 * Mutable record of one favourite owned by one user. It pairs what a list shows (title,
 * description, icon and play URI) with a scene id, type and duration, plus a Date. The content
 * reference fields come from BaseEntity. Every field has a plain getter and setter, and none are
 * validated.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import java.util.Date;

import tv.miritia.csclient.mvp.model.entity.BaseEntity;

/**
 * 收藏（greenDAO 实体，表 FAVOURITE_INFO）；idRef、contentType、sptContentType 在 BaseEntity 中
 */
public class FavouriteInfo extends BaseEntity {

    /**
     * Boxed Long, so it can be null, unlike the int fields, which default to 0.
     */
    private Long id;
    /**
     * Keeps the underscore name and ties the row to the user who owns it.
     */
    private String user_id;
    private String title;
    private String desc;
    private String iconUri;
    private String uri;
    /**
     * Scene fields are plain ints, so a favourite that is not a scene reads 0 for all three.
     */
    private int sceneId;
    private int sceneType;
    private int duration;
    /**
     * The Date is stored by reference, so later changes to the caller's Date object also change
     * this record.
     */
    private Date date;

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

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
