/*
 * Abstract TextView that renders HTML through HtmlTagHandler, acting as both its image getter and
 * its tag handler. getDrawable decodes inline base64 PNG sources directly. Other sources are
 * looked up first in ImageManager's memory cache and then in an external-cache file. If neither
 * has the image, Glide downloads it, getDrawable returns null, and glideLoadImageSuccess later
 * lets the subclass render again. Image size comes from mMap or from the bitmap as adjusted by
 * resetDrawableBounds. Closing input tags become placeholder text, and ClickableImage spans
 * forward clicks to the registered listener.
 */
package com.cylaren.live.tablet.fzx.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cylaren.live.tablet.fzx.util.Dp2Px;
import com.cylaren.live.tablet.fzx.util.FileUtil;
import com.cylaren.live.tablet.fzx.util.HtmlTagHandler;
import com.cylaren.live.tablet.fzx.util.ImageManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.xml.sax.Attributes;

/**
 * 显示HTML的TextView封装
 */

public abstract class BaseHtmlTextView extends TextView implements HtmlTagHandler.ImageGetter, HtmlTagHandler.TagHandler {


    /**
     * Appended at every closing input tag, so each input element appears as this literal text in
     * the rendered string.
     */
    protected static final String DEFAULT_TAG = "<input>";
    protected static final String BLANK_CELL_STR = "      ";
    protected String html;
    /**
     * Explicit width and height per img source; a point with a zero side makes resetDrawableBounds
     * size the image from its bitmap instead.
     */
    protected HashMap<String, Point> mMap = new HashMap<>();
    protected ArrayList<String> mInputImageList = new ArrayList<>();
    protected float mMaxImageHeight;
    protected ImageClickListener mListener;

    public BaseHtmlTextView(Context context) {
        super(context);
        init();
    }

    public BaseHtmlTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseHtmlTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseHtmlTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * 初始化
     */
    private void init() {

        // Every constructor calls this: images listed in mInputImageList are scaled to 32 dp in
        // pixels, and each line gets 12 px of extra spacing with multiplier 1.
        mMaxImageHeight = Dp2Px.convert(getContext(), 32);
        setLineSpacing(12, 1);
    }

    @Override
    public Drawable getDrawable(String source) {
        if (source == null) {
            return null;
        }
        if (source.startsWith("data:image/png;base64,")) {
            //base64位对文字占位图片处理
            byte[] decode = Base64.decode(source.split("data:image/png;base64,")[1], Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            BitmapDrawable d = new BitmapDrawable(bitmap);
            resetDrawableBounds(null, d, bitmap, source);
            return d;
        }
        final String fileName = getFileName(source);
        // The file is named after the URL's last path segment, so two URLs ending in the same
        // segment share one cache file and one memory-cache entry.
        final File cacheFile = new File(getContext().getExternalCacheDir(), fileName);
        Bitmap bitmap = ImageManager.getInstance().getCache(cacheFile.getAbsolutePath());
        if (bitmap != null) {
            BitmapDrawable d = new BitmapDrawable(bitmap);
            resetDrawableBounds(mMap.get(source), d, bitmap, source);
            return d;
        } else if (cacheFile.exists()) {
            // The file exists but is not in memory: decode it, keep its bitmap in the memory cache
            // and return it; a decode failure yields null.
            Drawable d1 = Drawable.createFromPath(cacheFile.getAbsolutePath());
            if (d1 == null) return null;
            bitmap = ((BitmapDrawable) d1).getBitmap();
            ImageManager.getInstance().addCache(cacheFile.getAbsolutePath(), bitmap);
            resetDrawableBounds(mMap.get(source), d1, bitmap, source);
            return d1;
        } else {
            // Downloads asynchronously while null is returned now. On arrival the file is copied
            // to cacheFile and decoded into the memory cache, then the subclass renders again and
            // the first cache branch hits. If the copy throws an IOException, that re-render is
            // skipped.
            Glide.with(getContext()).load(source).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                    try {
                        FileUtil.copyFile(resource.getAbsolutePath(), cacheFile.getAbsolutePath());
                        ImageManager.getInstance().addCache(cacheFile.getAbsolutePath(), BitmapFactory.decodeFile(cacheFile.getAbsolutePath()));
                        glideLoadImageSuccess();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return null;
    }

    /**
     * 根据不同的类型重新设置宽高
     */
    private void resetDrawableBounds(Point xy, Drawable d, Bitmap bitmap, String source) {
        if (xy != null && xy.x > 0 && xy.y > 0) {
            d.setBounds(0, 0, xy.x, xy.y);
        } else {
            int width=bitmap.getWidth();
            int height=bitmap.getHeight();
            if (mInputImageList.contains(source)) {
                // Keeps the aspect ratio at height mMaxImageHeight: a 100×50 bitmap with a 64 px
                // limit becomes 128×64.
                float ratio = mMaxImageHeight / height;
                width = (int) (width * ratio);
                height = (int) (height * ratio);
            }else{
                // Images with either side at most 50 px are doubled: 40×80 becomes 80×160.
                if(width <= 50 || height <= 50){
                    width=width*2;
                    height=height*2;
                }
            }
            // The top starts at 10 and the bottom adds 10, so the image moves down by 10 px
            // without changing its height.
            d.setBounds(0, 10, width, height + 10);
        }
    }

    /**
     * 获取图片的名称
     */
    protected String getFileName(String url) {
        // String.split drops trailing empty strings, so a URL ending in '/' returns the segment
        // before it, and a URL without '/' is returned whole, query string included.
        String[] urls = url.split("/");
        return urls[urls.length - 1];
    }


    protected abstract void glideLoadImageSuccess();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, @Nullable Attributes attributes) {
        switch (tag.toLowerCase(Locale.getDefault())) {
            case "input":
                handleInput(opening, tag, output, attributes);
                break;
            default:
                break;
        }
    }

    private void handleInput(boolean opening, String tag, Editable output, Attributes attributes) {
        if (!opening) {
            output.append(DEFAULT_TAG);
        }
    }

    /**
     * 设置HTML中的可点击的图片
     */
    protected class ClickableImage extends ClickableSpan {
        private String url;

        public ClickableImage(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // With no listener registered, the click is ignored.
            if (mListener != null) {
                mListener.clickImage(url);
            }
        }


    }

    public interface ImageClickListener {
        void clickImage(String url);
    }

    public void setListener(ImageClickListener listener) {
        mListener = listener;
    }
}
