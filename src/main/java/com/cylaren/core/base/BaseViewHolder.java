/*
 * Wraps one list item view for RecyclerView or adapter reuse, keeping its child views cached by id
 * and offering chainable setters that each fetch a child through getView, apply one change and
 * return the holder. The holder stores itself as the item view's tag when built, so get() can hand
 * back the same holder when an existing convertView is recycled instead of inflating the layout
 * again. Image setters delegate loading to GlideImgManager and record the url on the view under
 * the R.id.image_tag key.
 */
package com.cylaren.core.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cylaren.core.R;
import com.cylaren.core.utils.glide.GlideImgManager;

/**
 * 适用{@link RecyclerView}的ViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private Resources resources;
    /**
     * Child views keyed by view id, filled lazily by getView so each findViewById lookup is reused
     * by later calls.
     */
    private SparseArray<View> views;
    private View convertView;
    /**
     * Set only by get() when it inflates the layout; holders built directly with the constructor
     * report 0.
     */
    private int mLayoutId;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        convertView = itemView;
        resources = context.getResources();
        views = new SparseArray<>();
        // This tag is what get() casts back when it is given a recycled convertView.
        convertView.setTag(this);
    }

    /**
     * Inflates layoutId into parent without attaching it when convertView is null, otherwise casts
     * convertView's tag; that cast expects a view built by this class, since only the constructor
     * sets that tag.
     */
    public static BaseViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        BaseViewHolder holder;
        if (convertView == null) {
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new BaseViewHolder(context, view);
            holder.mLayoutId = layoutId;
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        return holder;
    }


    /**
     * The return type is inferred from the assignment target, so TextView t = getView(id) needs no
     * cast, but a wrong target type fails with ClassCastException at runtime.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        // A null value leaves the current text in place rather than clearing it.
        if (value == null) {
            return this;
        }
        view.setText(value);
        return this;
    }

    /**
     * Here value is a string resource id, not a number to show; getString throws
     * Resources.NotFoundException for an id with no string resource.
     */
    public BaseViewHolder setText(int viewId, int value) {
        TextView view = getView(viewId);
        view.setText(resources.getString(value));
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * Takes a color resource id and resolves it to a color int before applying it.
     */
    public BaseViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        view.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    public BaseViewHolder setTextSize(int viewId, float size) {
        TextView view = getView(viewId);
        // Size is read as sp, so 14 means 14sp scaled by the user's font setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public BaseViewHolder setImageView(int viewResId, @NonNull String url) {
        ImageView view = getView(viewResId);
        // GlideImgManager is called only when url differs from the view's keyless tag, and the url
        // is then stored under R.id.image_tag.
        if (!url.equals(view.getTag())) {
            GlideImgManager.loadImage(context, url, view);
            view.setTag(R.id.image_tag, url);
        }

        return this;
    }

    public BaseViewHolder setImageViewSize(int viewResId, @NonNull String url) {
        ImageView view = getView(viewResId);
        if (!url.equals(view.getTag())) {
            // Same flow as setImageView, but loads through loadImageViewSize with the fixed
            // arguments 405 and 300.
            GlideImgManager.loadImageViewSize(context, url, 405, 300, view);
            view.setTag(R.id.image_tag, url);

        }

        return this;
    }

    /**
     * Choosing this overload routes loading through loadAvatarImage.
     */
    public BaseViewHolder setImageView(int viewResId, @NonNull String url, boolean isAvatar) {
        ImageView view = getView(viewResId);
        if (!url.equals(view.getTag())) {
            GlideImgManager.loadAvatarImage(context, url, view);
            view.setTag(R.id.image_tag, url);

        }

        return this;
    }

    public BaseViewHolder setImageView(int viewResId, @NonNull String url, int roundSize) {
        ImageView view = getView(viewResId);
        if (!url.equals(view.getTag())) {
            // roundSize is passed as both of the two size arguments.
            GlideImgManager.loadImage(context, url, roundSize, roundSize, view);
            view.setTag(R.id.image_tag, url);

        }

        return this;
    }

    public BaseViewHolder setImageViewNoErrImg(int viewResId, @NonNull String url) {
        ImageView view = getView(viewResId);
        if (!url.equals(view.getTag())) {
            GlideImgManager.loadImageNoErrImg(context, url, view);
            view.setTag(R.id.image_tag, url);

        }

        return this;
    }

    public BaseViewHolder setImageView(int viewResId, @DrawableRes int resId) {
        ImageView view = getView(viewResId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewResId, Drawable drawable) {
        ImageView view = getView(viewResId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setCheck(int viewResId, boolean flag) {
        View view = getView(viewResId);
        // Views that are neither CompoundButton nor CheckedTextView are left unchanged without any
        // error.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(flag);
        } else if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(flag);
        }
        return this;
    }

    public BaseViewHolder setTag(int viewResId, Object obj) {
        View view = getView(viewResId);
        view.setTag(obj);
        return this;
    }

    /**
     * Android requires key to be an application resource id; any other key makes View.setTag throw
     * IllegalArgumentException.
     */
    public BaseViewHolder setTag(int viewResId, int key, Object obj) {
        View view = getView(viewResId);
        view.setTag(key, obj);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewResId, int color) {
        View view = getView(viewResId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewResId, int backgroundRes) {
        View view = getView(viewResId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    @SuppressLint("NewApi")
    public BaseViewHolder setAlpha(int viewResId, float value) {
        // View.setAlpha exists only from API 11, so older devices take the animation branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getView(viewResId).setAlpha(value);
        } else {
            // Pre-honeycomb hack to set Alpha value
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            // A zero-length animation from value to value, kept by fillAfter, leaves the view
            // drawn at that alpha.
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            getView(viewResId).startAnimation(alpha);
        }
        return this;
    }

    public BaseViewHolder setVisible(int viewResId, boolean visible) {
        View view = getView(viewResId);
        // GONE also removes the view from layout, so its neighbours take up the freed space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setInVisible(int viewResId, boolean inVisible) {
        View view = getView(viewResId);
        // False gives INVISIBLE, which hides the view but keeps its space in the layout.
        view.setVisibility(inVisible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder linkify(int viewResId) {
        TextView view = getView(viewResId);
        // Linkify.ALL turns web urls, email addresses, phone numbers and map addresses into
        // clickable links.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    public BaseViewHolder setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
            // OR-ing keeps every paint flag already set and adds subpixel text positioning.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public BaseViewHolder setProgress(int viewResId, int progress) {
        ProgressBar view = getView(viewResId);
        view.setProgress(progress);
        return this;
    }

    public BaseViewHolder setProgress(int viewResId, int progress, int max) {
        ProgressBar view = getView(viewResId);
        // Max is set before progress because ProgressBar clamps progress to the current max; with
        // an old max of 100, progress 150 and max 200 set in reverse order would end at 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public BaseViewHolder setMax(int viewResId, int max) {
        ProgressBar view = getView(viewResId);
        view.setMax(max);
        return this;
    }

    /**
     * Sets the rating (the number of stars filled).
     */
    public BaseViewHolder setRating(int viewResId, float rating) {
        RatingBar view = getView(viewResId);
        view.setRating(rating);
        return this;
    }

    /**
     * Sets the rating (the number of stars filled).
     */
    public BaseViewHolder setRating(int viewResId, float rating, int max) {
        RatingBar view = getView(viewResId);
        // Max goes first for the same reason as setProgress with a max, so the rating is not cut
        // to the old star count.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public BaseViewHolder setAdapter(int viewId, Adapter adapter) {
        AdapterView view = getView(viewId);
        view.setAdapter(adapter);
        return this;

    }

    public BaseViewHolder setRcvAdapter(int viewId, RecyclerView.Adapter adapter) {
        RecyclerView view = getView(viewId);
        view.setAdapter(adapter);
        return this;

    }

    /**
     * Returns the id recorded by get(), or 0 for holders that were not inflated there.
     */
    public int getLayoutId() {
        return mLayoutId;
    }
}
