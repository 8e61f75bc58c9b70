/*
 * Airing slot of a program: a long start time and an int duration, read-only from JSON.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

/**
 * 节目的播出时间
 */
public class PresentationWindow {

    private long startTime;
    private int duration;

    public long getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return duration;
    }
}
