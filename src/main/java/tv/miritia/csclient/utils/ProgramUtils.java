/*
 * Finds the program airing now in a channel's schedule and splits the schedule into three daily
 * categories. getProgramIndex stores the channel's event list in a static field, which
 * getProgramOffset and getTimeOffset then read. So getProgramIndex must be called first, and a
 * later call for another channel replaces the list. An event's timing comes only from its first
 * presentation window, in seconds. Events with no window are ignored everywhere.
 */
package tv.miritia.csclient.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.mvp.model.entity.CategoryInfo;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.ProgramEntity;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PresentationWindow;

/**
 * 直播频道节目单 (ESG 节目开始时间为秒)
 */
public class ProgramUtils {
    private static final long DAY_SECONDS = 24 * 3600;
    /** 最近一次 getProgramIndex 的频道节目单 */
    private static List<EventEntity> events = new ArrayList<>();

    private static PresentationWindow window(EventEntity event) {
        List<PresentationWindow> windows = event.getPresentationWindows();
        return windows == null || windows.isEmpty() ? null : windows.get(0);
    }

    /** startTimeText 开始、持续 durationMs 毫秒的节目此刻是否在播 */
    public static boolean isInTimeRange(String startTimeText, int durationMs) {
        long start = TimeUtils.parse(startTimeText);
        long now = System.currentTimeMillis();
        // Uses milliseconds against the wall clock, unlike the second-based helpers below. The
        // range is half-open, and a negative start always gives false. Example: start 1,000,000 ms
        // with duration 60,000 is in range until now reaches 1,060,000.
        return start >= 0 && now >= start && now < start + durationMs;
    }

    /** 频道节目单中此刻播出的节目序号, 没有为 -1 */
    public static int getProgramIndex(ProgramEntity program) {
        // A null event list becomes empty, so later lookups return -1 instead of failing.
        events = program.getEventEntities() == null ? new ArrayList<EventEntity>() : program.getEventEntities();
        // Converted to seconds to match the window start times.
        return getTimeOffset(0, System.currentTimeMillis() / 1000L);
    }

    public static int getProgramOffset(int programIndex) {
        // Only the upper bound is checked: an index past the stored list gives -1, and a negative
        // index comes back unchanged.
        return programIndex < events.size() ? programIndex : -1;
    }

    /** 从 programIndex 起, now (秒) 时播出的节目序号, 没有为 -1 */
    public static int getTimeOffset(int programIndex, long now) {
        // A negative start index scans from 0, and the first window containing now wins. Example:
        // start 1000, duration 600 covers now 1000 to 1599, but not 1600.
        for (int i = Math.max(programIndex, 0); i < events.size(); i++) {
            PresentationWindow w = window(events.get(i));
            if (w != null && w.getStartTime() <= now && now < w.getStartTime() + w.getDuration()) {
                return i;
            }
        }
        return -1;
    }

    /** 前天、昨天、今天三天的节目, 每天一个分类 */
    public static List<CategoryInfo> getCategories(ProgramEntity program, String itemId) {
        List<CategoryInfo> categories = new ArrayList<>();
        if (program.getEventEntities() == null) {
            return categories;
        }
        Calendar calendar = Calendar.getInstance();
        // Today's local midnight, in seconds; each day is then a fixed 86,400-second slice from
        // it.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long today = calendar.getTimeInMillis() / 1000L;
        // Days run 2, 1, 0, so categories come oldest first. A non-null event list always yields
        // three categories, even when a day is empty. Example: midnight T first gives the range
        // [T-172800, T-86400).
        for (int day = 2; day >= 0; day--) {
            long from = today - day * DAY_SECONDS;
            List<EventEntity> dayEvents = new ArrayList<>();
            List<PlayListInfo> tags = new ArrayList<>();
            for (EventEntity event : program.getEventEntities()) {
                PresentationWindow w = window(event);
                // Events outside these three days, including future ones, are left out.
                if (w == null || w.getStartTime() < from || w.getStartTime() >= from + DAY_SECONDS) {
                    continue;
                }
                dayEvents.add(event);
                // tags is built in step with dayEvents, so tags.get(i) describes dayEvents.get(i).
                PlayListInfo info = new PlayListInfo();
                info.setItemId(itemId);
                info.setIdRef(event.getContentId());
                info.setName(SgDataCache.getInstance().getNameText(event.getNameInfos()));
                info.setDuration(w.getDuration());
                info.setPlayUrl(SgDataCache.getInstance().getFirstValue(event.getPlayUrls()));
                tags.add(info);
            }
            // Each day's page keeps the channel's idRef but holds only that day's events.
            ProgramEntity page = new ProgramEntity();
            page.setIdRef(program.getIdRef());
            page.setEventEntities(dayEvents);
            CategoryInfo category = new CategoryInfo();
            category.setPageProgram(page);
            category.setTagList(tags);
            categories.add(category);
        }
        return categories;
    }
}
