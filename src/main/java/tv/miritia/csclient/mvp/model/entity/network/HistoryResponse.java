/*
 * Cloud play-history reply: a data list of DataBean records. Each record has the fields that
 * HistoryListPost uploads plus a numeric id and a create_time. There are getters only, so all
 * values come from parsing the reply.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import java.util.List;

/**
 * 云端播放记录（GET/POST/DELETE v1/play/history）
 */
public class HistoryResponse {

    /**
     * Left null when the reply has no data key, so a for-each over it without a null check throws.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One stored history record. Its int id is a separate key from the string id_ref that the
     * upload body also sends.
     */
    public static class DataBean {

        private int id;
        private String id_ref;
        private String uri;
        private String title;
        private String desc;
        private String icon_uri;
        private int content_type;
        private int spt_content_type;
        private int play_duration;
        /**
         * Both timestamps stay unparsed strings, in whatever format the server sends.
         */
        private String create_time;
        private String last_update;

        public int getId() {
            return id;
        }

        public String getId_ref() {
            return id_ref;
        }

        public String getUri() {
            return uri;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon_uri() {
            return icon_uri;
        }

        public int getContent_type() {
            return content_type;
        }

        public int getSpt_content_type() {
            return spt_content_type;
        }

        public int getPlay_duration() {
            return play_duration;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getLast_update() {
            return last_update;
        }
    }
}
