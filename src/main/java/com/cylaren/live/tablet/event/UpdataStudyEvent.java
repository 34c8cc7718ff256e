/*
 * Event carrying one integer study id, handed in at construction and read through getStudyId.
 */
package com.cylaren.live.tablet.event;

/**
 * Desc  事件bean
 */
public class UpdataStudyEvent {
    private int  Studyid;

    public UpdataStudyEvent(int Studyid) {
        this.Studyid = Studyid;
    }

    public int getStudyId() {
        return Studyid;
    }
}
