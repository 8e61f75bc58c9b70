/*
 * Plain record of one program inside a scene. It does not extend BaseEntity, so none of the shared
 * fields apply to it. Several fields have setters but no getters.
 */
package tv.miritia.csclient.mvp.model.entity;

/**
 * 场景中的一个节目
 */
public class SceneEventEntity {

    private int programNumber;
    /**
     * The program number and event id are ints that default to 0 until set.
     */
    private int eventId;
    private String name;
    private String programName;
    private String desc;
    /**
     * duration and playDuration are ints with no unit fixed here. Nothing checks that playDuration
     * stays within duration.
     */
    private int duration;
    /**
     * Stored as text, so comparing or sorting by start time needs parsing first.
     */
    private String startTime;
    private String sceneIconUrl;
    private String playUrl;
    private int playDuration;
    /**
     * serviceUri can be read back, but contentUri has a setter only.
     */
    private String serviceUri;
    private String contentUri;

    public void setProgramNumber(int programNumber) {
        this.programNumber = programNumber;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSceneIconUrl(String sceneIconUrl) {
        this.sceneIconUrl = sceneIconUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    public String getServiceUri() {
        return serviceUri;
    }

    public void setServiceUri(String serviceUri) {
        this.serviceUri = serviceUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }
}
