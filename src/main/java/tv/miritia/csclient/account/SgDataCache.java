/*
 * Holds the most recently applied program table (Spt) as a process-wide singleton and answers UI
 * lookups about its item and page lists. update() indexes items and pages by id, keeping only
 * those whose design filter matches the display mode stored in preferences, and then rebuilds the
 * content-type-ext list. The getters read those indexes, so until update() has run they return
 * empty, null or default values. Text, icon and play-url helpers combine an ItemList's own fields
 * with the content entity that ProgramManager returns for the item's idRef, and mostly prefer the
 * item's own value. needsUpdate() and forgetSpt() decide whether a newly received Spt should
 * replace the current one.
 */
package tv.miritia.csclient.account;

import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.Movie;
import tv.miritia.csclient.mvp.model.entity.Music;
import tv.miritia.csclient.mvp.model.entity.ProgramEntity;
import tv.miritia.csclient.mvp.model.entity.sg.Spt;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ComparatorIcon;
import tv.miritia.csclient.mvp.model.entity.sg.bean.DescriptionInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.IconInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.NameInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PresentationWindow;
import tv.miritia.csclient.utils.AppLogger;
import tv.miritia.csclient.utils.PrefsUtil;
import tv.miritia.csclient.utils.TimeUtils;

/**
 * 节目相关数据管理类
 */
public class SgDataCache {
    /**
     * Raw lists from the last Spt, not filtered by display mode.
     */
    private List<ItemList> itemLists;
    private List<PageList> pageLists;
    private Spt spt;
    /**
     * Items that passed the display-mode filter, keyed by id. A later item with a duplicate id
     * overwrites an earlier one. Null until the first non-null update().
     */
    private Map<String, ItemList> itemListsById;
    /**
     * Recreated by each update() and filled only through putItemListAt().
     */
    private Map<Integer, ItemList> itemListsByPosition;
    /**
     * Pages that passed the same display-mode filter, keyed by id.
     */
    private Map<String, PageList> pageListsById;
    /**
     * Items whose contentTypeExt is 1 or 2, taken from the unfiltered itemLists by
     * rebuildContentTypeExtItems().
     */
    private List<ItemList> contentTypeExtItems;

    /**
     * Creates the single instance lazily through the holder class, which the JVM initializes once,
     * thread-safely, on first access.
     */
    public static SgDataCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private SgDataCache() {
        init();
    }

    private void init() {

    }

    /**
     * Replaces the current snapshot with spt. A null spt is ignored and leaves the previous data
     * in place. The three maps are recreated rather than cleared, so maps handed out earlier by
     * getItemListsById() or getPageListsById() keep their old contents.
     */
    public void update(Spt spt) {
        if (spt == null) {
            return;
        }
        // Called only for its locale logging; the returned Locale is discarded.
        getLocale();
        this.spt = spt;
        itemLists = spt.getItemList();
        pageLists = spt.getPageList();

        this.itemListsById = new HashMap<>();
        this.pageListsById = new HashMap<>();
        this.itemListsByPosition = new HashMap<>();

        // Sea mode filters on design code "3"; every other stored mode filters on "2".
        int mode = (int) PrefsUtil.get(MiritiaApplication.context, "app_show_mode", AppConfig.MODE_MIRITIA);
        String modeCode;
        if (mode == AppConfig.MODE_MIRITIA_SEA) {
            modeCode = "3";
        } else {
            modeCode = "2";
        }
        if (itemLists != null && itemLists.size() > 0) {
            for (ItemList itemList : itemLists) {
                if (itemList == null) {
                    continue;
                }
                // An item with a design filter is kept only when the filter lists the current mode
                // code. For example, ["2","3"] is kept in both modes, ["3"] only in sea mode, and
                // an empty list in neither. Items without a filter are always kept.
                if (itemList.getDesignFilter() != null) {
                    List<String> modes = itemList.getDesignFilter();
                    for (String mo : modes) {
                        if (TextUtils.equals(modeCode, mo)) {
                            itemListsById.put(itemList.getId(), itemList);
                        }
                    }
                } else {
                    itemListsById.put(itemList.getId(), itemList);
                }
            }
        }

        if (pageLists != null && pageLists.size() > 0) {
            for (PageList pageList : pageLists) {
                if (pageList == null) {
                    continue;
                }
                if (pageList.getDesignFilter() != null) {
                    List<String> modes = pageList.getDesignFilter();
                    for (String mo : modes) {
                        if (TextUtils.equals(modeCode, mo)) {
                            pageListsById.put(pageList.getId(), pageList);
                        }
                    }
                } else {
                    pageListsById.put(pageList.getId(), pageList);
                }
            }
        }

        // Built from itemLists, so it includes items that the mode filter dropped.
        rebuildContentTypeExtItems();
    }

