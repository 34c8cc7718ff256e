/*
 * A composite title bar that inflates R.layout.titlebar into itself, binds its child views into a
 * TitleViewHolder, and configures them once from TitleBar styleable attributes during
 * construction. The title_type attribute picks the center area: a plain title, a search box, or a
 * tab strip. The tab_selectable attribute adds bold styling to whichever tab is selected. After
 * construction, the chained setters and getView work directly on the holder's views, so they can
 * change anything init set, including the default back-navigation handler on the left views.
 */
package com.cylaren.live.tablet.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Dimension;
import android.support.annotation.DrawableRes;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.cylaren.core.utils.ConvertUtils;
import com.cylaren.core.utils.KeyboardUtils;
import com.cylaren.live.tablet.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TitleBar extends RelativeLayout {

    /**
     * Set in init before any setter can run, so every public method relies on it being non-null.
     */
    private TitleViewHolder titleViewHolder;
    /**
     * Default left click handler; it stays null when show_left is false, so the left views then
     * get no listener from init.
     */
    private OnClickListener leftClickListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, since the shorter ones delegate with null attrs or a
        // zero style.
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        // Inflating with this TitleBar as root attaches the layout's views to it and returns the
        // TitleBar itself, which the holder then searches by id.
        View rootView = LayoutInflater.from(context).inflate(R.layout.titlebar, this);
        titleViewHolder = new TitleViewHolder(rootView);
        // Every attribute is read and the TypedArray recycled before any view is touched; with
        // null attrs each read returns its default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        int defColor = ResourcesCompat.getColor(getResources(), R.color.black, null);
        //获取属性
        String lText = ta.getString(R.styleable.TitleBar_left_text);
        int lTextColor = ta.getColor(R.styleable.TitleBar_left_text_color, defColor);
        int type = ta.getInt(R.styleable.TitleBar_title_type, TitleType.NORMAL);
        boolean selectable = ta.getBoolean(R.styleable.TitleBar_tab_selectable, false);
        float defTextSize = ConvertUtils.dp2px(context, 20);
        // getDimension returns pixels. The default is dp2px of 20, and each size passes through
        // px2dp before TextView.setTextSize, which reads its argument as sp. With no size
        // attribute, the value passed is px2dp(dp2px(20)).
        float lTextSize = ConvertUtils.px2dp(context, ta.getDimension(R.styleable.TitleBar_left_text_size, defTextSize));
        // The left image falls back to ic_back, while the right one falls back to 0, which the
        // code below treats as no image.
        int lRes = ta.getResourceId(R.styleable.TitleBar_left_image, R.mipmap.ic_back);

        String tText = ta.getString(R.styleable.TitleBar_title_text);
        int tTextColor = ta.getColor(R.styleable.TitleBar_title_text_color, defColor);
        float tTextSize = ConvertUtils.px2dp(context, ta.getDimension(R.styleable.TitleBar_title_text_size, defTextSize));

        String rText = ta.getString(R.styleable.TitleBar_right_text);
        int rTextColor = ta.getColor(R.styleable.TitleBar_right_text_color, defColor);
        float rTextSize = ConvertUtils.px2dp(context, ta.getDimension(R.styleable.TitleBar_right_text_size, defTextSize));
        int rRes = ta.getResourceId(R.styleable.TitleBar_right_image, 0);

        boolean isShowLeft = ta.getBoolean(R.styleable.TitleBar_show_left, true);
        boolean isShowRight = ta.getBoolean(R.styleable.TitleBar_show_right, true);
        ta.recycle();
        //设置属性
        if (!TextUtils.isEmpty(lText)) {
            titleViewHolder.tvLeft.setText(lText);
            titleViewHolder.tvLeft.setTextColor(lTextColor);
            titleViewHolder.tvLeft.setTextSize(lTextSize);
        }
        if (!TextUtils.isEmpty(tText)) {
            titleViewHolder.tvTitle.setText(tText);
            titleViewHolder.tvTitle.setTextColor(tTextColor);
            titleViewHolder.tvTitle.setTextSize(tTextSize);
        }
        if (!TextUtils.isEmpty(rText)) {
            titleViewHolder.tvRight.setText(rText);
            titleViewHolder.tvRight.setTextColor(rTextColor);
            titleViewHolder.tvRight.setTextSize(rTextSize);
        }
        if (isShowLeft) {
            titleViewHolder.ivLeft.setVisibility(VISIBLE);
            titleViewHolder.tvLeft.setVisibility(VISIBLE);
            // The handler casts context to Activity, so a TitleBar built from another kind of
            // context throws on click rather than here. It hides the soft keyboard before calling
            // onBackPressed.
            if (leftClickListener == null) {
                leftClickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput((Activity) context);
                        ((Activity) context).onBackPressed();
                    }
                };
            }
        } else {
            titleViewHolder.ivLeft.setVisibility(GONE);
            titleViewHolder.tvLeft.setVisibility(GONE);
        }

        // One flag controls both right views, and the right image is still set below even when
        // hidden.
        titleViewHolder.ivRight.setVisibility(isShowRight ? VISIBLE : GONE);
        titleViewHolder.tvRight.setVisibility(isShowRight ? VISIBLE : GONE);

        if (lRes != 0) {
            titleViewHolder.ivLeft.setImageResource(lRes);
        }

        if (rRes != 0) {
            titleViewHolder.ivRight.setImageResource(rRes);
        }

        // Any value other than SEARCH or TAB_TITLE, including NORMAL, takes the default branch.
        switch (type) {
            case TitleType.SEARCH:
                //如果是搜索类型
                titleViewHolder.llCenter.setVisibility(VISIBLE);
                titleViewHolder.ivSearch.setVisibility(VISIBLE);
                titleViewHolder.tabLayout.setVisibility(GONE);
                titleViewHolder.llCenter.setBackgroundResource(R.drawable.bg_title_search);
                break;
            case TitleType.TAB_TITLE:
                // This branch leaves ivSearch's visibility as the layout set it, since its center
                // container is hidden anyway.
                titleViewHolder.llCenter.setVisibility(GONE);
                titleViewHolder.tabLayout.setVisibility(VISIBLE);
                break;
            default:
                titleViewHolder.llCenter.setVisibility(VISIBLE);
                titleViewHolder.ivSearch.setVisibility(GONE);
                titleViewHolder.tabLayout.setVisibility(GONE);
                // Resource 0 removes the container's background, so a plain title shows no search
                // box styling.
                titleViewHolder.llCenter.setBackgroundResource(0);
                break;
        }
        // This runs after the visibility step, so with show_left false both left views get a null
        // listener.
        titleViewHolder.tvLeft.setOnClickListener(leftClickListener);
        titleViewHolder.ivLeft.setOnClickListener(leftClickListener);

        // Without tab_selectable no tab listener is installed here.
        if (!selectable) {
            return;
        }
        titleViewHolder.tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // A tab gets the layout_tab_text custom view the first time it is selected or
                // unselected. That layout must contain a TextView with id android.R.id.text1, or
                // the lookup below returns null and the next call throws.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.layout_tab_text);
                }
                TextView tabText = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                // The selected tab takes the strip's tab text colors and a bold face;
                // onTabUnselected restores only the face.
                tabText.setTextColor(titleViewHolder.tabLayout.getTabTextColors());
                tabText.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.layout_tab_text);
                }
                TextView tabText = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                tabText.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    /**
     * Only links the strip to the pager; it does not change visibility, so tabs show only when
     * title_type is TAB_TITLE.
     */
    public TitleBar setTabViewPager(ViewPager viewPager) {
        titleViewHolder.tabLayout.setupWithViewPager(viewPager);
        return this;
    }

    /**
     * Uses the same setter that init calls for the tab_selectable styling.
     */
    public TitleBar setTabSelectedListener(XTabLayout.OnTabSelectedListener listener) {
        titleViewHolder.tabLayout.setOnTabSelectedListener(listener);
        return this;
    }

    /**
     * Each setter returns this so calls can be chained, and each acts on its view even while that
     * view is hidden.
     */
    public TitleBar setLeftText(String text) {
        titleViewHolder.tvLeft.setText(text);
        return this;
    }

    public TitleBar setLeftTextColor(int color) {
        titleViewHolder.tvLeft.setTextColor(color);
        return this;
    }

    /**
     * TextView.setTextSize(float) reads the value as sp, unlike the pixel dimensions init reads
     * from attributes.
     */
    public TitleBar setLeftTextSize(@Dimension float size) {
        titleViewHolder.tvLeft.setTextSize(size);
        return this;
    }


    public TitleBar setTitleText(String text) {
        titleViewHolder.tvTitle.setText(text);
        return this;
    }

    public TitleBar setTitleTextColor(int color) {
        titleViewHolder.tvTitle.setTextColor(color);
        return this;
    }

    public TitleBar setTitleTextSize(@Dimension float size) {
        titleViewHolder.tvTitle.setTextSize(size);
        return this;
    }


    public TitleBar setRightText(String text) {
        titleViewHolder.tvRight.setText(text);
        return this;
    }

    public TitleBar setRightTextColor(int color) {
        titleViewHolder.tvRight.setTextColor(color);
        return this;
    }

    public TitleBar setRightTextSize(@Dimension float size) {
        titleViewHolder.tvRight.setTextSize(size);
        return this;
    }


    /**
     * Unlike init, no check for 0 is made before setting the image.
     */
    public TitleBar setLeftImg(@DrawableRes int res) {
        titleViewHolder.ivLeft.setImageResource(res);
        return this;
    }

    public TitleBar setRightImg(@DrawableRes int res) {
        titleViewHolder.ivRight.setImageResource(res);
        return this;
    }

    /**
     * 设置左文本和图标同时点击监听器
     *
     * @param listener 监听器
     */
    public TitleBar setLeftClickListener(OnClickListener listener) {
        // A view holds one click listener, so this replaces the default back handler init
        // installed on both left views.
        titleViewHolder.ivLeft.setOnClickListener(listener);
        titleViewHolder.tvLeft.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置右文本和图标同时点击监听器
     *
     * @param listener 监听器
     */
    public TitleBar setRightClickListener(OnClickListener listener) {
        titleViewHolder.ivRight.setOnClickListener(listener);
        titleViewHolder.tvRight.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置标题点击监听事件
     *
     * @param listener 监听器
     */
    public TitleBar setTitleClickListener(OnClickListener listener) {
        // Only the center container gets the listener, not tvTitle alone, and in TAB_TITLE mode
        // that container is hidden.
        titleViewHolder.llCenter.setOnClickListener(listener);
        return this;
    }

    /**
     * Maps five ids to their views. rl_center, tablayout, iv_search and any other id return null.
     */
    public View getView(int id) {
        switch (id) {
            case R.id.iv_left:
                return titleViewHolder.ivLeft;
            case R.id.iv_right:
                return titleViewHolder.ivRight;
            case R.id.tv_left:
                return titleViewHolder.tvLeft;
            case R.id.tv_title:
                return titleViewHolder.tvTitle;
            case R.id.tv_right:
                return titleViewHolder.tvRight;
            default:
                return null;
        }
    }

    /**
     * ButterKnife.bind fills these fields through TitleBar$TitleViewHolder_ViewBinding, which
     * throws if a view is missing from the layout. TitleBar discards the returned Unbinder, so
     * these fields are never cleared.
     */
    static class TitleViewHolder {
        @BindView(R.id.iv_left)
        ImageView ivLeft;
        @BindView(R.id.tv_left)
        TextView tvLeft;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_right)
        TextView tvRight;
        @BindView(R.id.iv_right)
        ImageView ivRight;
        @BindView(R.id.rl_center)
        RelativeLayout llCenter;
        @BindView(R.id.tablayout)
        XTabLayout tabLayout;
        @BindView(R.id.iv_search)
        ImageView ivSearch;

        TitleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @Retention(RetentionPolicy.SOURCE)
    private @interface Views {
    }

    /**
     * Values match the title_type enum in attrs.xml; changing them breaks existing XML that uses
     * these values.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface TitleType {
        int TAB_TITLE = 2;
        int SEARCH = 1;
        int NORMAL = 0;
    }
}
