package com.cylaren.live.tablet.fzx.ui.view;

import com.cylaren.live.tablet.fzx.bean.TaskListVo;
import com.cylaren.live.tablet.fzx.ui.base.BaseView;

public interface FzxTaskView extends BaseView {

    /**
     * Delivers the whole task list response.
     */
    void getTaskListSuccess(TaskListVo data);

    /**
     * Reports that the task list request failed.
     */
    void getTaskListFailure();

}
