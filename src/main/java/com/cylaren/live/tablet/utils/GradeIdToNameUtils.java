/*
 * Maps a section id and grade id to a grade name using the grade.json asset, which lists sections
 * each holding child grades. getName loads the full list through getGrade, scans sections whose id
 * text equals sectionId, and returns the first child whose grade id matches. It returns an empty
 * string when nothing matches or the asset yields an empty list.
 */
package com.cylaren.live.tablet.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylaren.core.utils.LogUtils;
import com.cylaren.live.tablet.application.App;
import com.cylaren.live.tablet.bean.GradeJson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Description :通过id找传过来的 name
 */

public class GradeIdToNameUtils {
    public static String getName(int sectionId,int garedId){
        List<GradeJson> gradeList=getGrade();
        for (int i = 0; i <gradeList.size() ; i++) {
            // Ids are compared as text, so sectionId 3 matches "3" but not "03". Several sections
            // sharing an id are all searched in order.
            if(String.valueOf(sectionId).equalsIgnoreCase(gradeList.get(i).getSectionId())){
                for (int j = 0; j <gradeList.get(i).getChildList().size() ; j++) {
                    if(String.valueOf(garedId).equalsIgnoreCase(gradeList.get(i).getChildList().get(j).getGradeId())){
                        return  gradeList.get(i).getChildList().get(j).getGradeName();
                    }
                }
            }
        }
        return "";
    }
    /**
     * The asset is parsed again on every call and is not cached, so getName reads the file each
     * time it is used.
     */
    public static List<GradeJson> getGrade() {
        try (InputStream am = App.mContext.getResources().getAssets().open("grade.json")) {
            int lenght = am.available();
            byte[] buffer = new byte[lenght];
            // Parsing happens only when read reports a count other than zero. Otherwise, or on any
            // exception (which is logged), control falls through to the empty list.
            if(am.read(buffer)!=0){
                String json = new String(buffer, "utf-8");
                // The TypeToken carries the generic List<GradeJson> type so Gson builds GradeJson
                // elements rather than untyped maps.
                return new Gson().fromJson(json, new TypeToken<List<GradeJson>>() {
                }.getType());
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return new ArrayList<>();
    }
}
