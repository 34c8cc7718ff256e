/*
 * Callbacks delivering a coupon list, or an error message as a plain string.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.CouponBean;

import java.util.List;

public interface CouponView extends BaseView{
    void listOnSuccess(List<CouponBean> beans);
    void onError(String e);
}
