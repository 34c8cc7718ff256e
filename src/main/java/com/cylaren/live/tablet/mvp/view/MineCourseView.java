/*
 * Callbacks for the user's course lists (today's, recent and all), plus live-room and replay info
 * for opening a course.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.MineList;
import com.cylaren.live.tablet.bean.NewLiveInfo;
import com.cylaren.live.tablet.bean.NewVideoInfo;

import java.util.List;

public interface MineCourseView extends BaseView {
    void listTodyCourseSuccess(List<MineList> todyCourseList);

    void listRecentlyCourseSuccess(List<MineList> recentlyList);

    /**
     * Besides the list, it passes a separate notStudy count.
     */
    void listCourseSuccess(List<MineList> courseList, int notStudy);

    void listCourseError(String msg);
    void listCourseEmpty();
    void getLiveRoomInfoSuccrss(NewLiveInfo info);

    void getReplayInfoSuccess(NewVideoInfo info);
}
