/*
 * Callbacks for listing notes and deleting them, each with an error callback.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.NoteBean;

public interface NoteView extends BaseView {
    void listNotes(NoteBean noteBean);

    void OnError(String msg);

    void delNotes();

    void delNotesOnError(String msg);
}