    private String firstDescriptionText(List<DescriptionInfo> descriptionInfos) {
        return descriptionInfos.get(0).getText();
    }

    private String firstNameText(List<NameInfo> nameInfos) {
        return nameInfos.get(0).getText();
    }

    /**
     * Starts from the first description of the content entity referenced by idRef, then lets the
     * item's own non-empty description override it. The result is never null.
     */
    public String getItemDescription(ItemList itemList) {
        if (itemList == null) {
            return "";
        }
        String d1 = "";
        BaseEntity entity = ProgramManager.getInstance().getContentEntity(itemList.getIdRef());
        if (entity != null) {
            List<DescriptionInfo> descriptionInfos = entity.getDescriptionInfos();
            if (descriptionInfos != null && descriptionInfos.size() > 0) {
                d1 = getDescriptionText(descriptionInfos);
            }
        }

        String d2 = getDescriptionField(itemList);
        if (!TextUtils.isEmpty(d2)) {
            d1 = d2;
        }

        if (TextUtils.isEmpty(d1)) d1 = "";
        return d1;
    }

    private String getDescriptionField(ItemList itemList) {
        if (itemList == null) {
            return "";
        }

        return itemList.getDescription();
    }

    private String getItemName(ItemList itemList) {
        if (itemList == null) {
            return "";
        }

        return itemList.getName();
    }

    /**
     * These four getters read the Spt entry. Before any Spt is set, the id getters return null and
     * the main and category getters return "". A non-null Spt must carry an entry.
     */
    public String getDefaultPlayId2() {
        return spt != null ? spt.getEntry().getDefaultPlayId() : null;
    }

    public String getWeatherId2() {
        return spt != null ? spt.getEntry().getWeatherId() : null;
    }

    public String getMain2() {
        return spt != null ? spt.getEntry().getMain() : "";
    }

    public String getCategory2() {
        return spt != null ? spt.getEntry().getCategory() : "";
    }

    /**
     * Returns the first element's text whether the list has one entry or several. A null or empty
     * list gives "".
     */
    public String getDescriptionText(List<DescriptionInfo> descriptionInfos) {
        String d1 = "";
        if (descriptionInfos != null && descriptionInfos.size() == 1) {
            d1 = descriptionInfos.get(0).getText();
            return d1;
        } else if (descriptionInfos != null && descriptionInfos.size() > 1) {
            return firstDescriptionText(descriptionInfos);
        }

        return d1;
    }

    public String getNameText(List<NameInfo> nameInfos) {
        String d1 = "";
        if (nameInfos != null && nameInfos.size() == 1) {
            d1 = nameInfos.get(0).getText();
            return d1;
        } else if (nameInfos != null && nameInfos.size() > 1) {
            return firstNameText(nameInfos);
        }

        return d1;
    }

    public String getStarringText(Movie movie) {
        if (movie == null) {
            return "";
        }
        return movie.getStarring();
    }

    public String getArtistText(Music music) {
        if (music == null) {
            return "";
        }
        return music.getArtist();
    }

    public Map<String, ItemList> getItemListsById() {
        return itemListsById;
    }

    public Map<String, PageList> getPageListsById() {
        return pageListsById;
    }

    /**
     * Looks up only mode-filtered items. Returns null before the first update or for an id the
     * filter dropped.
     */
    public ItemList getItemList(String id) {
        return itemListsById == null ? null : itemListsById.get(id);
    }

    public void putItemListAt(int position, ItemList itemList) {
        itemListsByPosition.put(position, itemList);
    }

    /**
     * A fresh empty PageList is returned only while no update has run. After that, the result is
     * the map entry for the entry's main id, which is null if that page is missing or was filtered
     * out.
     */
    public PageList getMainPageList() {
        PageList pageList = new PageList();
        pageList = pageListsById != null ? pageListsById.get(getMain2()) : pageList;
        return pageList;
    }

