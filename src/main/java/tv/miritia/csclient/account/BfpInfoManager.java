/*
 * Keeps the set-top box's latest download-progress reply and its saved VOD list in a lazily
 * created singleton, and answers per-content questions from them: download details and state text,
 * whether content is playable, its play URL, its box file id, and whether BFP items stay in a
 * list. Progress entries are matched by uri against an ESG idRef, and saved VOD entries by content
 * id or file id. Whether content counts as BFP comes from ProgramManager's BFP map. Lookups return
 * null, false, an empty string or 0 until setProgress and setVodContents have been given data, and
 * filtering drops any BFP item that has no progress entry.
 */
package tv.miritia.csclient.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.BFPInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;

/**
 * 盒子上 BFP 文件的下载记录: v1/query/bfpProgress 的最近一次应答 (按条目 uri = ESG 内容 idRef 对应),
 * 盒子上保存的点播列表 (v1/query/bfpInfo?type=2), 以及由它们得出的播放地址、能否播放和列表筛选。
 */
public class BfpInfoManager {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static BfpInfoManager instance;
    /**
     * Latest progress reply; while it is null every progress lookup below returns null or false.
     */
    private CinemaProgressResponse cinemaProgress;
    /**
     * Saved VOD list; setVodContents replaces null with an empty list, so findSaved can iterate it
     * without a null check.
     */
    private List<CSServerVodResponse.VodContent> vodContents = new ArrayList<>();

    public static BfpInfoManager getInstance() {
        if (instance == null) {
            instance = new BfpInfoManager();
        }
        return instance;
    }

    // ---- 下载进度 ----

    /** 保存盒子的进度应答; null 表示与盒子断开 */
    public void setProgress(CinemaProgressResponse progress) {
        cinemaProgress = progress;
    }

    /**
     * These aliases do nothing beyond setProgress, so any of them replaces the stored reply.
     */
    public void setCinemaProgress(CinemaProgressResponse progress) {
        setProgress(progress);
    }

    public void updateProgress(CinemaProgressResponse progress) {
        setProgress(progress);
    }

    public void cacheProgress(CinemaProgressResponse progress) {
        setProgress(progress);
    }

    public CinemaProgressResponse getCinemaProgress() {
        return cinemaProgress;
    }

    /**
     * Linear scan that returns the first entry whose uri equals idRef, so with duplicate uris only
     * the first counts; a missing reply, a missing entry list, or a null or empty idRef gives
     * null.
     */
    private CinemaProgressResponse.VodPercentagesBean findProgress(String idRef) {
        if (cinemaProgress == null || cinemaProgress.getVodPercentages() == null || TextUtils.isEmpty(idRef)) {
            return null;
        }
        for (CinemaProgressResponse.VodPercentagesBean bean : cinemaProgress.getVodPercentages()) {
            if (TextUtils.equals(bean.getUri(), idRef)) {
                return bean;
            }
        }
        return null;
    }

    /** idRef 对应内容在盒子上的下载信息, 盒子上没有时为 null */
    public ItemBFPInfo getItemBfpInfo(String idRef) {
        CinemaProgressResponse.VodPercentagesBean bean = findProgress(idRef);
        if (bean == null) {
            return null;
        }
        // A new object is built on each call from the matching entry, with the size already
        // formatted as text.
        ItemBFPInfo info = new ItemBFPInfo();
        info.setGlobalFileId(bean.getGlobalFileId());
        info.setPercentage(bean.getPercentage());
        info.setDownload(bean.getDownload());
        info.setBcStatus(bean.getBcStatus());
        info.setPlayUrl(bean.getPlayUrl());
        info.setSize(formatSize(bean.getAllSize()));
        // The label is satellite (卫星) when the broadcast-received size is at least the download
        // size, otherwise network (网络); for example, 500 of 500 gives satellite, 300 of 500 gives
        // network, and two zeros give satellite.
        info.setNetType(bean.getBcRecvSize() >= bean.getDownloadSize() ? "卫星" : "网络");
        info.setDownloadState(downloadState(bean.getDownload(), bean.getBcStatus(), bean.getPercentage()));
        return info;
    }

