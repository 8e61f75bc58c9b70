/*
 * Holds what is needed to show one music entry: display strings, a stream URL, scene details and
 * channel/event numbers, with type telling which MUSIC_TYPE_* source it came from. It is built
 * either empty and filled through setters, or all at once through the eleven-argument constructor.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

/**
 * Description : 用来显示音乐信息类
 *
 */
public class MusicInfo {
    /**
     * Values for the type field, numbered 1000 to 1004 in a row; type is a plain int, so nothing
     * stops other values from being stored.
     */
    public static final int MUSIC_TYPE_ERROR = 1000;
    public static final int MUSIC_TYPE_LIVE = 1001;
    public static final int MUSIC_TYPE_SCENE = 1002;
    public static final int MUSIC_TYPE_CINEMA = 1003;
    public static final int MUSIC_TYPE_CATEGORY = 1004;
    /** 内容图标*/
    private String iconUrl;
    /**节目名称*/
    private String name;
    /**节目简介*/
    private String desc;
    /** 播放地址*/
    private String streamUrl;
    /**场景模式名*/
    private String sceneName;
    /** 场景模式id */
    private int sceneId;
    /**场景模式持续时间, 默认为0*/
    private int sceneDuration;
    /** 判断是否是自定义场景 */
    private boolean isSceneCustom;
    /** 表明内容来源, 是直播还是情景模式*/
    private int type;
    /** 频道号*/
    private int programNumber;
    /** 事件id*/
    private int eventId;

    /**
     * Lists every field in declaration order, with strings in single quotes, so a null name prints
     * as name='null'.
     */
    @Override
    public String toString() {
        return "MusicInfo{" +
                "iconUrl='" + iconUrl + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", streamUrl='" + streamUrl + '\'' +
                ", sceneName='" + sceneName + '\'' +
                ", sceneId=" + sceneId +
                ", sceneDuration=" + sceneDuration +
                ", isSceneCustom=" + isSceneCustom +
                ", type=" + type +
                ", programNumber=" + programNumber +
                ", eventId=" + eventId +
                '}';
    }

    public String getDesc() {
        return desc;
    }

    public int getEventId() {
        return eventId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public int getProgramNumber() {
        return programNumber;
    }

    public int getSceneDuration() {
        return sceneDuration;
    }

    public int getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public int getType() {
        return type;
    }

    public boolean isSceneCustom() {
        return isSceneCustom;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgramNumber(int programNumber) {
        this.programNumber = programNumber;
    }

    public void setSceneCustom(boolean sceneCustom) {
        isSceneCustom = sceneCustom;
    }

    public void setSceneDuration(int sceneDuration) {
        this.sceneDuration = sceneDuration;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves every int at 0 and isSceneCustom false; since 0 matches none of the MUSIC_TYPE
     * constants, callers using this constructor need setType to give the entry a source.
     */
    public MusicInfo() {
    }

    /**
     * Arguments are assigned in the same order as the fields are declared; the three ints in the
     * middle and the three at the end have the same type, so swapped arguments compile without
     * error.
     */
    public MusicInfo(String iconUrl, String name, String desc, String streamUrl, String sceneName, int sceneId, int sceneDuration, boolean isSceneCustom, int type, int programNumber, int eventId) {
        this.iconUrl = iconUrl;
        this.name = name;
        this.desc = desc;
        this.streamUrl = streamUrl;
        this.sceneName = sceneName;
        this.sceneId = sceneId;
        this.sceneDuration = sceneDuration;
        this.isSceneCustom = isSceneCustom;
        this.type = type;
        this.programNumber = programNumber;
        this.eventId = eventId;
    }
}
