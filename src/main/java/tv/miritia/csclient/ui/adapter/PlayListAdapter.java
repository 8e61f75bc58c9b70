/*
 * Abstract playlist adapter that works out the play state of each row and passes it to a subclass
 * through bindPlayState. It resolves the content type of PlaybackManager's current entity, and if
 * that is a service (1002) it finds the program in ProgramManager. From that program's events it
 * derives the row's time, title, on-air flags and a shared itemState code. Subclasses must
 * implement bindPlayState and can read itemState, which is set just before that call.
 */
package tv.miritia.csclient.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.account.SgDataCache;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.ProgramEntity;
import tv.miritia.csclient.utils.ProgramUtils;
import tv.miritia.csclient.utils.TimeUtils;

public abstract class PlayListAdapter extends BaseQuickAdapter<PlayListInfo, BaseViewHolder> {

    /**
     * State codes stored in itemState: live, replay and selected are used for service content, and
     * default is used for everything else.
     */
    protected final int typeLive = 100;
    protected final int typeReplay = 101;
    protected final int typeSelected = 102;
    protected final int typeDefault = 103;

    /**
     * Shared across rows and rewritten on each bind; it holds the current row's state only during
     * its bindPlayState call.
     */
    protected int itemState;

    private boolean editMode;

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    protected boolean isEditMode() {
        return editMode;
    }

    public PlayListAdapter(int layoutResId, List<PlayListInfo> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayListInfo item) {
        final int pos = helper.getLayoutPosition();
        View indicator = helper.getView(R.id.view_indicator);
        // The indicator is hidden on the first row and shown on every other row.
        indicator.setVisibility(pos == 0 ? View.INVISIBLE : View.VISIBLE);
        // A null entry is replaced by an empty PlayListInfo so the getters below can be called
        // without null checks.
        if (null == item) item = new PlayListInfo();
        String name = item.getName();
        // When the name is missing, a fixed default title is shown.
        helper.setText(R.id.tv_title, TextUtils.isEmpty(name) ? "节目" : name);

        boolean isLive = false, isPPM = false, isPlaying = false, isServiceType = false, isNowplaying;
        BaseEntity entity = PlaybackManager.getInstance().getCurrentEntity();
        // Type is 0 when no entity is playing, so the 1005 branch below only runs with a non-null
        // entity.
        int type = null == entity ? 0 : entity.getContentType();
        // type 1005 points to another entity; use the type of the referenced one
        if (type == 1005) {
            type = ProgramManager.getInstance().getContentType(entity.getIdRef());
            // When ProgramManager has no type for the referenced id, the entity's own fallback
            // content type is used.
            if (type == 0) type = entity.getSptContentType();
        }
        if (null != entity) {
            if (type == 1002) {
                isServiceType = true;
                ProgramEntity pe = ProgramManager.getInstance().getProgramEntity(entity.getIdRef());
                // The program is looked up by the entity's idRef first and then by its service id.
                if (null == pe) pe = ProgramManager.getInstance().getProgramEntity(entity.getServiceSgId());
                if (null != pe) {
                    if (ProgramManager.getInstance().isSpecialContentType(pe.getServiceCategory())) {
                        List<EventEntity> entityList = pe.getEventEntities();
                        if (null != entityList && entityList.size() > 0) {
                            // Special-category services map events to rows by position, so the
                            // event list must hold at least pos + 1 entries, or get throws
                            // IndexOutOfBoundsException.
                            EventEntity event = entityList.get(pos);
                            helper.setText(R.id.tv_time, TimeUtils.formatTimeRange(SgDataCache.getInstance().getStartTimeText(
                                    event.getPresentationWindows()), SgDataCache.getInstance().getFirstDuration(
                                    event.getPresentationWindows())));
                            helper.setText(R.id.tv_title, SgDataCache.getInstance().getAlternateNameById(item.getIdRef()));
                        }
                        isPPM = true;
                    } else {
                        List<EventEntity> entityList = pe.getEventEntities();
                        if (null != entityList && entityList.size() > 0) {
                            for (EventEntity event : entityList) {
                                // Only the event whose content id equals this row's idRef sets the
                                // row's time, title and isLive; if several match, the last one
                                // wins.
                                if (TextUtils.equals(event.getContentId(), item.getIdRef())) {
                                    helper.setText(R.id.tv_time, TimeUtils.formatTimeRange(SgDataCache.getInstance().getStartTimeText(
                                            event.getPresentationWindows()), SgDataCache.getInstance().getFirstDuration(
                                            event.getPresentationWindows())));
                                    helper.setText(R.id.tv_title, SgDataCache.getInstance().getNameById(item.getIdRef()));
                                    isLive = ProgramUtils.isInTimeRange(SgDataCache.getInstance().getStartTimeText(
                                            event.getPresentationWindows()),
                                            1000 * SgDataCache.getInstance().getFirstDuration(
                                                    event.getPresentationWindows()));
                                }
                                // isPlaying becomes true if any event of the service is within its
                                // time window now, and the guard keeps it true for the rest of the
                                // loop.
                                if (!isPlaying) {
                                    isPlaying = ProgramUtils.isInTimeRange(SgDataCache.getInstance().getStartTimeText(
                                            event.getPresentationWindows()),
                                            1000 * SgDataCache.getInstance().getFirstDuration(
                                                    event.getPresentationWindows()));
                                }
                            }
                        }
                    }
                }
            }

            isNowplaying = true;
            // A row is treated as now playing without asking PlaybackManager only when all three
            // hold: not in edit mode, the type is a service, and the player index equals this
            // row's position. For example, with player index 3, row 3 is marked directly and row 2
            // falls back to isCurrentPlaying.
            if (editMode || type != 1002 ||
                    PlaybackManager.getInstance().getPlayerIndex() != helper.getLayoutPosition()) {
                isNowplaying = PlaybackManager.getInstance().isCurrentPlaying(item);
            }

            if (isServiceType) {
                // For a service, edit mode takes priority (selected); otherwise the row is live if
                // any event is on air and replay if none is.
                itemState = isEditMode() ? typeSelected : isPlaying ? typeLive : typeReplay;
            } else {
                itemState = typeDefault;
            }

            // When there is no current entity this call is skipped, and itemState keeps the value
            // from the previous row.
            bindPlayState(isLive, isNowplaying, isPPM, isServiceType, helper);
        }
    }

    /**
     * set play state indicator
     *
     * @param isLive        the item's own event is on air now
     * @param isNowplaying  the item is the current one of the player
     * @param isPPM         the service has a special category
     * @param isServiceType the current entity is a service
     * @param helper        view holder
     */
    protected abstract void bindPlayState(boolean isLive, boolean isNowplaying, boolean isPPM, boolean isServiceType,
                                          BaseViewHolder helper);
}
