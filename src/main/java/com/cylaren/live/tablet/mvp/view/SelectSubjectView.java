/*
 * Subject-selection result callbacks; this interface does not extend BaseView.
 */
package com.cylaren.live.tablet.mvp.view;

public interface SelectSubjectView {
    void setSuccess();

    void onFailed(String msg);
}
