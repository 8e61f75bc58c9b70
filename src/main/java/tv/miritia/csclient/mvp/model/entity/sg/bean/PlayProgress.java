/*
 * Saved playback position for one URI, with a boxed Long id. The position is a long, and the code
 * that reads and writes it decides the unit.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

/**
 * 播放进度（greenDAO 实体，表 PLAY_PROGRESS）
 */
public class PlayProgress {

    private Long id;
    private String uri;
    private long position;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
