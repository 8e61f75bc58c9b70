/*
 * Holds an int URL type and a URL for one service.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

/**
 * SLT 中服务的地址
 */
public class SvcInetUrl {

    private int urlType;
    private String url;
}
