/*
 * Shows one message fetched by the id extra and uses the type extra as the title bar text. Once
 * the detail arrives, it asks the presenter for the unread count again. Any error is only shown as
 * a toast.
 */
package com.cylaren.live.tablet.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.cylaren.core.base.BaseMVPActivity;
import com.cylaren.core.utils.TimeUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.MessageDetailBean;
import com.cylaren.live.tablet.mvp.presenter.MessageDetailPresenter;
import com.cylaren.live.tablet.mvp.view.MessageDetailView;
import com.cylaren.live.tablet.widget.TitleBar;

/**
 * 消息详情；打开即为已读，随后刷新未读数
 */
public class MessageDetailActivity extends BaseMVPActivity<MessageDetailView, MessageDetailPresenter> implements MessageDetailView {

    public static final String ID = "id";
    public static final String TYPE = "messageType";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected MessageDetailPresenter createPresenter() {
        return new MessageDetailPresenter();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        ((TitleBar) findViewById(R.id.title_bar)).setTitleText(getIntent().getStringExtra(TYPE));
        // A missing id extra is passed on as null.
        mPresenter.getMessageDetail(getIntent().getStringExtra(ID));
    }

    @Override
    public void getMessageDetailSuccess(MessageDetailBean bean) {
        ((TextView) findViewById(R.id.tv_message_title)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.tv_date)).setText(TimeUtils.millis2String(bean.getUpdateTime(), "yyyy.MM.dd HH:mm"));
        ((TextView) findViewById(R.id.tv_message_content)).setText(bean.getContent());
        // Requested only after a successful load, so a failed load leaves the count as it was.
        mPresenter.getUnReadMessageCount();
    }

    @Override
    public void onError(String msg) {
        // The screen stays open on error, with its fields left empty.
        ToastUtils.showShort(msg);
    }
}
