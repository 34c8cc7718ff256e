/*
 * Declares the Retrofit endpoints of the homework backend, grouped into four nested interfaces.
 * Each method is a form-encoded POST whose path is resolved against the base URL that Network
 * configures. Each method returns an RxJava 1 Observable that emits the response body, decoded by
 * Gson into a StatusVo wrapping the bean named in its type. Login spells out its fields, while the
 * other calls take a map so that callers choose the form fields themselves. A proxy for any of
 * these interfaces comes from Network.createService or Network.createTokenService.
 */
package com.cylaren.live.tablet.fzx.api.network;

import com.cylaren.live.tablet.fzx.api.module.StatusVo;
import com.cylaren.live.tablet.fzx.bean.AnswerListBean;
import com.cylaren.live.tablet.fzx.bean.AnswerResultInfoBean;
import com.cylaren.live.tablet.fzx.bean.LoginBean;
import com.cylaren.live.tablet.fzx.bean.ServerTimeVo;
import com.cylaren.live.tablet.fzx.bean.StatisticsListVo;
import com.cylaren.live.tablet.fzx.bean.StatisticsScoreVo;
import com.cylaren.live.tablet.fzx.bean.TaskListVo;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 作业系统接口，路径为 Retrofit 方法名，表单提交
 */
public interface NetWorkService {

    /**
     * Sends the five arguments as the form fields account, password, loginType, deviceId and
     * deviceType. The LoginBean in the reply carries the user id, name and access token.
     */
    interface LoginService {
        @FormUrlEncoded
        @POST("login")
        Observable<StatusVo<LoginBean>> login(@Field("account") String account, @Field("password") String psw,
                                              @Field("loginType") int type, @Field("deviceId") String deviceId,
                                              @Field("deviceType") String platform);
    }

    interface TaskService {
        /**
         * Each map entry becomes one form field. The reply holds one page of TaskListVo.DataBean
         * items.
         */
        @FormUrlEncoded
        @POST("getTasks")
        Observable<StatusVo<TaskListVo>> getTasks(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("updateStatus")
        Observable<StatusVo<Object>> updateStatus(@FieldMap Map<String, String> params);
    }

    interface AnswerService {
        @FormUrlEncoded
        @POST("getServerTime2")
        Observable<StatusVo<ServerTimeVo>> getServerTime2(@Field("lessonTaskStudentId") Integer lessonTaskStudentId);

        /**
         * Returns the items of a task as AnswerListBean. Nested items arrive in each item's
         * examList.
         */
        @FormUrlEncoded
        @POST("getAnswers")
        Observable<StatusVo<AnswerListBean>> getAnswers(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("getStatisticScore")
        Observable<StatusVo<StatisticsScoreVo>> getStatisticScore(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("getStatisticList")
        Observable<StatusVo<StatisticsListVo>> getStatisticList(@FieldMap Map<String, String> params);
    }

    interface AnswerNativeService {
        /**
         * Unlike the other map calls, the values here are Object. Retrofit turns each value into
         * form text with its string conversion, which by default is toString().
         */
        @FormUrlEncoded
        @POST("saveExam")
        Observable<StatusVo<Object>> saveExam(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("submitAnswer")
        Observable<StatusVo<Object>> submitAnswer(@FieldMap Map<String, Object> params);

        /**
         * Returns the graded answers together with the student's task scores.
         */
        @FormUrlEncoded
        @POST("loadExamInfo")
        Observable<StatusVo<AnswerResultInfoBean>> loadExamInfo(@FieldMap Map<String, String> params);
    }
}