    /**
     * A ProgramEntity supplies its first play URL and an EventEntity defers to
     * ProgramManager.getPlayUrl(). Any other entity, or a missing one, yields "".
     */
    public String getPlayUrlById(String id) {
        String playUrl = "";
        BaseEntity entity = ProgramManager.getInstance().getContentEntity(id);
        if (entity instanceof ProgramEntity) {
            List<String> urls = entity.getPlayUrls();
            playUrl = getFirstValue(urls);
        } else if (entity instanceof EventEntity) {
            playUrl = ProgramManager.getInstance().getPlayUrl(id);
        }

        return playUrl;
    }

    public String getFirstValue(List<String> values) {
        String value = "";
        if (values == null || values.size() == 0) {
            return value;
        } else {
            return values.get(0);
        }
    }

    /**
     * Works like getMainPageList() but is keyed by the entry's category id.
     */
    public PageList getDefaultPageList() {
        PageList pageList = new PageList();
        pageList = pageListsById != null ? pageListsById.get(getCategory2()) : pageList;
        return pageList;
    }

    /**
     * Returns the entity's first name text, or "" for an empty id, an unknown entity or missing
     * names.
     */
    public String getNameById(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        String name = "";
        BaseEntity entity = ProgramManager.getInstance().getContentEntity(id);
        if (entity != null) {
            List<NameInfo> nameInfos = entity.getNameInfos();
            if (nameInfos != null && nameInfos.size() > 0) {
                name = getNameText(nameInfos);
            }
        }

        if (TextUtils.isEmpty(name)) name = "";
        return name;
    }