    public ItemBFPInfo getItemBfpInfo(ItemList item) {
        return item == null ? null : getItemBfpInfo(item.getIdRef());
    }

    public ItemBFPInfo getBfpInfo(ItemList item) {
        return getItemBfpInfo(item);
    }

    public ItemBFPInfo getBfpInfo(String contentId) {
        return getItemBfpInfo(contentId);
    }

    /**
     * The checks run in order: a percentage of 100 or more wins, then download code 1 or 2, then
     * bcStatus 3 or 4, and otherwise any progress reads as paused. For example, 40 percent with
     * download 0 and bcStatus 3 gives 无法下载, the same with bcStatus 0 gives 已暂停, and 0 percent
     * gives 未下载.
     */
    private static String downloadState(int download, int bcStatus, int percentage) {
        if (percentage >= 100) {
            return "已下载";
        } else if (download == 1 || download == 2) {
            return "下载中";
        } else if (bcStatus == 3 || bcStatus == 4) {
            return "无法下载";
        }
        return percentage > 0 ? "已暂停" : "未下载";
    }

    /** 下载完成即可播放 */
    public boolean isDownloaded(String idRef) {
        CinemaProgressResponse.VodPercentagesBean bean = findProgress(idRef);
        // Only a percentage of exactly 100 counts, and content with no progress entry gives false.
        return bean != null && bean.getPercentage() == 100;
    }

    /** 盒子的播放地址 (进度应答中的 playUrl) */
    public String getPlayUrl(BFPInfo bfpInfo) {
        CinemaProgressResponse.VodPercentagesBean bean = findProgress(bfpInfo.getSgContentIdRef());
        // Returns an empty string, never null, when there is no entry or no playUrl, so callers
        // test for empty.
        return bean == null || bean.getPlayUrl() == null ? "" : bean.getPlayUrl();
    }

