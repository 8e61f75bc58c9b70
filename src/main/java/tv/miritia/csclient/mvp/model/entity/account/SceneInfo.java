/*
 * Favourited scene record with an int id, an int type, a name and a duration; nothing is
 * validated, so an unset int reads back as 0.
 */
package tv.miritia.csclient.mvp.model.entity.account;

/**
 * 收藏的场景
 */
public class SceneInfo {

    private int sceneId;
    private int sceneType;
    private String name;
    private int duration;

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

    public void setName(String name) {
        this.name = name;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
