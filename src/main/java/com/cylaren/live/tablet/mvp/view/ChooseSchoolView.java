/*
 * Callbacks for loading the school list and saving the chosen account details.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.SchoolBean;
import com.cylaren.live.tablet.bean.UserBean;

import java.util.List;

public interface ChooseSchoolView extends BaseView {
    void getSchoolSuccess(List<SchoolBean> list);

    void getSchoolFailure(String msg);

    /**
     * An empty result has its own callback, separate from getSchoolSuccess.
     */
    void getSchoolEmpty();

    void updateAccountSuccess(UserBean UserBean);

    void updateAccountFailure(String msg);
}
