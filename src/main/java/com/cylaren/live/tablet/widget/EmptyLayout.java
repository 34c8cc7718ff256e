package com.cylaren.live.tablet.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.manager.IntentController;

/**
 * State overlay laid over a list: hidden while data shows, otherwise an icon and a message. A tap
 * runs the layout click listener (retry), except in the not-logged-in state, where it opens login.
 * Starts hidden.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {
    /** Data shown, overlay hidden. */
    public static final int HIDE_LAYOUT = 1;
    /** Loading failed. */
    public static final int NETWORK_ERROR = 2;
    /** Nothing to show. */
    public static final int NODATA = 4;
    /** No access; the caller sets the message. */
    public static final int NO_ACCESS = 5;
    /** Not logged in. */
    public static final int NO_LOGIN = 6;

    private ImageView mImage;
    private TextView mMessage;
    private int mErrorType = HIDE_LAYOUT;
    private OnClickListener mLayoutClickListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // A background set in XML is kept; otherwise white, so the list beneath is covered.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        mImage = new ImageView(context);
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setTextColor(Color.GRAY);
        // 12dp in px, e.g. 24 px at density 2.
        mMessage.setPadding(0, (int) (12 * getResources().getDisplayMetrics().density), 0, 0);
        addView(mImage);
        addView(mMessage);
        // The layout is its own click listener. Use setOnLayoutClickListener, since
        // setOnClickListener would replace the login/retry handling.
        setOnClickListener(this);
        // Stays GONE until setErrorType shows a state.
        setVisibility(GONE);
    }

    /**
     * Shows the state's icon and default message; a later setErrorMessage replaces the message.
     */
    public void setErrorType(int type) {
        // Stored even for HIDE_LAYOUT, so onClick acts on the current state.
        mErrorType = type;
        if (type == HIDE_LAYOUT) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (type == NETWORK_ERROR) {
            mImage.setImageResource(R.drawable.empty_layout_error);
            mMessage.setText(R.string.empty_layout_error);
        } else if (type == NO_LOGIN) {
            mImage.setImageResource(R.drawable.empty_layout_login);
            mMessage.setText(R.string.empty_layout_login);
        } else {
            mImage.setImageResource(R.drawable.empty_layout_nodata);
            mMessage.setText(R.string.empty_layout_nodata);
        }
    }

    public void setErrorMessage(String message) {
        // Only the message changes; the icon stays.
        mMessage.setText(message);
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        mLayoutClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // In NO_LOGIN the layout click listener is never called.
        if (mErrorType == NO_LOGIN) {
            IntentController.toLogin(getContext());
        } else if (mLayoutClickListener != null) {
            mLayoutClickListener.onClick(v);
        }
    }
}
