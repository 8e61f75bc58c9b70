/*
 * One item of the play-history upload body. It has setters but no getters: the caller fills it and
 * the serializer reads the fields. The underscored names match those in HistoryResponse.DataBean,
 * the shape that the same endpoint returns.
 */
package tv.miritia.csclient.mvp.model.entity.network;

/**
 * 上传播放记录的一项（POST v1/play/history）
 */
public class HistoryListPost {

    private String id_ref;
    private String uri;
    private String title;
    private String desc;
    private String icon_uri;
    private int content_type;
    private int spt_content_type;
    /**
     * Plain int with no range check; a negative or zero value is sent as is.
     */
    private int play_duration;
    /**
     * A string, so the caller picks the date format; nothing here parses or checks it.
     */
    private String last_update;

    public void setId_ref(String id_ref) {
        this.id_ref = id_ref;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon_uri(String icon_uri) {
        this.icon_uri = icon_uri;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public void setSpt_content_type(int spt_content_type) {
        this.spt_content_type = spt_content_type;
    }

    public void setPlay_duration(int play_duration) {
        this.play_duration = play_duration;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }
}
