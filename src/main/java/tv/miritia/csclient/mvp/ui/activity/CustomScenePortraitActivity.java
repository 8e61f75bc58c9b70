/*
 * Builds and plays a custom scene. The user picks one of four duration tiles and at least one tag
 * from a three-column grid, then confirms. submitScene registers this activity as the listener and
 * asks AccountManager to create the scene; onSceneInfo turns the reply into a SceneEntity and
 * plays it, asking for confirmation first on a mobile network unless the check is skipped. A
 * four-column grid shows up to four scenes, taken from favourites of type 1001 followed by
 * featured scenes. The grid is rebuilt in onResume and redrawn when playback starts or pauses.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.PlaybackManager;
import tv.miritia.csclient.playback.playlist.SceneDataHolder;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.ui.adapter.SceneFourColumnAdapter;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.SceneEventEntity;
import tv.miritia.csclient.mvp.model.entity.account.TagInfo;
import tv.miritia.csclient.mvp.model.entity.network.SceneCreatePost;
import tv.miritia.csclient.mvp.model.entity.network.SceneInfoResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.FavouriteInfo;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.DeviceUtils;
import tv.miritia.csclient.utils.ToastUtil;
import tv.miritia.csclient.widget.view.GridSpacingItemDecoration;

public class CustomScenePortraitActivity extends BaseActivity implements AccountManager.SceneInfoListener {
  @BindView(R.id.btn_top_left)
  ImageButton btnTopLeft;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.btn_top_right)
  ImageButton btnTopRight;
  @BindView(R.id.view_line)
  View viewLine;
  @BindView(R.id.tv_top_right)
  TextView tvTopRight;
  @BindView(R.id.fl_time_1)
  FrameLayout flTime1;
  @BindView(R.id.fl_time_2)
  FrameLayout flTime2;
  @BindView(R.id.fl_time_3)
  FrameLayout flTime3;
  @BindView(R.id.fl_time_4)
  FrameLayout flTime4;
  @BindView(R.id.iv_tip)
  ImageView ivTip;
  @BindView(R.id.tv_tip)
  TextView tvTip;
  @BindView(R.id.tv_tip_desc)
  TextView tvTipDesc;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.rv_tag_list)
  RecyclerView rvTagList;
  @BindView(R.id.tv_time1)
  TextView tvTime1;
  @BindView(R.id.tv_time2)
  TextView tvTime2;
  @BindView(R.id.tv_time3)
  TextView tvTime3;
  @BindView(R.id.tv_time4)
  TextView tvTime4;
  @BindView(R.id.ll_content)
  LinearLayout llContent;
  @BindView(R.id.ll_tips)
  LinearLayout llTips;
  @BindView(R.id.ll_confirm)
  LinearLayout llConfirm;
  @BindView(R.id.btn_confirm)
  Button btnConfirm;

  private AccountManager sceneManager;
  private SceneFourColumnAdapter sceneAdapter;
  /**
   * Replaced with a new list by each loadScenes call, so the adapter must be given the new list
   * afterwards, as onResume does.
   */
  List<SceneEntity> scenes;

  /**
   * All tags from SceneDataHolder; visibleTags is the page of up to six of them that backs the tag
   * adapter.
   */
  private List<TagInfo> allTags = new ArrayList<>();
  ArrayList<TagInfo> visibleTags = new ArrayList<>();
  /**
   * Tags that submitScene sends, and that TagAdapter.convert checks when marking a tag as
   * selected.
   */
  ArrayList<TagInfo> selectedTags = new ArrayList<>();
  TagAdapter tagAdapter;
  /**
   * Index of the first tag on the page; at 0 the page covers tags 0 to 5.
   */
  private int tagPageStart = 0;
  /**
   * Must be non-null before selectTimeView runs, which is why initData sets it to flTime2 first.
   */
  private View selectedTimeView;
  /**
   * Duration in seconds; 30*60 = 1800, which matches the flTime2 tile selected by default.
   */
  private int duration = 30*60;
  private String sceneName="30分钟音乐";
  @Override
  protected int getLayoutId() {
    return R.layout.activity_cc_scene_portrait;
  }

  @Override
  protected ImageButton getHomeButton() {
    return this.btnTopRight;
  }

  @Override
  protected void initViews() {
    sceneManager = AccountManager.getInstance();
    allTags = SceneDataHolder.getInstance().getTags();
    // With no tags, the tips panel replaces the content; tapping tv_tip re-reads the tags later.
    if (allTags == null || allTags.size() == 0) {
      llTips.setVisibility(View.VISIBLE);
      llContent.setVisibility(View.GONE);
    } else {
      llTips.setVisibility(View.GONE);
      llContent.setVisibility(View.VISIBLE);
    }
    // Fills visibleTags before the adapter is created, because the adapter is handed that list
    // itself.
    loadTagPage();
    for (int i = 0; i < visibleTags.size(); i++) {
      visibleTags.get(i).setSelected(false);
    }
    rvTagList.setHasFixedSize(true);
    rvTagList.setLayoutManager(new GridLayoutManager(context, 3));
    tagAdapter = new TagAdapter(R.layout.item_tag_category_1, visibleTags);
    rvTagList.setAdapter(tagAdapter);
    tagAdapter.setOnItemClickListener(new TagItemClickListener(this));

    // Must run before the scene adapter is built, because `scenes` is passed to it.
    loadScenes();

    GridLayoutManager manager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(manager);
    int spanCount = manager.getSpanCount();
    int spacing = DensityUtils.dpToPx(MiritiaApplication.context, 8);
    recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));
    sceneAdapter = new SceneFourColumnAdapter(R.layout.item_scene_four_column, scenes);
    recyclerView.setAdapter(sceneAdapter);
    sceneAdapter.setOnItemClickListener(new SceneItemClickListener(this));
  }

  @Override
  protected void initData() {
    btnTopRight.setVisibility(View.GONE);
    tvTitle.setText("我的电台");
    // selectedTimeView and the argument are the same view here, so selectTimeView leaves flTime2
    // selected and scaled to 1.25.
    selectedTimeView=flTime2;
    selectTimeView(selectedTimeView);
    ivTip.setImageResource(R.drawable.ic_notice);
    tvTipDesc.setVisibility(View.GONE);
    SpannableString tipSpan = new SpannableString(MiritiaApplication.context.getString(R.string.cs_music_notice));
    // Colours characters 14 to 15 of the notice; SpannableString.setSpan throws if the string is
    // shorter than 16 characters.
    tipSpan.setSpan(new ForegroundColorSpan(
            ContextCompat.getColor(MiritiaApplication.context, R.color.colorAccent)), 14, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    tvTip.setText(tipSpan);
  }

  /**
   * Copies at most six tags starting at tagPageStart; for example, with 10 tags and start 0,
   * indices 0 to 5 are copied. With no tags, it returns and visibleTags is left as it was.
   */
  private void loadTagPage() {
    if (allTags == null || allTags.size() == 0) {
      return;
    }
    visibleTags.clear();
    // a page holds up to six tags
    for (int i = tagPageStart; i < tagPageStart + 6 && i < allTags.size(); i++) {
      visibleTags.add(allTags.get(i));
    }
  }
  @Override
  public void onSceneInfoError(String s) {
    ToastUtil.showToast("场景创建失败");
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Rebuilding `scenes` produces a new list, so setNewData is needed to point the adapter at it.
    loadScenes();
    sceneAdapter.setNewData(scenes);
    refreshScenes();
  }

  @OnClick({R.id.btn_top_left, R.id.btn_top_right, R.id.fl_time_1, R.id.fl_time_2, R.id.fl_time_3, R.id.fl_time_4, R.id.ll_confirm, R.id.btn_confirm, R.id.tv_tip})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_top_left:
        finish();
        break;
      case R.id.btn_top_right:
        ActivityUtils.goHome(context);
        break;
      case R.id.fl_time_1:
        selectTimeView(flTime1);
        duration=15 * 60;
        sceneName="15分钟节目";
        break;
      case R.id.fl_time_2:
        selectTimeView(flTime2);
        duration=30 * 60;
        sceneName="30分钟节目";
        break;
      case R.id.fl_time_3:
        selectTimeView(flTime3);
        duration=60 * 60;
        sceneName="60分钟节目";
        break;
      case R.id.fl_time_4:
        selectTimeView(flTime4);
        duration=90 * 60;
        sceneName="90分钟节目";
        break;
      case R.id.ll_confirm:
      case R.id.btn_confirm:
        // Submits directly when the network check is skipped or the device is not on mobile data;
        // otherwise the confirm dialog's listener decides.
        if (PlaybackManager.getInstance().isSkipNetworkCheck() || !DeviceUtils.isMobileNetwork(context)) {
          submitScene();
        } else {
          ActivityUtils.getInstance().showConfirmDialog(new ScenePortraitActionListener(this));
        }
        break;
      case R.id.tv_tip:
        // Re-reads the tags and switches between the tips and content panels to match the result.
        allTags = SceneDataHolder.getInstance().getTags();
        if (allTags == null || allTags.size() == 0) {
          llTips.setVisibility(View.VISIBLE);
          llContent.setVisibility(View.GONE);
          break;
        }else {
          llContent.setVisibility(View.VISIBLE);
          llTips.setVisibility(View.GONE);
        }
        if (tagAdapter != null) {
          loadTagPage();

          // The adapter receives the full allTags list, not the six-tag page that loadTagPage just
          // built.
          tagAdapter.setNewData(allTags);
          tagAdapter.notifyDataSetChanged();
        }
        break;
    }
  }

  /**
   * Refuses to submit with no tags selected; the listener is set before createScene so that
   * onSceneInfo or onSceneInfoError is called back here.
   */
  final void submitScene() {
    SceneCreatePost input = new SceneCreatePost();
    input.setDuration(duration);
    input.setName(sceneName);
    List<Integer> tags = new ArrayList<>();
    if (selectedTags.size() == 0) {
      ToastUtil.showToast(MiritiaApplication.context.getString(R.string.cs_select_at_least_one_tag));
      return;
    }
    for (int i = 0; i < selectedTags.size(); i++) {
      // Only tag ids are sent, in selection order.
      tags.add(selectedTags.get(i).getTagId());
    }
    input.setContentTagArr(tags);
    sceneManager.setSceneInfoListener(this);
    sceneManager.createScene(input);
  }

  /**
   * Resets the previous tile's selection and scale before updating the reference; the newly
   * selected tile is scaled to 1.25.
   */
  private void selectTimeView(View view) {
    selectedTimeView.setSelected(false);
    view.setSelected(true);
    selectedTimeView.setScaleX(1.0f);
    selectedTimeView.setScaleY(1.0f);
    view.setScaleX(1.25f);
    view.setScaleY(1.25f);
    selectedTimeView = view;
  }

  private void loadScenes() {
    scenes = new ArrayList<>();
    List<SceneEntity> temp = new ArrayList<>();
    // Favourites come first, with each one's content type set to 1001 and marked as just created.
    List<FavouriteInfo> favouriteInfos = AccountManager.getInstance().getFavouritesByType(1001);
    for (FavouriteInfo info : favouriteInfos) {
      SceneEntity scene = new SceneEntity();
      scene.setName(info.getTitle());
      scene.setDuration(info.getDuration());
      scene.setSceneIconUrl(info.getIconUri());
      scene.setSceneId(info.getSceneId());
      scene.setSceneType(info.getSceneType());
      scene.setContentType(1001);
      scene.setSceneJustCreate(true);
      temp.add(scene);
    }

    List<SceneEntity> featuredScenes = SceneDataHolder.getInstance().getFeaturedScenes();
    if (featuredScenes != null) {
      temp.addAll(featuredScenes);
    }
    int featuredSize = temp.size();
    // Caps the list at four; for example, 3 favourites plus 5 featured scenes gives 8, so the 3
    // favourites and the first featured scene are kept.
    if (featuredSize > 0 && featuredSize > 4) {
      for (int i = 0; i < 4; i++) {
        scenes.add(temp.get(i));
      }
    } else {
      scenes.addAll(temp);
    }
  }

  /**
   * Builds the scene to play from the server reply, then plays it and closes the screen, or defers
   * to the confirm dialog on mobile data.
   */
  @Override
  public void onSceneInfo(SceneInfoResponse response) {
    Log.e(logTag, "sceneDidCreate: SceneInfoResponse=" + response);
    SceneEntity sceneEntity = new SceneEntity();
    sceneEntity.setName(response.getName());
    sceneEntity.setDuration(response.getDuration());
    sceneEntity.setSceneIconUrl(response.getIconUrl());
    sceneEntity.setSceneId(response.getSceneId());
    sceneEntity.setSceneType(200);
    sceneEntity.setContentType(1001);
    sceneEntity.setSptContentType(3);
    sceneEntity.setSceneJustCreate(true);
    if (PlaybackManager.getInstance().isSkipNetworkCheck() || !DeviceUtils.isMobileNetwork(context)) {
      PlaybackManager.getInstance().playWithList(sceneEntity, null, null, false);
      finish();
    } else {
      ActivityUtils.getInstance().showConfirmDialog(new ScenePortraitConfirmListener(this, sceneEntity));
    }

  }

  @Override
  public void onSceneEvents(List<SceneEventEntity> list) {
    super.onSceneEvents(list);
  }

  /**
   * Playback state changes redraw the scene grid.
   */
  @Override
  public void onPaused() {
    super.onPaused();
    refreshScenes();
  }

  @Override
  public void onStarted() {
    super.onStarted();
    refreshScenes();
  }

  private void refreshScenes() {
    if (sceneAdapter != null) {
      sceneAdapter.notifyDataSetChanged();
    }
  }

  /**
   * A tag is drawn as selected only when its own flag is set and it is also in selectedTags.
   */
  public class TagAdapter extends BaseQuickAdapter<TagInfo, BaseViewHolder> {
    public TagAdapter(int layoutResId, List<TagInfo> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagInfo item) {
      helper.setText(R.id.tv_tag_name, item.getName());
      TextView tag_name = helper.getView(R.id.tv_tag_name);
      if (item.isSelected() && selectedTags.contains(item)) {
        tag_name.setSelected(true);
      } else {
        tag_name.setSelected(false);
      }
    }
  }
}