    /** 未完成时显示进度条 */
    public void updateProgress(int download, int bcStatus, int percentage, ProgressBar progressBar, FrameLayout container) {
        // At 100 or more the whole container is hidden; below that it is shown and the bar gets
        // the raw percentage, which fills proportionally with ProgressBar's default maximum of
        // 100.
        if (percentage >= 100) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            progressBar.setProgress(percentage);
        }
    }

    public void updateDownloadProgress(int download, int bcStatus, int percentage, ProgressBar progressBar, FrameLayout container) {
        updateProgress(download, bcStatus, percentage, progressBar, container);
    }

    // ---- 列表筛选 ----

    private static BFPInfo bfpOf(String idRef) {
        // Content is BFP when ProgramManager's map has an entry for its idRef; a null map or a
        // null idRef yields null without a lookup.
        Map<String, BFPInfo> map = ProgramManager.getInstance().getBfpInfoMap();
        return map == null || idRef == null ? null : map.get(idRef);
    }

    /**
     * Returns true as soon as one non-null item is BFP; a null or empty list gives false.
     */
    public boolean containsBfp(List<ItemList> items) {
        if (items == null) {
            return false;
        }
        for (ItemList item : items) {
            if (item != null && bfpOf(item.getIdRef()) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * BFP 条目只有在盒子上 (有进度) 时保留; onlyComplete 时还要下载完成。非 BFP 条目原样保留。
     */
    public ItemList resolveBfpItem(ItemList item, boolean onlyComplete) {
        if (item == null) {
            return null;
        }
        // Non-BFP items pass through untouched, so filtering can only remove BFP items.
        if (bfpOf(item.getIdRef()) == null) {
            return item;
        }
        CinemaProgressResponse.VodPercentagesBean bean = findProgress(item.getIdRef());
        // For example, a BFP item at 60 percent is kept when onlyComplete is false and dropped
        // when it is true; with no progress entry it is dropped in both cases.
        if (bean == null || (onlyComplete && bean.getPercentage() != 100)) {
            return null;
        }
        return item;
    }

    public List<ItemList> filterItems(List<ItemList> items, boolean onlyComplete) {
        // Returns a new list in input order, empty for null input; null elements are left out
        // because resolveBfpItem returns null for them.
        List<ItemList> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (ItemList item : items) {
            ItemList kept = resolveBfpItem(item, onlyComplete);
            if (kept != null) {
                result.add(kept);
            }
        }
        return result;
    }

    /** 影片列表只放可播放的, 即下载完成的 BFP */
    public List<ItemList> filterFilmItems(List<ItemList> items, boolean onlyComplete) {
        return filterItems(items, true);
    }

    // ---- 盒子上保存的点播 ----

    public void setVodContents(List<CSServerVodResponse.VodContent> contents) {
        // A null argument becomes an empty list; any other list is stored as given.
        vodContents = contents == null ? new ArrayList<CSServerVodResponse.VodContent>() : contents;
    }

    /**
     * Matches on a global content id equal to the entity's idRef, or on the global file id when
     * that id is above 0; the first match in list order wins, and an unknown id of 0 never pairs
     * with an entry whose file id is also 0.
     */
    private CSServerVodResponse.VodContent findSaved(BaseEntity entity) {
        if (entity == null) {
            return null;
        }
        long fileId = fileIdFromEsg(entity);
        for (CSServerVodResponse.VodContent content : vodContents) {
            if (TextUtils.equals(content.getGlobalContentId(), entity.getIdRef())
                    || (fileId > 0 && content.getGlobalFileId() == fileId)) {
                return content;
            }
        }
        return null;
    }

    public boolean isSaved(BaseEntity entity) {
        return findSaved(entity) != null;
    }

    public boolean isVodSaved(BaseEntity entity) {
        return isSaved(entity);
    }

    /**
     * Takes the file id from the BFP map first, then from an EventEntity; any other entity type
     * gives 0.
     */
    private static long fileIdFromEsg(BaseEntity entity) {
        BFPInfo bfp = bfpOf(entity.getIdRef());
        if (bfp != null) {
            return bfp.getGlobalFileId();
        }
        return entity instanceof EventEntity ? ((EventEntity) entity).getGlobalFileId() : 0;
    }

    /** 盒子文件号: ESG 的 BFP 信息, 否则盒子保存列表中的记录; 没有为 0 */
    public long getGlobalFileId(BaseEntity entity) {
        if (entity == null) {
            return 0;
        }
        long fileId = fileIdFromEsg(entity);
        if (fileId > 0) {
            return fileId;
        }
        // Reached only when the ESG gives no positive id, so the match falls back to the content
        // id alone; for example, an entity missing from the BFP map but saved with file id 42
        // returns 42.
        CSServerVodResponse.VodContent saved = findSaved(entity);
        return saved == null ? 0 : saved.getGlobalFileId();
    }

    /** 有盒子文件号的内容才能保存到盒子 */
    public boolean canSave(BaseEntity entity) {
        // A positive file id from either source is enough to allow saving.
        return getGlobalFileId(entity) > 0;
    }

    public boolean isBfpContent(BaseEntity entity) {
        return entity != null && bfpOf(entity.getIdRef()) != null;
    }

    public String formatSize(long bytes) {
        // Uses the largest unit the size reaches, in 1024-based steps, with Locale.US so the
        // decimal mark is a dot: 3221225472 gives 3.00GB, 1572864 gives 1.5MB, 1536 gives 1.5KB
        // and 0 gives 0.0KB.
        if (bytes >= 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fGB", bytes / (1024.0 * 1024 * 1024));
        } else if (bytes >= 1024L * 1024) {
            return String.format(Locale.US, "%.1fMB", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
    }
}
