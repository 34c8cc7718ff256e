package com.cylaren.core.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cylaren.core.R;

import java.io.File;

public class GlideImgManager {

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param urlString 图片地址
     * @param imgView   图片显示控件
     */
    public static void loadImage(Context context,
                                 String urlString,
                                 ImageView imgView) {
        // Crossfades from the shared placeholder, and uses the same image on error.
        Glide.with(context)
                .load(urlString)
                .crossFade()
                .placeholder(R.mipmap.place)
                .error(R.mipmap.place)
                .into(imgView);
    }


    /**
     * 加载图片
     *
     * @param context   上下文
     * @param urlString 图片地址
     * @param imgView   图片显示控件
     */
    public static void loadImage(Context context,
                                 String urlString,
                                 int errorImg, int errorPlace,
                                 ImageView imgView) {
        // The argument order is error image first, then placeholder.
        Glide.with(context)
                .load(urlString)
                .placeholder(errorPlace)
                .error(errorImg)
                .into(imgView);
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param urlString 图片地址
     * @param imgView   图片显示控件
     */
    public static void loadImageNoErrImg(Context context,
                                         String urlString,
                                         final ImageView imgView) {
        // Loads as a Bitmap into a custom target, so Glide's placeholder and view sizing are not
        // used. The avatar error image goes to the target, and this target ignores it.
        Glide.with(context)
                .load(urlString)
                .asBitmap()
                .error(R.mipmap.avatar)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imgView.setImageBitmap(resource);
                    }
                });
    }


    /**
     * 加载图片
     *
     * @param context 上下文
     * @param file    图片资源
     * @param imgView 图片显示控件
     */
    public static void loadImage(Context context,
                                 File file,
                                 ImageView imgView) {
        Glide.with(context)
                .load(file)
                .into(imgView);
    }

    /**
     * 加载图片
     *
     * @param context 上下文
     * @param id      图片资源
     * @param imgView 图片显示控件
     */
    public static void loadImage(Context context,
                                 int id,
                                 ImageView imgView) {
        Glide.with(context)
                .load(id)
                .into(imgView);
    }

    /**
     * 加载图片，isFitXY为true时fitCenter显示，否则centerCrop显示
     */
    public static void loadImage(Context context, String urlString, ImageView imgView, boolean isFitXY) {
        // fitCenter is set here and then overridden by the scale choice below. dontAnimate cancels
        // the earlier crossFade.
        DrawableRequestBuilder<String> drawableRequestBuilder =
                Glide.with(context)
                        .load(urlString)
                        .fitCenter()
                        .crossFade()
                        .placeholder(R.mipmap.place)
                        .error(R.mipmap.place)
                        .dontAnimate();

        // Whichever transform is applied last decides the scaling.
        if (isFitXY) {
            drawableRequestBuilder.fitCenter().into(imgView);
        } else {
            drawableRequestBuilder.centerCrop().into(imgView);
        }
    }

    /**
     * 加载固定大小的图片
     *
     * @param context   上下文
     * @param urlString 图片地址
     * @param width     宽度
     * @param height    高度
     * @param imgView   图片显示控件
     */
    public static void loadImageViewSize(Context context,
                                         String urlString,
                                         int width,
                                         int height,
                                         ImageView imgView) {
        // override fixes the decode size in pixels, then centerCrop fills that size. There is no
        // error image, so a failed load leaves the placeholder.
        Glide.with(context)
                .load(urlString)
                .override(width, height)
                .placeholder(R.mipmap.place)
                .centerCrop()
                .into(imgView);
    }

    /**
     * 加载图片，不使用内存缓存
     *
     * @param context   上下文
     * @param urlString 图片地址
     * @param imgView   图片显示控件
     */
    public static void loadImageViewCache(Context context,
                                          String urlString,
                                          ImageView imgView) {
        // Skips only the memory cache. The disk cache still applies, so stale images can come back
        // from disk.
        Glide.with(context).load(urlString)
                .skipMemoryCache(true)
                .into(imgView);
    }


    /**
     * 加载图片，带加载动画
     *
     * @param context   上下文
     * @param urlString 图片地址
     * @param anim      加载动画
     * @param imgView   图片显示控件
     */
    public static void loadImageViewAnim(Context context,
                                         String urlString,
                                         int anim,
                                         ImageView imgView) {
        Glide.with(context).load(urlString)
                .animate(anim)
                .into(imgView);
    }


    /**
     * 加载Gif动画
     *
     * @param context   上下文
     * @param urlString Gif图片地址
     * @param imgView   图片显示控件
     */
    public static void loadGifImage(Context context,
                                    String urlString,
                                    ImageView imgView) {
        // SOURCE caches the original GIF bytes so frames can be decoded again without refetching.
        // It fails if the URL is not a GIF.
        Glide.with(context).load(urlString)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.place)
                .error(R.mipmap.place)
                .into(imgView);
    }


    /**
     * 加载Gif图片，第一帧作为静态图显示
     *
     * @param context   上下文
     * @param urlString Gif图片地址
     * @param imgView   图片显示控件
     */
    public static void loadStaticGifImage(Context context,
                                          String urlString,
                                          ImageView imgView) {
        // asBitmap decodes only the first frame of an animated image.
        Glide.with(context).load(urlString)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.place)
                .error(R.mipmap.place)
                .into(imgView);
    }

    /**
     * 加载圆形图片
     *
     * @param context   上下文
     * @param urlString 图片地址
     * @param imgView   图片显示控件
     */
    public static void loadCircleImage(Context context,
                                       String urlString,
                                       ImageView imgView) {

        // The placeholder and error images are not passed through the circle transform.
        Glide.with(context)
                .load(urlString)
                .placeholder(R.mipmap.place)
                .error(R.mipmap.place)
                .transform(new GlideCircleTransform(context)).into(imgView);
    }


    /**
     * 显示图片的圆角
     *
     * @param context   上下文
     * @param urlString 图片地址
     * @param imgView   图片显示控件
     * @param radius    半径(dp)
     */
    public static void loadRoundCornerImage(Context context,
                                            String urlString,
                                            ImageView imgView,
                                            int radius) {
        // The radius is in dp. GlideRoundTransform receives the context, which it can use for
        // density conversion.
        Glide.with(context)
                .load(urlString)
                .placeholder(R.mipmap.place)
                .error(R.mipmap.place)
                .transform(new GlideRoundTransform(context, radius))
                .into(imgView);
    }

    /**
     * 加载头像图片
     *
     * @param context   上下文
     * @param url 图片地址
     * @param imgView   图片显示控件
     */
    public static void loadAvatarImage(Context context,String url,ImageView imgView){
        // The avatar image serves as both placeholder and error image.
        Glide.with(context).load(url).crossFade().placeholder(R.mipmap.avatar).error(R.mipmap.avatar).into(imgView);
    }


    /**
     * 加载bitmap
     *
     * @param context   上下文
     * @param urlString 图片地址
     * @param target    目标
     */
    public static void loadBitmap(Context context,
                                  String urlString,
                                  SimpleTarget target) {
        // The raw SimpleTarget lets the caller receive the Bitmap. Sizing follows the target's own
        // size.
        Glide.with(context).load(urlString)
                .asBitmap()
                .into(target);
    }


    /**
     * 加载图片,监听
     *
     * @param context     上下文
     * @param urlString   图片地址
     * @param requestListener  监听器
     */
    public static void loadImageViewListener(Context context,
                                             String urlString,
                                             ImageView imgView,
                                             RequestListener<String, GlideDrawable> requestListener) {
        // The listener gets the load result before Glide sets it on the view. Returning true from
        // it stops Glide from setting the image.
        Glide.with(context).load(urlString)
                .listener(requestListener)
                .into(imgView);
    }

    /**
     * 加载图片,自定义回调（有盲区）
     *
     * @param context 上下文
     * @param url     图片地址
     * @param target  返回的自定义目标
     */
    public static void loadImageViewContent(Context context,
                                            String url,
                                            SimpleTarget<GlideDrawable> target) {
        // The result goes to the caller's target instead of a view, so no view lifecycle clears
        // it.
        Glide.with(context).load(url)
                .centerCrop()
                .into(target);
    }

    /**
     * 加载图片,自定义回调（有盲区）
     *
     * @param context 上下文
     * @param url     图片地址
     * @param target  返回的自定义目标
     */
    public static void loadImageBitmapContent(Context context,
                                              String url,
                                              SimpleTarget<Bitmap> target) {
        Glide.with(context).load(url)
                .asBitmap()
                .into(target);
    }


    /**
     * 清除图片磁盘缓存
     *
     * @param context 上下文
     */
    public static void GuideClearDiskCache(Context context) {
        // Glide requires this to run off the main thread, so call it from a background thread.
        Glide.get(context).clearDiskCache();
    }


    /**
     * 清除图片内存缓存
     *
     * @param context 上下文
     */
    public static void GuideClearMemory(Context context) {
        // Glide requires this to run on the main thread.
        Glide.get(context).clearMemory();
    }


}
