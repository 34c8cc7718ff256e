/*
 * Compound legend item that inflates a layout holding a dot view and name and count texts. It
 * fills them from the clv_dot, clv_name and clv_count attributes, and its setters let callers
 * change the name, count and colors later.
 */
package com.cylaren.live.tablet.fzx.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaren.live.tablet.R;

public class ChartLegendView extends LinearLayout {
    private Context context;
    private View vDot;
    private TextView tvName;
    private TextView tvCount;

    public ChartLegendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_main_fragment_chart_legend, this, true);
        vDot = findViewById(R.id.vDot);
        tvName = (TextView) findViewById(R.id.tvName);
        tvCount = (TextView) findViewById(R.id.tvCount);

        // A missing clv_count shows "0", and a missing clv_name keeps the layout's own text; the
        // array is recycled once read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChartLegendView);
        if (typedArray != null) {
            Drawable drawable = typedArray.getDrawable(R.styleable.ChartLegendView_clv_dot);
            if (drawable != null) {
                vDot.setBackgroundDrawable(drawable);
            }
            String name = typedArray.getString(R.styleable.ChartLegendView_clv_name);
            setText(name);
            int count = typedArray.getInteger(R.styleable.ChartLegendView_clv_count, 0);
            tvCount.setText(String.valueOf(count));
            typedArray.recycle();
        }
    }

    /**
     * Null leaves the current name unchanged.
     */
    private void setText(String nameText) {
        if (nameText != null) {
            tvName.setText(nameText);
        }
    }

    /**
     * Colors only the count text; setNameColor colors the name.
     */
    public void setTextColor(int color) {
        tvCount.setTextColor(color);
    }


    public void setSubject(String subject) {
        setText(subject);
    }

    /**
     * The float overload prints a decimal, so 3f shows "3.0" while the int overload shows "3".
     */
    public void setCount(float count){
        tvCount.setText(String.valueOf(count));
    }

    public void setCount(int count) {
        tvCount.setText(String.valueOf(count));
    }

    public void setNameColor(int color){
        tvName.setTextColor(color);
    }
}
