/*
 * Pairs one channel with its list of play-list items. Both are plain references that stay null
 * until set.
 */
package tv.miritia.csclient.mvp.model.entity;

import java.util.List;

/**
 * 播放列表的一个分类（一天的节目）
 */
public class CategoryInfo {

    private ProgramEntity pageProgram;
    /**
     * The list is stored and returned as the same reference.
     */
    private List<PlayListInfo> tagList;

    public ProgramEntity getPageProgram() {
        return pageProgram;
    }

    public void setPageProgram(ProgramEntity pageProgram) {
        this.pageProgram = pageProgram;
    }

    public List<PlayListInfo> getTagList() {
        return tagList;
    }

    public void setTagList(List<PlayListInfo> tagList) {
        this.tagList = tagList;
    }
}
