/*
 * Retrofit turns each method into a POST whose reply is typed as a ResultBean around the named
 * payload. The reply comes back as an RxJava Observable that sends nothing until it is subscribed.
 * Form calls send named fields or, for submitOrder, the whole map; JSON calls send a RequestBody
 * that the caller has already encoded. Paths are relative, so each resolves against the base URL
 * of the Retrofit instance that created the service. Course ids go as int in some calls and as
 * String in others. Both queryShoppingCart overloads hit the same path, and the one without
 * arguments sends no ids field.
 */
package com.cylaren.live.tablet.network.api;

import com.cylaren.live.tablet.bean.AccountBean;
import com.cylaren.live.tablet.bean.AddToCartBean;
import com.cylaren.live.tablet.bean.BannerInfoBean;
import com.cylaren.live.tablet.bean.CourseDetailBean;
import com.cylaren.live.tablet.bean.CourseFileBean;
import com.cylaren.live.tablet.bean.CourseIncludeBean;
import com.cylaren.live.tablet.bean.CourseListRows;
import com.cylaren.live.tablet.bean.MineListRows;
import com.cylaren.live.tablet.bean.NewLiveInfo;
import com.cylaren.live.tablet.bean.NewVideoInfo;
import com.cylaren.live.tablet.bean.OrderInfoBean;
import com.cylaren.live.tablet.bean.PayInfoBean;
import com.cylaren.live.tablet.bean.PlayLogInfoBean;
import com.cylaren.live.tablet.bean.ResultBean;
import com.cylaren.live.tablet.bean.ShoppingCartBean;
import com.cylaren.live.tablet.bean.SubjectBean;
import com.cylaren.live.tablet.bean.UserBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Course, cart and order calls. The form-encoded ones go to BASE_URL through RestApi.create; the
 * ones taking a JSON body go to the new host through RestApi.createNew.
 */
public interface CourseService {

    /**
     * Interface fields are implicitly public static final. This one exposes ApiInterface.BASE_URL
     * under this service's name, so the address itself is changed in ApiInterface.
     */
    String BASE_URL = ApiInterface.BASE_URL;

    //加入购物车
    @FormUrlEncoded
    @POST("app/api/shopcart/add")
    Observable<ResultBean<AddToCartBean>> addShoppingCart(@Field("courseId") int courseId);

    //加入收藏(增加课程收藏)
    @FormUrlEncoded
    @POST("app/api/user/addFavorite")
    Observable<ResultBean<Object>> addFavorite(@Field("courseId") int courseId);

    //删除收藏
    @FormUrlEncoded
    @POST("app/api/user/deleteFavorite")
    Observable<ResultBean<Object>> delCollection(@Field("courseId") String courseId);

    //查询购物车列表
    @POST("app/api/shopcart/query")
    Observable<ResultBean<ShoppingCartBean>> queryShoppingCart();

    // Cart items limited to the given comma-joined cart item ids
    @FormUrlEncoded
    @POST("app/api/shopcart/query")
    Observable<ResultBean<ShoppingCartBean>> queryShoppingCart(@Field("ids") String ids);

    // Deletes the given comma-joined cart item ids
    @FormUrlEncoded
    @POST("app/api/shopcart/delete")
    Observable<ResultBean<Object>> delShoppingCart(@Field("ids") String ids);

    //订单提交
    @FormUrlEncoded
    @POST("app/api/order/submit")
    Observable<ResultBean<OrderInfoBean>> submitOrder(@FieldMap Map<String, String> params);

    //订单付款
    @FormUrlEncoded
    @POST("app/api/order/pay")
    Observable<ResultBean<PayInfoBean>> getOrderPayInfo(@Field("orderId") String orderId, @Field("payType") String payType);

    //上传学生学习进度
    @FormUrlEncoded
    @POST("app/api/user/studyHistory/playertimes")
    Observable<ResultBean<Object>> upStudySchedule(@Field("kpointId") int kpointId, @Field("progress") int progress);

    //视频课时信息
    @FormUrlEncoded
    @POST("app/api/course/getKpointVideoPlayLogInfo")
    Observable<ResultBean<PlayLogInfoBean>> getPlayLogInfo(@Field("kpointId") int kpointId);

    //toC用户登录
    @POST("api/userLogin")
    Observable<ResultBean<UserBean>> login(@Body RequestBody body);

    // Login with a phone verify code
    @POST("api/userCodeLogin")
    Observable<ResultBean<UserBean>> loginCode(@Body RequestBody body);

    //获取手机验证码
    @POST("api/sendVerifyCode")
    Observable<ResultBean<Object>> getSendVerify(@Body RequestBody body);

    //获取忘记密码激活码
    @POST("api/retrievePassword")
    Observable<ResultBean<Object>> getRetrievePassword(@Body RequestBody body);

    //修改用户信息
    @POST("api/changeUserInfo")
    Observable<ResultBean<UserBean>> getChangeInfo(@Body RequestBody body);

    //选择学科
    @POST("api/course/selectSubjectList")
    Observable<ResultBean<List<SubjectBean>>> getSubjectSpell(@Body RequestBody body);

    //系统教材列表
    @POST("api/course/courseSchoolCenter")
    Observable<ResultBean<CourseListRows>> getCourseSchool(@Body RequestBody body);

    //课程广场
    @POST("api/course/courseSelectionCenter")
    Observable<ResultBean<CourseListRows>> getCourseSelection(@Body RequestBody body);

    //APP推荐课程
    @POST("api/queryAPPRecommendedCourses")
    Observable<ResultBean<CourseListRows>> getRecommendCourse(@Body RequestBody body);

    //轮播图
    @POST("api/queryBannerList")
    Observable<ResultBean<List<BannerInfoBean>>> getBanner(@Body RequestBody body);

    //报名页获取新机构系统课程包详情
    @POST("api/course/queryCoursePackageDetailsByCourseId")
    Observable<ResultBean<CourseDetailBean>> getCoursePackageDetail(@Body RequestBody body);

    //购课流程换成课程包
    @POST("api/course/queryCourseDetailsByCourseId")
    Observable<ResultBean<CourseIncludeBean>> getCourseDetailNormal(@Body RequestBody body);

    //今天正在学习课程
    @POST("api/course/myTodayCourse")
    Observable<ResultBean<MineListRows>> getTodyCourse(@Body RequestBody body);

    //最近观看课程
    @POST("api/course/myRecentlyCourse")
    Observable<ResultBean<MineListRows>> getRecentlyCourse(@Body RequestBody body);

    //全部课程
    @POST("api/course/myAllCourse")
    Observable<ResultBean<MineListRows>> getALLCourse(@Body RequestBody body);

    //新机构进入直播直播间
    @POST("api/live/enterLiveRoom")
    Observable<ResultBean<NewLiveInfo>> getNewLiveInfo(@Body RequestBody body);

    //新机构 观看回放
    @POST("api/live/viewPlayBack")
    Observable<ResultBean<NewVideoInfo>> getNewReplayInfo(@Body RequestBody body);

    //按需
    @POST("api/live/viewOnDemand")
    Observable<ResultBean<NewVideoInfo>> getNewVideoInfo(@Body RequestBody body);

    //课程报名API
    @POST("api/course/courseApply")
    Observable<ResultBean<Object>> getIsPurchase(@Body RequestBody body);

    //新nets的接口
    @POST("api/AppStudentResourceList")
    Observable<ResultBean<List<CourseFileBean>>> getAppResource(@Body RequestBody body);

    //fzx接口getPassword
    @POST("api/getPassword")
    Observable<ResultBean<AccountBean>> getPassWordFzx(@Body RequestBody body);
}
