/*
 * Shows a ten-second check-in countdown and reports the outcome to the host activity, which must
 * implement OnFragmentExitListener. onInit shows the starting value and posts message 1 one second
 * later. Each message lowers the count, shows it and posts the next one, until the count reaches
 * zero and a failed check-in is reported. Pressing the button removes the pending message and
 * reports success, while resetTimer and clearTimer let the host restart or stop the countdown and
 * set the count back to ten.
 */
package com.cylaren.live.tablet.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cylaren.core.base.BaseFragment;
import com.cylaren.live.tablet.R;

public class CheckInFragment extends BaseFragment {
    //倒计时
    @BindView(R.id.tv_time)
    TextView tvTime;
    //签到按钮
    @BindView(R.id.bu_checkin)
    Button buCheckIn;
    //签到监听
    private OnFragmentExitListener mListener;
    //倒计时时间
    private int time = 10;

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // Starting from 10, the ticks show 9, 8 and so on down to 0. The tenth tick, about ten
            // seconds after the start, shows 0 and calls onCheckInSubmit(false) without posting
            // again.
            case 1:
                time--;
                tvTime.setText("" + time);
                if (time > 0) {
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    mListener.onCheckInSubmit(false);
                }
                break;
            default:
                break;
        }
    }

    public static CheckInFragment newInstance() {
        return new CheckInFragment();
    }

    /**
     * 重置计时器
     */
    public void resetTimer() {
        // Clearing first removes any pending tick, so only one chain of messages runs. The display
        // keeps its old number until the next tick shows 9.
        clearTimer();
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 清除计时器
     */
    public void clearTimer() {
        mHandler.removeMessages(1);
        time = 10;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time surfaces a host that cannot receive the result before the
        // countdown ever calls mListener.
        if (context instanceof OnFragmentExitListener) {
            mListener = (OnFragmentExitListener) context;
        } else {
            throw new UnsupportedOperationException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        tvTime.setText("" + time);
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @OnClick(R.id.bu_checkin)
    public void checkIn() {
        // The count keeps its current value here; only clearTimer or resetTimer puts it back to
        // ten.
        mHandler.removeMessages(1);
        mListener.onCheckInSubmit(true);
    }

    /**
     * 动画加载
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only entering gets the slide-in animation; returning null on exit leaves the default
        // transition.
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_enter);
        } else {
            return null;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_check_in;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to the host after it detaches.
        mListener = null;
    }

    public interface OnFragmentExitListener {
        void onCheckInSubmit(boolean isSuccess);
    }
}
