/*
 * Shows featured scenes in a three-column grid and starts playback when a scene is tapped.
 * initViews sets up the header, creates and starts a SceneListPresenter, and takes the list from
 * SceneDataHolder. It builds a SceneThreeColumnAdapter over that list with an empty view and hands
 * item clicks to SceneItemClickListener. initData hides the tab strip. The header's back and menu
 * buttons call goBack and ActivityUtils.openMenu.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.presenter.SceneListPresenter;
import tv.miritia.csclient.ui.adapter.SceneThreeColumnAdapter;
import tv.miritia.csclient.callback.SceneView;
import tv.miritia.csclient.playback.playlist.SceneDataHolder;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.network.SceneResponse;
import tv.miritia.csclient.mvp.model.module.SceneListModuleImpl;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseFragment;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.widget.view.GridSpacingItemDecoration;

/**
 * 场景推荐
 */
public class SceneFragment extends BaseFragment<SceneListPresenter> implements
        SceneView {

    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;

    @BindView(R.id.tv_manager)
    TextView tvManager;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.ll_tab)
    LinearLayout llTab;

    /**
     * Bound to fl_tab; initData hides it, so the tab strip never shows on this screen.
     */
    @BindView(R.id.fl_tab)
    LinearLayout rlTab;

    @BindView(R.id.hsv_tab)
    HorizontalScrollView hsvTab;

    /**
     * Created on each initViews call, with no null check, unlike MineFragment's presenter.
     */
    private SceneListPresenter presenter;

    /**
     * The same list object is given to the adapter, so changes made to it must be followed by an
     * adapter notify to show.
     */
    List<SceneEntity> sceneList;
    private SceneThreeColumnAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scene;
    }

    @Override
    protected ImageButton getTopRightButton() {
        return btnTopRight;
    }

    /**
     * Builds the placeholder the adapter shows while its list is empty: the poster-empty text and
     * icon. It writes to adapter, so it must run after the adapter is constructed.
     */
    private void addEmptyView() {
        View emptyView = LayoutInflater.from(getActivity())
                .inflate(R.layout.view_empty_list, null);
        TextView tvEmptyTip = emptyView.findViewById(R.id.tv_empty_tip);
        TextView tvEmptyMessage = emptyView.findViewById(R.id.tv_empty_message);
        ImageView ivEmptyResource = emptyView.findViewById(R.id.iv_empty_resource);

        tvEmptyMessage.setVisibility(View.VISIBLE);
        tvEmptyTip.setVisibility(View.VISIBLE);
        tvEmptyTip.setText(getString(R.string.poster_empty));
        ivEmptyResource.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                R.mipmap.icon_empty_poster));

        adapter.setEmptyView(emptyView);
    }

    @Override
    protected void initViews() {
        btnTopLeft.setVisibility(View.VISIBLE);
        btnTopRight.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("场景推荐");

        presenter = new SceneListPresenter(this, new SceneListModuleImpl());
        presenter.start();
        
        // Read once here; the list is not replaced from the presenter's response on this screen.
        sceneList = SceneDataHolder.getInstance().getFeaturedScenes();

        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        //设置item间隔，无头无尾模式
        int spanCount = gridLayoutManager.getSpanCount();
        // Eight dp converted to pixels for the current screen by DensityUtils.
        int spacing = DensityUtils.dp2px(MiritiaApplication.context, 8.0F);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                spacing, false));

        // Each row uses item_scene_list and is filled from sceneList.
        adapter = new SceneThreeColumnAdapter(R.layout.item_scene_list, sceneList);

        //空数据显示
        addEmptyView();

        // The adapter is attached only after its empty view is set up, so the first layout already
        // has the placeholder.
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SceneItemClickListener(this));
    }

    @Override
    protected void initData() {
        //隐藏tab条
        rlTab.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_top_left, R.id.btn_top_right, R.id.tv_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
                goBack();
                break;

            case R.id.btn_top_right:
                ActivityUtils.openMenu(getActivity());
                break;

            case R.id.tv_manager:
                break;
        }
    }

    @Override
    public void getSceneListSuccess(SceneResponse sceneResponse) {

    }

    @Override
    public void getSceneListFailed(String message) {

    }
}
