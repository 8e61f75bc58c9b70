/*
 * Reply listing live programs recorded on the box. It extends CsServerResponse for status and
 * reason and adds programs. Each program pairs a global content id with its SG ContentInfo and a
 * play URL.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;

/**
 * 盒子录制的直播节目（v1/liveProgram/query）
 */
public class LiveProgramResponse extends CsServerResponse {

    private List<ProgramsBean> programs;

    public List<ProgramsBean> getPrograms() {
        return programs;
    }

    public static class ProgramsBean {

        /**
         * Sits beside content, whose ContentInfo also has a globalContentID; nothing here checks
         * that the two agree.
         */
        private String globalContentId;
        private ContentInfo content;
        private String playUrl;

        public String getGlobalContentId() {
            return globalContentId;
        }

        public ContentInfo getContent() {
            return content;
        }

        public String getPlayUrl() {
            return playUrl;
        }
    }
}
