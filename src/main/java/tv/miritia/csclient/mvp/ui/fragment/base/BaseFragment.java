/*
 * Base class for fragments hosted in MainActivity. It inflates the layout once and keeps the root
 * view, so later onCreateView calls reuse it. It binds views with ButterKnife, runs initData
 * before initViews, and then sets up an optional loading/empty controller and a presenter from
 * subclass hooks. On attach it casts the host activity to MainActivity, and each onCreateView
 * registers the fragment as the activity's host listener, which onDestroy clears. The top-right
 * button icon follows HostManager's mode flag and is refreshed on resume, refreshData and
 * handleIntent.
 */
package tv.miritia.csclient.mvp.ui.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.callback.MarkerView;
import tv.miritia.csclient.presenter.contract.BaseContract;
import tv.miritia.csclient.mvp.model.entity.sg.SgInfo;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.playlist.PlayListView;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.DeviceUtils;
import tv.miritia.csclient.widget.view.loading.VaryViewHelperController;

/**
 * Fragment基类
 */
public abstract class BaseFragment<T extends BaseContract> extends Fragment implements MarkerView, PlayListView {

    /** log tag*/
    public String logTag = getClass().getSimpleName() + " ";

    /** 视图根节点，被绑定. */
    protected View rootView;

    /** 主界面. */
    protected MainActivity mainActivity;

    /** 宿主界面(同 mainActivity)、Context 与日志 tag，供子类使用. */
    protected MainActivity hostActivity;
    /**
     * Set in onAttach from the attach argument, so it is null until the fragment is attached.
     */
    protected Context context;
    /**
     * Same runtime subclass name as logTag, but without the trailing space appended there.
     */
    protected String TAG = getClass().getSimpleName();

    /** 由 createPresenter() 创建的 presenter. */
    public T presenter;

    /** ButterKnife 绑定句柄. */
    private Unbinder unbinder;

    /** 加载/空数据视图切换控制器. */
    private VaryViewHelperController varyViewHelper;

    /**
     * 返回指定布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化UI
     */
    protected abstract void initViews();

    /**
     * 初始化事件
     */
    protected abstract void initData();

    /**
     * 返回用于切换加载/空数据状态的视图
     */
    protected View getLoadingView() {
        // The default null means no loading controller is created, and restoreViewState and
        // showEmptyView then throw IllegalStateException.
        return null;
    }

    /**
     * 创建presenter
     */
    protected T createPresenter() {
        // The default null leaves presenter null; subclasses that need a presenter return it here.
        return null;
    }

    /**
     * 标题栏上随模式切换图标的按钮
     */
    protected abstract ImageButton getTopRightButton();

    /**
     * The view last highlighted by setSelectedView; it is reset to the unselected style on the
     * next selection.
     */
    private View selectedView; // 选中导航菜单

