/*
 * Drives the native answer screen: it loads a task's questions, prepares them for display, checks
 * completion, and sends answers to the server either as a save or as a final submit. Each network
 * call runs on the io scheduler and delivers on the main thread through a ProgressSubscriber. Its
 * listener checks mView for null and forwards results or error messages to AnswerNativeView.
 * loadAnswer parses each question's exam text into an examBean and inlines template 16
 * sub-questions. createSaveJson and createSubmitBean later read those examBeans to build the reply
 * JSON, so the answers passed in should come from a list loadAnswer prepared. updateStatus keeps
 * its own subscription, so only one status request runs at a time.
 */
package com.cylaren.live.tablet.fzx.ui.presenter;

import android.content.DialogInterface;

import com.cylaren.live.tablet.fzx.api.func.ApiException;
import com.cylaren.live.tablet.fzx.api.func.StatusFunc;
import com.cylaren.live.tablet.fzx.api.module.StatusVo;
import com.cylaren.live.tablet.fzx.api.network.NetWorkService;
import com.cylaren.live.tablet.fzx.api.network.Network;
import com.cylaren.live.tablet.fzx.api.subscriber.ProgressSubscriber;
import com.cylaren.live.tablet.fzx.api.subscriber.SubscriberListener;
import com.cylaren.live.tablet.fzx.bean.AnswerListBean;
import com.cylaren.live.tablet.fzx.bean.ExamSubmitBean;
import com.cylaren.live.tablet.fzx.bean.ServerTimeVo;
import com.cylaren.live.tablet.fzx.bean.TaskListVo;
import com.cylaren.live.tablet.fzx.ui.base.BaseActivity;
import com.cylaren.live.tablet.fzx.ui.base.BasePresenter;
import com.cylaren.live.tablet.fzx.ui.view.AnswerNativeView;
import com.cylaren.live.tablet.fzx.util.GsonUtil;
import com.cylaren.live.tablet.fzx.util.UserController;
import com.cylaren.live.tablet.widget.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AnswerNativePresenter extends BasePresenter<AnswerNativeView, BaseActivity> {
    /**
     * Latest chain started by updateStatus; only that method reads or replaces it.
     */
    private Subscription subscribe;

    /**
     * Marks the student's task status on the server, then fetches the server time and passes it to
     * getServerTimeSuccess. The second request starts only after the first result has passed
     * through StatusFunc. lessonTaskStudentId is parsed with Integer.valueOf inside flatMap, so a
     * non-numeric id fails there and reaches onError as a non-ApiException, which shows the
     * generic message.
     */
    public void updateStatus(String lessonTaskStudentId) {
        // The previous request is cancelled, if still running, and dropped from subscriptions.
        if (subscribe != null) {
            subscribe.unsubscribe();
            subscriptions.remove(subscribe);
        }
        Map<String, String> params = new HashMap<>();
        params.put("lessonTaskStudentId", lessonTaskStudentId);
        // Kept in subscribe and in subscriptions so a later call can find and drop it.
        subscribe = Network.createTokenService(NetWorkService.TaskService.class)
                .updateStatus(params)
                .map(new StatusFunc<>())
                .flatMap(new Func1<Object, Observable<StatusVo<ServerTimeVo>>>() {
                    @Override
                    public Observable<StatusVo<ServerTimeVo>> call(Object o) {
                        return Network.createTokenService(NetWorkService.AnswerService.class)
                                .getServerTime2(Integer.valueOf(lessonTaskStudentId));
                    }
                }).map(new StatusFunc<ServerTimeVo>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ServerTimeVo>(new SubscriberListener<ServerTimeVo>() {
                    @Override
                    public void onNext(ServerTimeVo serverTimeVo) {
                        if (mView == null) return;
                        mView.getServerTimeSuccess(serverTimeVo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) return;
                        // An ApiException with a server message shows that message. Every other
                        // failure, including an ApiException with no status or no message, shows
                        // the fixed fetch-failed text.
                        if (e instanceof ApiException) {
                            StatusVo status = ((ApiException) e).getStatus();
                            if (status != null && status.getMsg() != null) {
                                mView.networkError(status.getMsg());
                                return;

                            }
                            mView.networkError("数据获取失败");
                        } else {
                            mView.networkError("数据获取失败");
                        }

                    }

                    @Override
                    public void onCompleted() {

                    }
                }, mActivity, false, true, false, ""));
        subscriptions.add(subscribe);
    }

    /**
     * Fetches the questions for one task and student, prepares them with initData, then hands that
     * same list to getAnswerListSuccess, so the view receives the mutated, expanded list.
     */
    public void loadAnswer(int lessonTaskId, int lessonTaskStudentId) {
        final Map<String, String> map = new HashMap<>();
        map.put("lessonTaskId", String.valueOf(lessonTaskId));
        map.put("lessonTaskStudentId", String.valueOf(lessonTaskStudentId));
        // Kept in subscriptions so detachView cancels it when the screen closes.
        subscriptions.add(Network
                .createTokenService(NetWorkService.AnswerService.class)
                .getAnswers(map)
                .map(new StatusFunc<AnswerListBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberListener<AnswerListBean>() {
                    @Override
                    public void onNext(AnswerListBean o) {
                        if (mView == null) return;
                        // initData must run before the view sees the list, because it fills each
                        // examBean and inserts sub-questions in place.
                        initData(o.getData());
                        mView.getAnswerListSuccess(o.getData());
                    }

                    // Works in place on data, which must be mutable because addAll inserts into
                    // it; null data is left alone.
                    private void initData(List<AnswerListBean.AnswerDataBean> data) {
                        if (data == null) {
                            return;
                        }
                        for (int i = 0; i < data.size(); i++) {
                            AnswerListBean.AnswerDataBean bean = data.get(i);
                            // text (3) and resource (2) items carry no exam text
                            if (bean.getType() == 3 || bean.getType() == 2) {
                                continue;
                            }
                            // An examText that parses to null aborts preparation with a
                            // RuntimeException rather than leaving a question without its
                            // examBean.
                            AnswerListBean.ExamTextBean examBean = GsonUtil.fromJson(bean.getExamText(), AnswerListBean.ExamTextBean.class);
                            if (examBean == null) {
                                throw new RuntimeException("加载数据失败, 没有试题信息");
                            }
                            bean.setExamBean(examBean);
                            // A template 16 item without a sub-question list has nothing to insert.
                            if (bean.getExamTemplateId() != 16 || bean.getExamList() == null) {
                                continue;
                            }
                            for (AnswerListBean.AnswerDataBean subExam : bean.getExamList()) {
                                AnswerListBean.ExamTextBean subExamBean = GsonUtil.fromJson(subExam.getExamText(), AnswerListBean.ExamTextBean.class);
                                if (subExamBean == null) {
                                    throw new RuntimeException("加载数据失败, 没有试题信息");
                                }
                                subExam.setExamBean(subExamBean);
                            }
                            // Sub-questions are inserted right after their parent. This extra
                            // increment plus the loop's own makes the next visited index i+2. For
                            // parent P at 0 with subs A and B, the list becomes [P, A, B, …] and
                            // the loop goes on at index 2, which is B, so B's exam text is parsed
                            // again while A is not revisited.
                            i++;
                            data.addAll(i, bean.getExamList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) return;
                        e.printStackTrace();
                        // An ApiException uses its own getMsg here, unlike the other handlers,
                        // which read the status message; anything else shows a fixed
                        // request-failed text.
                        String msg = e instanceof ApiException ? ((ApiException) e).getMsg() : "请求失败";
                        mView.networkError(msg);
                    }

                    @Override
                    public void onCompleted() {

                    }
                }, mActivity, true, false, false, "")));
    }

    /**
     * Sends the final answers through the submitAnswer endpoint with the same parameters as
     * submitAnswerOneMin. A null or empty list reports failure without any request. Success is
     * reported through submitAnswerOneMinSuccess, the same callback the save uses, and the request
     * is not added to subscriptions.
     */
    public void submitAnswer(final List<AnswerListBean.AnswerDataBean> answer, TaskListVo.DataBean taskinfo,
                             long answerTime) {
        if (answer == null || answer.isEmpty()) {
            mView.submitAnswerFailure("提交失败");
            return;
        }
        String answerJsons = createSaveJson(answer);
        final Map<String, Object> params = new HashMap<>();
        params.put("lessonTaskId", taskinfo.getId());
        params.put("lessonTaskStudentId", taskinfo.getLessonTaskStudentId());
        params.put("userStudentId", UserController.getUserId());
        params.put("userStudentName", UserController.getUserName());
        params.put("answerTime", answerTime);
        params.put("endTime", taskinfo.getEndTime());
        params.put("replyExamJSON", answerJsons);
        params.put("access_token", UserController.getAccessToken());
        Network
                .createTokenService(NetWorkService.AnswerNativeService.class)
                .submitAnswer(params)
                .map(new StatusFunc<Object>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (mView == null) return;
                        mView.submitAnswerOneMinSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) return;
                        if (e instanceof ApiException) {
                            e.printStackTrace();
                            StatusVo status = ((ApiException) e).getStatus();
                            if (status != null && status.getMsg() != null) {
                                mView.submitAnswerFailure(status.getMsg());

                                return;
                            }
                            mView.submitAnswerFailure("提交失败");
                        } else {
                            mView.submitAnswerFailure("提交失败");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }, mActivity, false, true, false, ""));
    }

    /**
     * Reports whether every numbered question of template 1, 2 or 3 has been answered, judged by
     * isAnswer being nonzero. Entries with examSeq 0 are skipped, and other templates never fail
     * the check, so an empty list, or one holding only such entries, yields true. Example: a
     * template 2 question with examSeq 4 and isAnswer 0 returns false at once.
     */
    public boolean examIsAllDo(List<AnswerListBean.AnswerDataBean> data) {
        for (AnswerListBean.AnswerDataBean bean : data) {
            if (bean.getExamSeq() == 0) {
                continue;
            }
            switch (bean.getExamTemplateId()) {
                case 1:
                case 3:
                case 2:
                    if (!convertSelect(bean)) {
                        return false;
                    }
                    break;
            }
        }
        return true;
    }

    private boolean convertSelect(AnswerListBean.AnswerDataBean questions) {
        return questions.getIsAnswer() != 0;
    }

    /**
     * Saves the current answers through the saveExam endpoint, with the same body as submitAnswer.
     * isLoading goes both to the ProgressSubscriber's first flag, alongside the saving message,
     * and back to every failure callback, so the view gets it again on failure. A null or empty
     * list fails with an empty message and sends nothing.
     */
    public void submitAnswerOneMin(final List<AnswerListBean.AnswerDataBean> answer, TaskListVo.DataBean taskinfo, long answerTime, boolean isLoading) {
        if (answer == null || answer.isEmpty()) {
            mView.submitAnswerOneMinFailure("", isLoading);
            return;
        }
        String answerJsons = createSaveJson(answer);

        final Map<String, Object> params = new HashMap<>();
        params.put("lessonTaskId", taskinfo.getId());
        params.put("lessonTaskStudentId", taskinfo.getLessonTaskStudentId());
        params.put("userStudentId", UserController.getUserId());
        params.put("userStudentName", UserController.getUserName());
        params.put("answerTime", answerTime);
        params.put("endTime", taskinfo.getEndTime());
        params.put("replyExamJSON", answerJsons);
        params.put("access_token", UserController.getAccessToken());
        Network
                .createTokenService(NetWorkService.AnswerNativeService.class)
                .saveExam(params)
                .map(new StatusFunc<Object>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (mView == null) return;
                        mView.submitAnswerOneMinSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) return;
                        if (e instanceof ApiException) {
                            StatusVo status = ((ApiException) e).getStatus();
                            if (status != null && status.getMsg() != null) {
                                mView.submitAnswerOneMinFailure(status.getMsg(), isLoading);
                                return;

                            }
                            mView.submitAnswerOneMinFailure("保存失败", isLoading);
                        } else {
                            mView.submitAnswerOneMinFailure("保存失败", isLoading);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }, mActivity, isLoading, false, false, "保存中..."));
    }

    /**
     * Turns the answer list into the reply JSON, one ExamSubmitBean per emitted entry in list
     * order. Text items (type 3) become empty text beans, and resource items (type 2) keep their
     * ids, read flag and use time. Other entries with a nonzero parentId are skipped; template 16
     * parents emit their sub-questions from getExamList instead. Templates other than 1–4, 6, 14
     * and 16, and sub-templates other than 1–4 and 6, produce no entry.
     */
    private String createSaveJson(List<AnswerListBean.AnswerDataBean> answer) {
        ArrayList<ExamSubmitBean> answerBeans = new ArrayList<>();
        for (AnswerListBean.AnswerDataBean baseQuestions : answer) {
            if (baseQuestions.getType() == 3) {
                answerBeans.add(ExamSubmitBean.initTextBean());
                continue;
            }
            if (baseQuestions.getType() == 2) {
                answerBeans.add(ExamSubmitBean.initResBean(baseQuestions.getId(), baseQuestions.getLessonAnswerExamParentId(), baseQuestions.getLessonAnswerExamId(), baseQuestions.getIsRead(), baseQuestions.getUseTime()));
                continue;
            }
            if (baseQuestions.getParentId() != 0) {
                continue;
            }
            // skipContent decides whether option content text is copied: templates 1–4 and 14
            // leave it empty, while template 6 copies it.
            switch (baseQuestions.getExamTemplateId()) {
                case 1:
                case 2:
                case 3:
                case 4:
                    createSubmitBean(baseQuestions, answerBeans, true);
                    break;
                case 16:
                    if (baseQuestions.getExamList() == null) {
                        break;
                    }
                    for (AnswerListBean.AnswerDataBean subExam : baseQuestions.getExamList()) {
                        switch (subExam.getExamTemplateId()) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                createSubmitBean(subExam, answerBeans, true);
                                break;
                            case 6:
                                createSubmitBean(subExam, answerBeans, false);
                                break;
                        }
                    }
                    break;
                case 6:
                    createSubmitBean(baseQuestions, answerBeans, false);
                    break;
                case 14:
                    createSubmitBean(baseQuestions, answerBeans, true);
            }
        }
        return GsonUtil.toJson(answerBeans);
    }

    /**
     * Builds one submit bean from the question's ids, score and blank count. It adds an answer
     * entry for each option whose myAnswer is non-empty; if no option is answered, answerList is
     * set to null rather than to an empty list. Whenever an option is answered, getExamBean must
     * already be set, as loadAnswer's preparation does.
     */
    private void createSubmitBean(AnswerListBean.AnswerDataBean baseQuestions, ArrayList<ExamSubmitBean> answerBeans, boolean skipContent) {
        ExamSubmitBean bean = ExamSubmitBean.init(baseQuestions.getType(),
                baseQuestions.getExamTemplateId(), baseQuestions.getScore(),
                baseQuestions.getId(), baseQuestions.getLessonAnswerExamParentId(), baseQuestions.getLessonAnswerExamId(),
                baseQuestions.getExamEmptyCount());
        ArrayList<ExamSubmitBean.ExamSubmitListBean> answerLists = null;
        List<AnswerListBean.ExamOptionBean> examOptionList = baseQuestions.getExamOptionList();
        if (examOptionList != null) {
            for (int i = 0; i < examOptionList.size(); i++) {
                AnswerListBean.ExamOptionBean examOptionBean = examOptionList.get(i);
                if (examOptionBean.getMyAnswer() == null || examOptionBean.getMyAnswer().isEmpty()) {
                    continue;
                }
                List<AnswerListBean.ExamOptions> examOptions = baseQuestions.getExamBean().getExamOptions();
                // Content comes from examOptions at the same index only when skipContent is false
                // and that index exists, and answerType is kept only for template 6, otherwise 0.
                // Example: template 6 with answers on options 0 and 2 and two examOptions gives
                // content for option 0 and an empty string for option 2.
                ExamSubmitBean.ExamSubmitListBean answerBean = ExamSubmitBean.ExamSubmitListBean.create(baseQuestions.getIsAnswer() == 1, examOptionBean.getMyAnswer(), examOptionBean.getMyAnswerHtml(), !skipContent && examOptions != null && !examOptions.isEmpty() && examOptions.size() > i ? examOptions.get(i).getContent() : "", examOptionBean.getSeq(), baseQuestions.getExamTemplateId() == 6 ? examOptionBean.getAnswerType() : 0);
                if (answerLists == null) {
                    answerLists = new ArrayList<>();
                }
                answerLists.add(answerBean);
            }
        }
        bean.setAnswerList(answerLists);
        answerBeans.add(bean);
    }


    /**
     * Shows a confirm dialog: confirm dismisses it and then calls listener, so listener must not
     * be null; cancel only dismisses.
     */
    public void showDialog(String msg, final DialogInterface.OnClickListener listener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
        builder.setMessage(msg);
        builder.setPositive("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.onClick(dialog, which);
            }
        });
        builder.setNegative("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private File takeImageFile;

}
