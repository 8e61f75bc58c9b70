/*
 * Lets the user pick favourites in a three-column grid and delete the picked ones. initViews loads
 * the list, either all favourites or only those of the content type given in the intent, and
 * builds the edit-mode adapter over it. Item clicks flip one entry's selected flag, the top-right
 * button selects or clears all entries, and the bottom-right button deletes the selected entries
 * and reloads. After each change the bottom-right icon is recomputed from whether any entry is
 * selected.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.database.UserDataManager;
import tv.miritia.csclient.mvp.model.entity.sg.bean.FavouriteInfo;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.ui.adapter.FavouriteAdapter;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ToastUtil;
import tv.miritia.csclient.widget.view.GridSpacingItemDecoration;

public class EditFavouriteListActivity extends BaseActivity {

  @BindView(R.id.btn_top_left)
  Button btnTopLeft;
  @BindView(R.id.btn_top_right)
  Button btnTopRight;
  @BindView(R.id.btn_bottom_left)
  ImageButton btnBottomLeft;
  @BindView(R.id.img_bottom_right)
  ImageButton btnBottomRight;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  private List<FavouriteInfo> favourites;

  private FavouriteAdapter adapter;

  /**
   * Flipped by each select-all tap and never recomputed from single taps. For example, after the
   * user selects all and then clears one item, the next tap clears every item.
   */
  private boolean allSelected;

  private int contentType;

  /**
   * True when at least one entry is selected; false for a null or empty list.
   */
  private boolean hasSelection() {
    if (favourites != null && favourites.size() > 0) {
      for (FavouriteInfo favourite : favourites) {
        if (favourite.isSelected()) return true;
      }
    }
    return false;
  }

  /**
   * Collects the selected entries, deletes them through UserDataManager, then reloads the list
   * from AccountManager. With nothing selected it only shows a toast asking the user to choose
   * items.
   */
  private void deleteSelected() {
    if (favourites == null) return;
    List<FavouriteInfo> deleteItems = new ArrayList<>();
    for (FavouriteInfo favouriteInfo : favourites) {
      if (favouriteInfo.isSelected()) {
        deleteItems.add(favouriteInfo);
      }
    }
    if (deleteItems.size() > 0) {
      UserDataManager.getInstance(context).deleteFavourites(deleteItems);
      initManagers();
    } else {
      ToastUtil.showToast("请选择要删除的内容");
    }
  }

  private void toggleSelectAll() {
    if (favourites == null || favourites.size() == 0) return;
    allSelected = !allSelected;
    for (FavouriteInfo favourite : favourites) {
      favourite.setSelected(allSelected);
    }
    // Passing the same list back and notifying redraws every cell with the new flags.
    adapter.setNewData(favourites);
    adapter.notifyDataSetChanged();
    updateSelectAllIcon();
  }

  private void updateSelectAllIcon() {
    if (hasSelection()) {
      btnBottomRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_disabled));
    } else {
      btnBottomRight.setImageDrawable(
          ContextCompat.getDrawable(context, R.drawable.ic_check_default));
    }
  }

  @Override protected void initViews() {
    // An extra of 0, or no extra at all, means all favourites; any other value filters by that
    // type.
    contentType = getIntent().getIntExtra("ContentType", 0);
    if (contentType != 0) {
      favourites = AccountManager.getInstance().getFavouritesByType(contentType);
    } else {
      favourites = AccountManager.getInstance().getFavourites();
    }

    GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(mLayoutManager);

    // spacing between grid items
    int spanCount = mLayoutManager.getSpanCount();
    // A spacing of 8 dp, converted to pixels, is given to the decoration along with the span count
    // of 3.
    int spacing = DensityUtils.dp2px(context, 8);
    recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));

    // With no list the grid gets no adapter, and adapter stays null for the later methods.
    if (favourites == null) return;
    adapter = new FavouriteAdapter(R.layout.item_favourite, favourites);
    adapter.setEditMode(true);
    adapter.setHasStableIds(true);
    RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
    // Disabling change animations stops a cell that toggles selection from cross-fading.
    if (itemAnimator instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
    }
    adapter.setOnItemClickListener(new EditFavouriteItemListener(this));
    recyclerView.setAdapter(adapter);
  }

  /**
   * Needs the adapter from initViews, and reloads with the same content-type rule that initViews
   * uses.
   */
  public void initManagers() {
    if (contentType != 0) {
      favourites = AccountManager.getInstance().getFavouritesByType(contentType);
    } else {
      favourites = AccountManager.getInstance().getFavourites();
    }
    adapter.setNewData(favourites);
    adapter.notifyDataSetChanged();
  }

  @Override
  protected void initData() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.edit_fav_list_activity;
  }

  @Override
  protected ImageButton getHomeButton() {
    return null;
  }

  public void onItemClicked(View view, int position) {
    if (favourites != null) {
      favourites.get(position).setSelected(!favourites.get(position).isSelected());
      adapter.notifyItemRangeChanged(position, 1);
      updateSelectAllIcon();
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Runs after super.finish so the slide-out animation replaces the default transition.
    overridePendingTransition(R.anim.pop_right_out, R.anim.pop_right_in);
  }

  @OnClick({ R.id.btn_top_left, R.id.btn_top_right, R.id.img_bottom_right })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_top_left:
        finish();
        break;
      case R.id.btn_top_right:
        toggleSelectAll();
        break;
      case R.id.img_bottom_right:
        // The icon update runs after the reload, so it reflects the fresh list.
        deleteSelected();
        updateSelectAllIcon();
        break;
    }
  }
}
