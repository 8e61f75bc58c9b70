/*
 * Adds a scene id, type, name, duration, icon URL and a just-created flag to the shared fields.
 * Each one has a plain getter and setter.
 */
package tv.miritia.csclient.mvp.model.entity;

/**
 * 场景
 */
public class SceneEntity extends BaseEntity {

    private int sceneId;
    /**
     * Any int is accepted; no type values are checked here.
     */
    private int sceneType;
    /**
     * Separate from the inherited nameInfos list, and nothing here syncs the two.
     */
    private String name;
    /**
     * An int with no unit fixed here.
     */
    private int duration;
    private String sceneIconUrl;
    /**
     * Defaults to false until set.
     */
    private boolean sceneJustCreate;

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

    public String getName() {
        return name;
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

    public String getSceneIconUrl() {
        return sceneIconUrl;
    }

    public void setSceneIconUrl(String sceneIconUrl) {
        this.sceneIconUrl = sceneIconUrl;
    }

    public boolean isSceneJustCreate() {
        return sceneJustCreate;
    }

    public void setSceneJustCreate(boolean sceneJustCreate) {
        this.sceneJustCreate = sceneJustCreate;
    }
}
