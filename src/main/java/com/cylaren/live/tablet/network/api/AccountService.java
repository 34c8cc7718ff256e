/*
 * Declares the account-related endpoints as Retrofit methods, each returning an RxJava Observable
 * of a ResultBean wrapper. Most are form-encoded POSTs whose @Field names are the names sent on
 * the wire, whatever the Java parameter is called. One is a multipart upload, and a few POSTs with
 * no parameters send an empty body. queryTeachers puts teacherName in the URL query string and the
 * paging values in the form body. A ResultBean<T> can be turned into T, or into an error, by
 * ResponseFunc or ResponseFuncIsLogin.
 */
package com.cylaren.live.tablet.network.api;

import com.cylaren.live.tablet.bean.AccountBean;
import com.cylaren.live.tablet.bean.AvatarBean;
import com.cylaren.live.tablet.bean.CollectBean;
import com.cylaren.live.tablet.bean.CouponBean;
import com.cylaren.live.tablet.bean.IndentResultBean;
import com.cylaren.live.tablet.bean.MessageBean;
import com.cylaren.live.tablet.bean.MessageDetailBean;
import com.cylaren.live.tablet.bean.MineCourseBean;
import com.cylaren.live.tablet.bean.NoteBean;
import com.cylaren.live.tablet.bean.ReimburseBean;
import com.cylaren.live.tablet.bean.ResultBean;
import com.cylaren.live.tablet.bean.SchoolListBean;
import com.cylaren.live.tablet.bean.TeacherBean;
import com.cylaren.live.tablet.bean.TeacherCourseBean;
import com.cylaren.live.tablet.bean.UnReadMsgCountBean;
import com.cylaren.live.tablet.bean.VersionInfoBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface AccountService {

    String BASE_URL = ServerHost.of("https://admin.service.example/");
    /**
     *
     * @param phoneNo 手机号码
     * @return
     */
    @FormUrlEncoded
    @POST("app/api/user/sendRegisterVerifyCode")
    Observable<ResultBean<Object>> getRegisterVerifyCode(@Field("phoneNo") String phoneNo);

    /**
     * Each map entry becomes one form field. Retrofit throws IllegalArgumentException for a null
     * key or value, so callers must fill the map completely.
     */
    @FormUrlEncoded
    @POST("app/api/user/registerUser")
    Observable<ResultBean<Object>> register(@FieldMap Map<String, String> fields);


    /**
     * Sends three form fields. Gson maps the response's result into AccountBean.
     */
    @FormUrlEncoded
    @POST("app/api/user/userLogin")
    Observable<ResultBean<AccountBean>> login(@Field("account") String account,@Field("password") String password,@Field("clientType") String clientType);
    /**
     * 获取验证码
     *
     * @param phoneNo 手机号码
     * @return
     */
    @FormUrlEncoded
    @POST("app/api/user/verifyCode")
    Observable<ResultBean<Object>> getVerifyCode(@Field("phoneNo") String phoneNo);

    /**
     * 验证验证码
     * @param phoneNo
     * @param verifyCode
     * @return
     */
    @FormUrlEncoded
    @POST("app/api/user/confirmVerifyCode")
    Observable<ResultBean<Object>> confirmVerifyCode(@Field("phoneNo") String phoneNo, @Field("verifyCode") String verifyCode);


    /**
     * 给用户手机发送验证码
     *
     * @param phoneNo 手机号码
     * @return
     */
    @FormUrlEncoded
    @POST("app/api/user/sendBundlingVerifyCode")
    Observable<ResultBean<Object>> getPhoneVerifyCode(@Field("phoneNo") String phoneNo);

    /**
     * @param phoneNo    手机号
     * @param verifyCode 验证码
     * @param status     验证验证码 是否通过
     * @return
     */
    @FormUrlEncoded
    @POST("app/api/user/bundlingPhone")
    Observable<ResultBean<Object>> confirmPhoneVerifyCode(@Field("phoneNo") String phoneNo, @Field("verifyCode") String verifyCode, @Field("status") int status);

    /**
     * 修改邮箱/
     *
     * @param email 邮箱号
     * @return
     */
    @FormUrlEncoded
    @POST("app/api/user/changeEmail")
    Observable<ResultBean<Object>> bindEmail(@Field("email") String email);

    /**
     * 修改密码通过旧密码
     * @param oldPwd  旧密码
     * @param newPwd 新密码
     * @param newPwdConfirm 确认密码
     * @return
     */
    @FormUrlEncoded
    @POST("app/api/user/changePasswordByOld")
    Observable<ResultBean<Object>> changeOldPwd(@Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd, @Field("newPwdConfirm") String newPwdConfirm);

    /**
     * The Java parameters pwd and passwordConfirm go out under the form names "password" and
     * "confirmPassword".
     */
    @FormUrlEncoded
    @POST("app/api/user/changePassword")
    Observable<ResultBean<Object>> changePwd(@Field("password") String pwd, @Field("confirmPassword") String passwordConfirm);

    /**
     * 修改性别
     *
     * @param sex 性别
     * @return
     */
    @FormUrlEncoded
    @POST("app/api/user/changeGender")
    Observable<ResultBean<Object>> changeSex(@Field("sex") String sex);

    /**
     * 版本验证
     *
     * @param type 类型
     */
    @FormUrlEncoded
    @POST("app/api/version/selectVersionInfo")
    Observable<ResultBean<VersionInfoBean>> queryVersion(@Field("type") final int type);

    /**
     * 完善用户信息
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/api/user/updateUserInfo")
    Observable<ResultBean<AccountBean>> perfectAccount(@FieldMap Map<String, String> params);

    @Multipart
    @POST("image/upload")
    Observable<ResultBean<AvatarBean>> upUserPhoto(@Part("description") RequestBody description, @Part MultipartBody.Part file);

    @POST("app/api/user/selectSchoolList")
    Observable<ResultBean<SchoolListBean>> querySchool();

    //查看老师课程
    @FormUrlEncoded
    @POST("app/api/teacherCourses")
    Observable<ResultBean<TeacherCourseBean>> getTeacherCourse(@Field("teacherId") String teacherId, @Field("pageSize") int pageSize, @Field("currPage") int currPage);

    //获取老师列表
    @FormUrlEncoded
    @POST("app/api/qryTeachers")
    Observable<ResultBean<TeacherBean>> queryTeachers(@Query("teacherName") String teacherName, @Field("pageSize") int pageSize, @Field("currPage") int currPage);

    //收藏列表
    @FormUrlEncoded
    @POST("app/api/user/myFavorites")
    Observable<ResultBean<CollectBean>> upDataCollection(@Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    //订单列表
    @FormUrlEncoded
    @POST("app/api/order/myOrderList")
    Observable<ResultBean<IndentResultBean>> listIndent(@Field("states") String states, @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);
//  订单取消
    @FormUrlEncoded
    @POST("app/api/order/cancelOrder")
    Observable<ResultBean<Object>> cancelIndent(@Field("orderId") int orderId);

    //课程已报名列表
    @FormUrlEncoded
    @POST("app/api/course/myCourse")
    Observable<ResultBean<List<MineCourseBean>>> listMineCourse(@Field("type") String  type, @Field("ifOver") String ifOver, @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);


    /**
     * The result is a JSON array in the wrapper's result, which Gson maps to a List of CouponBean.
     */
    @POST("app/api/course/myCouPon")
    Observable<ResultBean<List<CouponBean>>> listCoupon();

    //获取消息列表
    @FormUrlEncoded
    @POST("app/api/user/queryMsgList")
    Observable<ResultBean<MessageBean>> listMessage(@Field("currentPage") int currentPage, @Field("pageSize") int pageSize);


    //删除消息
    @FormUrlEncoded
    @POST("app/api/user/deleteMsgByIds")
    Observable<ResultBean<Object>> delMessage(@Field("ids") String ids);

    //获取消息详情
    @FormUrlEncoded
    @POST("app/api/user/queryMsgDetail")
    Observable<ResultBean<MessageDetailBean>> getMessageDetail(@Field("id") String id);


    //删除收藏
    @FormUrlEncoded
    @POST("app/api/user/deleteFavorite")
    Observable<ResultBean<Object>> delCollection(@Field("courseId") String id);



    //查看分段笔记
    @FormUrlEncoded
    @POST("app/api/course/courseNote")
    Observable<ResultBean<List<NoteBean>>> listNotes(@Field("courseId") String courseId, @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);


    //查看所有笔记
    @FormUrlEncoded
    @POST("app/api/course/courseNoteAll")
    Observable<ResultBean<NoteBean>> listAllNotes(@Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    //删除笔记
    @FormUrlEncoded
    @POST("app/api/course/delNote")
    Observable<ResultBean<Object>> delNote(@Field("courseNoteIds") String id);

    //获取未读消息数量
    @POST("app/api/user/getUnreadMsgCount")
    Observable<ResultBean<UnReadMsgCountBean>> queryUnReadMsgCount();

    //申请退款
    @FormUrlEncoded
    @POST("/app/api/order/submitRefund")
    Observable<ResultBean<ReimburseBean>> dropCourse(@Field("orderId") int orderId, @Field("reason") String reason);
}