    /**
     * Before API 24 the result is the JVM default locale. From API 24 on, the method logs the
     * system, configuration and adjusted locale lists at error level under LocaleDebug, then
     * returns the first system locale.
     */
    public Locale getLocale() {
        Locale locale = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            locale = Locale.getDefault();
        } else {
            LocaleList sysLocales = LocaleList.getDefault();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < sysLocales.size(); i++) {
                buffer.append(sysLocales.get(i)).append(",");
            }
            Log.e("LocaleDebug", "LocaleList.getDefault()        : " + buffer.toString());
            LocaleList configLocales = MiritiaApplication.context.getResources().getConfiguration().getLocales();
            StringBuffer buffer1 = new StringBuffer();
            for (int i = 0; i < configLocales.size(); i++) {
                buffer1.append(configLocales.get(i)).append(",");
            }
            Log.e("LocaleDebug", "Configuration.getLocales()     : " + buffer1.toString());
            LocaleList localeList = LocaleList.getAdjustedDefault();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < localeList.size(); i++) {
                sb.append(localeList.get(i)).append(",");
            }
            Log.e("LocaleDebug", "LocaleList.getAdjustedDefault(): " + sb.toString());
            locale = sysLocales.get(0);
        }

        return locale;
    }

    /***********************************节目******************************************/

    public String getFirstIconBeanUri(List<ItemList.IconBean> icons) {
        String uri = "";
        if (icons != null && icons.size() == 1) {
            uri = icons.get(0).getUri();
            return uri;
        } else if (icons != null && icons.size() > 1) {
            uri = icons.get(0).getUri();
            return uri;
        }
        return uri;
    }

    /**
     * With more than one icon, the list passed in is sorted in place by ComparatorIcon before the
     * first URI is taken, so the caller's list stays reordered afterwards.
     */
    public String getSortedIconUri(List<IconInfo> iconInfos) {
        String uri = "";
        if (iconInfos != null && iconInfos.size() == 1) {
            uri = iconInfos.get(0).getUri();
            return uri;
        } else if (iconInfos != null && iconInfos.size() > 1) {
            Collections.sort(iconInfos, new ComparatorIcon());
            uri = iconInfos.get(0).getUri();
            return uri;
        }
        return uri;
    }

    public String resolveImageUrl(String iconUrl) {
        return HostManager.getInstance().getAssetUrl(iconUrl);
    }

    /**
     * The item's own first icon wins over the entity's sorted icon. A non-empty choice is turned
     * into a full address by HostManager.getAssetUrl(); an empty one returns "" without that call.
     */
    public String getItemIconUrl(ItemList itemList) {
        if (itemList == null) {
            return "";
        }
        String iconUrl1 = "";
        BaseEntity entity = ProgramManager.getInstance().getContentEntity(itemList.getIdRef());
        if (entity != null) {
            List<IconInfo> iconInfos = entity.getIconInfos();
            if (iconInfos != null && iconInfos.size() > 0) {
                iconUrl1 = getSortedIconUri(iconInfos);
            }
        }

        String iconUrl2 = "";
        List<ItemList.IconBean> icons = itemList.getIcon();
        if (icons != null && icons.size() > 0) {
            iconUrl2 = getFirstIconBeanUri(icons);
        }
        String iconUrl = TextUtils.isEmpty(iconUrl2) ? iconUrl1 : iconUrl2;
        if (TextUtils.isEmpty(iconUrl)) {
            iconUrl = "";
            return iconUrl;
        }

        iconUrl = resolveImageUrl(iconUrl);
        return iconUrl;
    }

    /**
     * Prefers the item's own name and falls back to the entity's first name text. Never returns
     * null.
     */
    public String getItemDisplayName(ItemList itemList) {
        if (itemList == null) {
            return "";
        }
        String iconUrl1 = "";
        BaseEntity entity = ProgramManager.getInstance().getContentEntity(itemList.getIdRef());
        if (entity != null) {
            List<NameInfo> nameInfos = entity.getNameInfos();
            if (nameInfos != null && nameInfos.size() > 0) {
                iconUrl1 = getNameText(nameInfos);
            }
        }

        String iconUrl2 = getItemName(itemList);
        String iconUrl = TextUtils.isEmpty(iconUrl2) ? iconUrl1 : iconUrl2;
        if (TextUtils.isEmpty(iconUrl)) {
            iconUrl = "";
            return iconUrl;
        }
        return iconUrl;
    }

    /**
     * Returns the raw sorted icon URI. getIconUrlById() below does the same lookup but resolves
     * the result through HostManager.
     */
    public String getIconUriById(String id) {
        if (TextUtils.isEmpty(id)) return "";
        String icon1 = "";
        BaseEntity entity = ProgramManager.getInstance().getContentEntity(id);
        if (entity != null) {
            List<IconInfo> iconInfos = entity.getIconInfos();
            if (iconInfos != null && iconInfos.size() > 0) {
                icon1 = getSortedIconUri(iconInfos);
            }
        }

        if (TextUtils.isEmpty(icon1)) {
            icon1 = "";
            return icon1;
        }
        return icon1;
    }

    public String getIconUrlById(String id) {
        if (TextUtils.isEmpty(id)) return "";
        String icon1 = "";
        BaseEntity entity = ProgramManager.getInstance().getContentEntity(id);
        if (entity != null) {
            List<IconInfo> iconInfos = entity.getIconInfos();
            if (iconInfos != null && iconInfos.size() > 0) {
                icon1 = getSortedIconUri(iconInfos);
            }
        }

        if (TextUtils.isEmpty(icon1)) {
            icon1 = "";
        } else {
            icon1 = resolveImageUrl(icon1);
        }
        return icon1;
    }

    /**
     * Returns the mode-filtered items named in the item's directoryEntry, in entry order. Ids not
     * in the map are skipped. An unknown id, or no update yet, gives an empty list.
     */
    public List<ItemList> getDirectoryItemLists(String id) {
        List<ItemList> sub = new ArrayList<>();
        if (itemListsById == null) {
            return sub;
        }
        ItemList itemList = itemListsById.get(id);
        if (itemList != null) {
            List<String> directoryEntry = itemList.getDirectoryEntry();
            if (directoryEntry != null && directoryEntry.size() > 0) {
                for (String entry : directoryEntry) {
                    ItemList item = itemListsById.get(entry);
                    if (item != null)
                        sub.add(item);
                }
            }
        }
        return sub;
    }

    /**
     * A null entry in itemLists throws inside the loop. The catch logs it and keeps the items
     * added before that entry.
     */
    public void rebuildContentTypeExtItems() {
        try {
            this.contentTypeExtItems = new ArrayList<>();
            if (itemLists != null && itemLists.size() > 0) {
                for (ItemList item : itemLists) {
                    int contentTypeExt = item.getContentTypeExt();
                    if (contentTypeExt == 1 || contentTypeExt == 2) {
                        this.contentTypeExtItems.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorTagged("initListContentTypeExt", e.getMessage());
        }
    }

    /**
     * Finds the first content-type-ext item whose directoryEntry contains itemId and returns every
     * entry of that item that exists in the filtered map, itemId included. For entries [a, b, c]
     * and itemId b, the result is [a, b, c] minus any id the filter dropped. Returns null, not an
     * empty list, when no such item exists or an exception is caught.
     */
    public List<ItemList> getContentTypeExtItemsById(String itemId) {
        try {
            if (contentTypeExtItems != null) {
                for (ItemList item : contentTypeExtItems) {
                    List<String> directoryEntry = item.getDirectoryEntry();
                    if (directoryEntry != null) {
                        for (String entry : directoryEntry) {
                            if (TextUtils.equals(entry, itemId)) {
                                List<ItemList> subItems = new ArrayList<>();
                                for (String entry0 : directoryEntry) {
                                    ItemList item0 = getItemList(entry0);
                                    if (item0 != null) {
                                        subItems.add(item0);
                                    }
                                }
                                return subItems;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorTagged("getContentTypeExtItemListByItemId", e.getMessage());
        }
        return null;
    }

    /**
     * With one name, the first text is used. With several, only the second text counts, so names
     * ["X", ""] give "" rather than "X".
     */
    public String getAlternateNameById(String id) {
        if (TextUtils.isEmpty(id)) return "";
        String name = "";
        BaseEntity entity = ProgramManager.getInstance().getContentEntity(id);
        if (entity != null) {
            List<NameInfo> nameInfos = entity.getNameInfos();
            if (nameInfos != null && nameInfos.size() == 1) {
                name = nameInfos.get(0).getText();
            }

            if (nameInfos != null && nameInfos.size() > 1) {
                String s = nameInfos.get(1).getText();
                name = !TextUtils.isEmpty(s) ? s : name;
            }
        }
        if (TextUtils.isEmpty(name)) name = "";
        return name;
    }

    public String getDescriptionById(String id) {
        if (TextUtils.isEmpty(id)) return "";
        String icon1 = "";
        BaseEntity entity = ProgramManager.getInstance().getContentEntity(id);
        if (entity != null) {
            List<DescriptionInfo> descriptionInfos = entity.getDescriptionInfos();
            if (descriptionInfos != null && descriptionInfos.size() > 0) {
                icon1 = getDescriptionText(descriptionInfos);
            }
        }

        if (TextUtils.isEmpty(icon1)) icon1 = "";

        return icon1;
    }

    /**
     * TextUtils.equals is null-safe, so before any Spt is loaded a null itemId matches the null
     * weather id.
     */
    public boolean isWeatherId(String itemId) {
        return TextUtils.equals(itemId, getWeatherId2());
    }

    /**
     * Only a null list is guarded; a non-null list must be non-empty because get(0) is not
     * checked. Formats the first window's start time.
     */
    public String getStartTimeText(List<PresentationWindow> presentationWindowList) {
        if (presentationWindowList == null) {
            return "";
        }
        PresentationWindow item = presentationWindowList.get(0);
        if (item == null) {
            return "";
        }
        return TimeUtils.format(item.getStartTime());
    }

    /**
     * Returns the first presentation window's duration, or 0 for a null list or a null first
     * element. The list must likewise be non-empty.
     */
    public int getFirstDuration(List<PresentationWindow> presentationWindowList) {
        if (presentationWindowList == null) {
            return 0;
        }
        PresentationWindow item = presentationWindowList.get(0);
        if (item == null) {
            return 0;
        }
        return item.getDuration();
    }

    /**
     * 忘记当前的SPT, 下一个SPT按新的版本(陆地版/海洋版)重新过滤
     */
    public void forgetSpt() {
        // Clears only the snapshot reference. The maps keep serving the old data until the next
        // update().
        this.spt = null;
    }

    /**
     * Returns true when the old and new item counts are both non-zero and differ, when the new
     * version is higher, or when no Spt is held and the new one is non-null. For example, old 10
     * items at version 5 against new 12 items at version 5 gives true, while old 10 against new 0
     * skips the count check and falls through to the version. Any exception, including a null
     * argument while an Spt is held, lands in the catch and yields true.
     */
    public boolean needsUpdate(Spt spt) {
        //判断一下，是否要更新SPT数据
        try {
            if (this.spt != null) {
                int newSize = 0;
                int oldSize = 0;
                List<ItemList> i1 = this.spt.getItemList();
                if (i1 != null) {
                    oldSize = i1.size();
                }
                List<ItemList> i2 = spt.getItemList();
                if (i2 != null) {
                    newSize = i2.size();
                }
                if (oldSize != 0 && newSize != 0) {
                    if (oldSize != newSize) {
                        return true;
                    }
                }
            }
            if (spt != null) {
                if (this.spt != null) {
                    int oldVersion = this.spt.getVersion();
                    int newVersion = spt.getVersion();
                    if (oldVersion < newVersion) {
                        return true;
                    }
                } else {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    private static class InstanceHolder {
        private static SgDataCache INSTANCE = new SgDataCache();
    }
}
