package tv.miritia.csclient.mvp.model.entity;

/**
 * 电影描述（SG DescriptionExt type 1 的 JSON）
 */
public class Movie {

    private String starring;

    public String getStarring() {
        return starring;
    }
}
