/*
 * Shows a swipeable three-page welcome guide with a row of indicator dots and an enter button that
 * appears only on the last page. initData wires the enter button, then initPager builds one
 * full-screen ImageView per drawable in guideImageIds and hands them to GuidePagerAdapter, and
 * then initIndicators creates one dot per page. onPageSelected records the page, highlights the
 * matching dot and shows or hides the button.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;

public class WelcomeGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
   
    private ViewPager pager;
   
    private List<View> pageViews;
   
    private ImageView indicatorDot;
   
    /**
     * Holds one dot per page, indexed like pageViews. initIndicators fills it and onPageSelected
     * restyles it.
     */
    private ImageView[] indicatorDots;

    private ImageButton enterButton;

    private ViewGroup indicatorContainer;

    /**
     * Drawable ids of the guide pages in display order. Its length is the page count that
     * onPageSelected loops over and checks for the last page.
     */
    int[] guideImageIds;

    /**
     * Index of the page most recently reported by onPageSelected.
     */
    int currentPage;

    @Override
    protected int getLayoutId() {
        return R.layout.welcome_guide_activity;
    }

    @Override
    protected ImageButton getHomeButton() {
        return null;
    }

    @Override
    protected void initViews() {

    }


    /**
     * 绘制指示器
     */
    private void initIndicators() {
        indicatorContainer = (ViewGroup) findViewById(R.id.indicator_dots_container);
        // The dot array is sized from pageViews, so the dot count always equals the page count.
        indicatorDots = new ImageView[pageViews.size()];
        int size = pageViews.size();
        for (int i = 0; i < size; i++) {

            indicatorDot = new ImageView(this);
            // Dots are 20 by 20 pixels, and the margins are also in pixels, because
            // LinearLayout.LayoutParams and setMargins take raw pixel values.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.setMargins(15, 10, 0, 10);
            indicatorDot.setLayoutParams(layoutParams);
            indicatorDot.setPadding(30, 0, 30, 0);

            indicatorDots[i] = indicatorDot;
            // The first dot starts selected because the pager opens on page 0.
            if (i == 0) {
                indicatorDots[i].setBackgroundResource(R.drawable.bg_indicator_selected_shape);
            } else {
                indicatorDots[i].setBackgroundResource(R.drawable.bg_indicator_unselected_shape);
            }
            indicatorContainer.addView(indicatorDots[i]);
    }
       
    }




    /**
     * Serves the prebuilt page views directly. instantiateItem adds a view and returns that same
     * view as its key, so isViewFromObject is an identity check and destroyItem removes the view
     * again.
     */
    public class GuidePagerAdapter extends PagerAdapter {

        private List<View> pageViews;

        public GuidePagerAdapter(List<View> views) {
            pageViews = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));

        }

        @Override
        public int getCount() {
            // Reports zero pages when the adapter is built with a null list.
            if (pageViews != null) {
                return pageViews.size();
            }
            return 0;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
    @SuppressLint("ClickableViewAccessibility")
    private void initPager() {
        pager = (ViewPager) findViewById(R.id.guidePages);

        guideImageIds = new int[]{ R.drawable.guide_page_1,R.drawable.guide_page_2,R.drawable.guide_page_3};

        pageViews = new ArrayList<View>();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Each image is set as the view's background, so it is stretched to fill the full-screen
        // ImageView.
        for (int id : guideImageIds) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundResource(id);
            pageViews.add(imageView);
        }

        WelcomeGuideActivity.GuidePagerAdapter pagerAdapter = new WelcomeGuideActivity.GuidePagerAdapter(pageViews);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        // WelcomeGuideSwipeListener receives the pager's touch events, while this activity
        // receives page-change events.
        pager.setOnTouchListener(new WelcomeGuideSwipeListener(this));
    }

    @Override
    protected void initData() {
        enterButton = (ImageButton)findViewById(R.id.btn_finish_guide);
        enterButton.setOnClickListener(new WelcomeGuideStartListener(this));

        // Order matters here: initIndicators reads pageViews, which initPager creates, so swapping
        // these calls would hit a null list.
        initPager();
        initIndicators();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // 当前页指示器设为选中，其余设为未选中
        int size = guideImageIds.length;
        for (int i = 0; i < size; i++) {
            // Sets the selected dot on each pass and clears every other dot. For position 1, dot 1
            // ends selected while dots 0 and 2 end unselected.
            indicatorDots[position].setBackgroundResource(R.drawable.bg_indicator_selected_shape);
            if (position != i) {
                indicatorDots[i].setBackgroundResource(R.drawable.bg_indicator_unselected_shape);
            }
        }
        // Only the last index, 2 with three images, shows the enter button. Earlier pages hide it
        // with GONE.
        if (position == guideImageIds.length - 1) {
            enterButton.setVisibility(View.VISIBLE);
        } else {
            enterButton.setVisibility(View.GONE);
        }
    }


}
