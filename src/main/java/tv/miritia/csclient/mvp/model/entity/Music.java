package tv.miritia.csclient.mvp.model.entity;

/**
 * 音乐描述（SG DescriptionExt type 2 的 JSON）
 */
public class Music {

    private String artist;

    public String getArtist() {
        return artist;
    }
}
