/*
 * Keeps the app's scene lists and tag list in a single lazily created instance. The setters store
 * the given list references and the getters return them, so every caller shares the same list
 * objects.
 */
package tv.miritia.csclient.playback.playlist;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.account.TagInfo;

public class SceneDataHolder {


    private static SceneDataHolder instance;
    public List<SceneEntity> scenes;
    public List<SceneEntity> featuredScenes;
    private List<TagInfo> tags;
    private int[] locationBuffer = new int[2];

    private SceneDataHolder() {

    }

    public static SceneDataHolder getInstance() {

        // Created on the first call and reused afterward.
        if (instance == null) {
            instance = new SceneDataHolder();
        }

        return instance;
    }

    public List<SceneEntity> getFeaturedScenes() {
        return featuredScenes;
    }

    public List<TagInfo> getTags() {
        return tags;
    }

    public void setFeaturedScenes(List<SceneEntity> featuredScenes) {
        this.featuredScenes = featuredScenes;
    }

    public void setTags(List<TagInfo> tags) {
        this.tags = tags;
    }

    public void setScenes(List<SceneEntity> scenes) {
        this.scenes = scenes;
    }
}
