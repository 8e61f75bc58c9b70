/*
 * One scene event as the server returns it: program and event numbers, a start time kept as a
 * string, two durations, descriptive text and several URLs.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import com.google.gson.annotations.SerializedName;

public class SceneEventResponse {

    @SerializedName("program_number")
    public int programNumber;

    @SerializedName("event_id")
    public int eventId;

    @SerializedName("start_time")
    public String startTime;

    /**
     * Keyed by its Java name duration, unlike play_duration beside it.
     */
    public int duration;

    @SerializedName("play_duration")
    public int playDuration;

    // 名称
    public String name;

    // 简介
    public String description;

    // 内容地址
    @SerializedName("content_uri")
    public String contentUri;

    // 服务地址
    @SerializedName("service_uri")
    public String serviceUri;

    // 节目名称
    @SerializedName("program_name")
    public String programName;

    @SerializedName("stream_url")
    public String streamUrl;

    @SerializedName("icon_url")
    public String iconUrl;

}
