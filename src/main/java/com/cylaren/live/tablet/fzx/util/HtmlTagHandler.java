/*
 * Turns an HTML string into styled text with Android's Html.fromHtml, handing image sources and
 * tags Html does not know to caller-supplied callbacks through two adapters. A null html is parsed
 * as empty text, a null getter makes every image resolve to null, and a null handler leaves
 * unknown tags unhandled.
 */
package com.cylaren.live.tablet.fzx.util;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

/**
 * HTML 转富文本：图片与未知标签交给调用方处理
 */
public class HtmlTagHandler {

    /**
     * Called with the src of each img tag, and may return null.
     */
    public interface ImageGetter {
        Drawable getDrawable(String source);
    }

    public interface TagHandler {
        void handleTag(boolean opening, String tag, Editable output, Attributes attributes);
    }

    public static Spanned fromHtml(String html, final ImageGetter imageGetter, final TagHandler tagHandler) {
        return Html.fromHtml(html == null ? "" : html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                return imageGetter == null ? null : imageGetter.getDrawable(source);
            }
        }, new Html.TagHandler() {
            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                if (tagHandler != null) {
                    tagHandler.handleTag(opening, tag, output, null);
                }
            }
        });
    }
}
