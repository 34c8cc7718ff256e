/*
 * Concrete BaseHtmlTextView. setHtmlText stores the markup, uses Jsoup to record each img tag's
 * width and height in mMap, then renders through HtmlTagHandler.fromHtml with this view as image
 * getter and tag handler. The map must be filled before rendering, because getDrawable reads it
 * while fromHtml runs. When a download completes, the stored HTML is rendered again so the cached
 * image appears.
 */
package com.cylaren.live.tablet.fzx.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cylaren.live.tablet.fzx.util.HtmlTagHandler;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 显示HTML的TextView封装
 */

public class HtmlTextView extends BaseHtmlTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HtmlTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 保存HTML并解析其中图片的宽高
     */
    private void getImageSource(String html) {
        this.html = html;
        // Cleared so sizes from earlier HTML do not apply; when a src repeats, the last tag's size
        // wins.
        mMap.clear();
        Document parse = Jsoup.parse(html);
        Elements elements = parse.getElementsByTag("img");
        for (Element e : elements) {
            String w = e.attr("width");
            String h = e.attr("height");
            String src = e.attr("src");
            // A width or height that is not a plain integer, such as "50px" or "100%", counts as
            // missing (0), so the image keeps its own size.
            if(w==null||!w.matches("\\d{1,9}")){
                w="0";
            }
            if(h==null||!h.matches("\\d{1,9}")){
                h="0";
            }
            // Nine digits always fit in an int, so Integer.valueOf cannot overflow here.
            mMap.put(src, new Point(Integer.valueOf(w), Integer.valueOf(h)));
        }

    }

    /**
     * 设置HTML文本
     */
    public void setHtmlText(String html) {
        getImageSource(html);
        setText(HtmlTagHandler.fromHtml(html, this, this), TextView.BufferType.SPANNABLE);
    }

    /**
     * 获取HTML文本
     */
    public String getHtmlText() {
        return html;
    }

    @Override
    protected void glideLoadImageSuccess() {
        // Renders the whole stored HTML again; mMap still matches it, so explicit sizes are kept.
        setText(HtmlTagHandler.fromHtml(html, this, this), TextView.BufferType.SPANNABLE);
    }
}