    /**
     * The view last passed to setSelectedTextView; when another view is selected it gets the
     * normal text colour and a transparent background back.
     */
    private View selectedTextView; // 选中导航菜单文本颜色

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is never cleared, so inflation, binding and both init hooks run only on the
        // first call, even after the view is destroyed and recreated.
        if (null == rootView) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);

            // Views are already bound here, so initData and the following initViews can both use
            // bound fields.
            initData();

            initViews();

            // The controller is built only on first inflation, so a loading view that appears
            // later is never wrapped.
            if (null != getLoadingView()) {
                varyViewHelper = new VaryViewHelperController(getLoadingView()); // 填入实际view
            }

            // A null result leaves presenter unassigned.
            if (null != createPresenter()) { // 如果presenter不为空
                presenter = createPresenter();
            }

        } else { // 布局已加载，再onCreateView调用会重复代码
            // On reuse the cached root may still be attached to the previous container, and
            // ViewGroup throws when a child that already has a parent is added again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on every view creation and relies on mainActivity having been set in onAttach.
        mainActivity.setHostListener(this);
        return rootView;
    }

    @Override
    public void refreshData() {
       // Re-reads the mode flag from HostManager and redraws the top-right icon.
       updateButtonIcon(HostManager.getInstance().isModeValid());
    }

    /**
     * 根据设备与模式状态更新按钮图标
     */
    protected void updateButtonIcon(boolean front) {
        // Subclasses without a top-right button return null, and the update is skipped.
        ImageButton buttonBack = getTopRightButton();
        if (null == buttonBack) {
            return;
        }
        // Small drawables are used when ActivityUtils selects alternate icons, regular ones
        // otherwise. An unsupported device always shows the off icon, whatever front is. Example:
        // supported device, front true, alternate icons gives ic_switch_on_small.
        if (ActivityUtils.useAlternateIcons()) {
            if (DeviceUtils.isModeSupported(MiritiaApplication.context)) {
                buttonBack.setImageResource(front ? R.drawable.ic_switch_on_small : R.drawable.ic_switch_off_small);
            } else {
                buttonBack.setImageResource(R.drawable.ic_switch_off_small);
            }
        } else {
            if (DeviceUtils.isModeSupported(MiritiaApplication.context)) {
                buttonBack.setImageResource(front ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
            } else {
                buttonBack.setImageResource(R.drawable.ic_switch_off);
            }
        }
    }

    /**
     * 恢复原始视图
     */
    public void restoreViewState() {
        // Throws rather than ignoring the call when getLoadingView returned null at first
        // inflation.
        if (varyViewHelper != null) {
            varyViewHelper.restore();
        } else {
            throw new IllegalStateException("no ViewHelperController");
        }
    }

    /**
     * 展示空数据EmptyView
     */
    public void showEmptyView(String msg, String sub) {
        // msg and sub go straight to the controller's empty state; the same IllegalStateException
        // is thrown when no controller exists.
        if (varyViewHelper != null) {
            varyViewHelper.showEmpty(msg, sub);
        } else {
            throw new IllegalStateException("no ViewHelperController");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if any other activity hosts the fragment; onCreateView needs
        // mainActivity to register the host listener.
        mainActivity = (MainActivity) this.getActivity();
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(logTag + "onCreate: -----------" + this, new Object[0]);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(logTag + "onResume: -----------" + this, new Object[0]);
        // Refreshing on every resume keeps the icon in step with mode changes made while the
        // fragment was not visible.
        updateButtonIcon(HostManager.getInstance().isModeValid());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(logTag + "onPause: ------------" + this, new Object[0]);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(logTag + "onStop: -------------" + this, new Object[0]);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(logTag + "onDestroyView: -----------" + this, new Object[0]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding is done in onDestroy rather than onDestroyView because the cached rootView
        // outlives view destruction.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Clears the listener set in onCreateView; mainActivity is null only if the fragment was
        // never attached.
        if (null != mainActivity) {
            mainActivity.setHostListener(null);
        }
        Logger.d(logTag + "onDestroy: ------------" + this, new Object[0]);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.d(logTag + "onDetach: -----------" + this, new Object[0]);
    }

    /**
     * 出栈
     */
    public void goBack() {
        // Requires the fragment to be attached, since getActivity() is dereferenced. With an empty
        // back stack nothing happens.
        FragmentManager fragmentManager = this.getActivity().getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                // The first BaseFragment-type entry found pops exactly one entry and ends the
                // method.
                if (fragment instanceof BaseListFragment || fragment instanceof BaseFragment) {
                    fragment.getFragmentManager().popBackStack();
                    return;
                }
            }
            // Reached only when no listed fragment matched; a null name with
            // POP_BACK_STACK_INCLUSIVE pops the whole back stack.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * leftmenu选中效果
     */
    public void setSelectedView(View v) {
        // The previous selection is cast to TextView without a check, then reset to white text,
        // 0.6 alpha and no background.
        if (selectedView != null) {
            TextView textView = (TextView) selectedView;
            textView.setTextColor(Color.WHITE);
            selectedView.setAlpha(0.6f);
            selectedView.setBackgroundResource(0);
        }

        // A null v only restyles the previous item, which stays stored as selectedView.
        if (null != v) {

            v.setAlpha(1f);
            TextView textView = (TextView) v;
            textView.setTextColor(this.getActivity().getResources().getColor(R.color.menu_text_selected));
            v.setBackgroundResource(R.drawable.bg_menu_selected);

            selectedView = v; // 保存当前选中的item
        }
    }

    /**
     * leftmenu选中效果
     */
    public void setSelectedTextView(View v) {
        // Unlike setSelectedView, this method checks the type, so views that are not TextViews are
        // stored without being restyled.
        if (null != selectedTextView && selectedTextView instanceof TextView) { // 切换前
            TextView textView = (TextView) selectedTextView;
            textView.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.menu_text_normal));
            selectedTextView.setBackgroundColor(Color.TRANSPARENT);
        }

        if (null != v) {
            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                textView.setTextColor(Color.WHITE);
                v.setBackgroundColor(ContextCompat.getColor(this.getActivity(), R.color.menu_bg_selected));
            }
            // Stored even when it is not a TextView; the next call checks its type before
            // resetting it.
            selectedTextView = v;
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        updateButtonIcon(HostManager.getInstance().isModeValid());
    }

    /**
     * A null editText is ignored, but context must not be null because it is dereferenced for the
     * input service.
     */
    public void hideKeyboard(final Context context, final EditText editText) {
        if (null == editText) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The empty bodies here and below are defaults that subclasses override as needed.
     */
    @Override
    public void showSgInfo(SgInfo sgInfo) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
