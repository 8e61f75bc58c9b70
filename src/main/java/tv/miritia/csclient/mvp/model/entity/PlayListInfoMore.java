/*
 * Holds a play-list record and a scene reference side by side, with content type fields and ids.
 * Nothing here makes the play-list record and the scene exclusive, so both may be set or both
 * null.
 */
package tv.miritia.csclient.mvp.model.entity;

import tv.miritia.csclient.mvp.model.entity.account.SceneInfo;

/**
 * 首页“我的”列表的一项：播放记录/收藏或场景
 */
public class PlayListInfoMore {

    private PlayListInfo playListInfo;
    private SceneInfo sceneInfo;
    /**
     * The two type ints default to 0 until set.
     */
    private int contentType;
    private int sptContentType;
    /**
     * contentId, serviceSgId and canPlay have getters but no setter in this class.
     */
    private String contentId;
    private String serviceSgId;
    /**
     * A primitive, so it reads false by default.
     */
    private boolean canPlay;

    public PlayListInfo getPlayListInfo() {
        return playListInfo;
    }

    public void setPlayListInfo(PlayListInfo playListInfo) {
        this.playListInfo = playListInfo;
    }

    public SceneInfo getSceneInfo() {
        return sceneInfo;
    }

    public void setSceneInfo(SceneInfo sceneInfo) {
        this.sceneInfo = sceneInfo;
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

    public String getContentId() {
        return contentId;
    }

    public String getServiceSgId() {
        return serviceSgId;
    }

    public boolean isCanPlay() {
        return canPlay;
    }
}
