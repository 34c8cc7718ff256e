/*
 * Declares one Retrofit endpoint that reports a video play event as a form-encoded POST of sixteen
 * fields. Ids and type codes go as ints and names as strings, and the reply wraps an Integer in
 * ResultBean. It uses its own base URL, separate from the account host.
 */
package com.cylaren.live.tablet.network.api;

import com.cylaren.live.tablet.bean.ResultBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 记录学生在线操作记录
 */

public interface LogService {
    /**
     * Read by RestApi.create(LogService.class) through reflection. The relative path below is
     * appended to it.
     */
    String BASE_URL = ServerHost.of("http://192.168.0.213:8090/behavior/");
    /**
     * 播放视频记录
     */
    @FormUrlEncoded
    @POST("api/behaviorlog/addVideoPlayLog")
    Observable<ResultBean<Integer>> addPlayLog(@Field("id") int id, @Field("kpointId") int kpointId, @Field("playType") int
            playType,
                                               @Field("clientType") String clientType, @Field("kpointName") String kpointName, @Field("userId") int userId, @Field("userName")
                                                       String userName,
                                               @Field("courseId") int courseId, @Field("courseName") String courseName, @Field("teacherId") int teacherId, @Field("teacherName") String
                                                       teacherName,
                                               @Field("subjectId") int subjectId, @Field("subjectName") String subjectName, @Field("gradeId") int gradeId, @Field("levelId") int
                                                       levelId,
                                               @Field("levelName") String levelName);
}
