/*
 * Tracks and cancels a server-side background job identified by jobId. checkJobStatus makes one
 * GET to /global/job/check. getProgress instead polls that endpoint on an Rx timer, pushes each
 * JobCheckBean to the view, and stops once the job reports success or status 3 or 4. The poll's
 * subscription is held in mDisposable, which detachView disposes, so ending a poll, cancelling the
 * job and leaving the screen all go through detachView. cancelJob sends a PUT to
 * /global/job/cancel and, on success, detaches before telling the view.
 */
package cn.selvolix.commonbiz.contract.common;

import android.content.Context;
import android.text.TextUtils;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.JobCheckBean;
import cn.selvolix.commonbiz.bean.JobCheckGroup;
import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public interface GlobalJobCheckContract {

    interface View{

        void onSuccess(JobCheckBean jobCheckGroup);

        void onCancelSuccess();
    }


    abstract class Presenter extends BasePresenter<View>{

        public abstract void checkJobStatus(String jobId);

        public abstract void cancelJob(String jobId);

        public abstract void getProgress(String jobId);
    }

    class P extends Presenter {

        /**
         * Subscription of the latest getProgress poll; it stays null until getProgress is first
         * called.
         */
        private Disposable mDisposable;

        /**
         * Overridden so that detaching the view also ends polling. The null and isDisposed checks
         * let it run before any poll has started, and more than once.
         */
        @Override
        public void detachView(Context context) {
            super.detachView(context);
            if (mDisposable!= null && !mDisposable.isDisposed()){
                mDisposable.dispose();
            }
        }

        @Override
        public void getProgress(final String jobId) {
            // The map is built once and reused by the request on every tick.
            final HashMap param = new HashMap();
            param.put("jobId", jobId);

            // Poll the job status every 2 seconds until it finishes, fails or is cancelled
            mDisposable =  RxUtil.countdown(Integer.MAX_VALUE-1, 2).flatMap(new Function<Integer, ObservableSource<BaseData<JobCheckGroup>>>() {
                @Override
                public ObservableSource<BaseData<JobCheckGroup>> apply(Integer integer) throws Exception {
                    return NetManager.getInstance().getObservable(0,"/global/job/check", param, JobCheckGroup.class)
                            .onErrorResumeNext(Observable.<BaseData<JobCheckGroup>>empty());
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseData<JobCheckGroup>>() {
                @Override
                public void accept(BaseData<JobCheckGroup> response) throws Exception {
                    JobCheckBean jobCheck = response.getReturnData().job;
                    mView.onSuccess(jobCheck);
                    // The view receives each status, including the final one, before detachView
                    // ends the poll. Detaching here disposes the very subscription this consumer
                    // is running in.
                    if (jobCheck.isSuccess()|| TextUtils.equals("3",jobCheck.getStatus())|| TextUtils.equals("4",jobCheck.getStatus())) {
                        detachView(mContext);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed request is dropped within its tick, so polling goes on; only
                    // another error ends it.
                    throwable.printStackTrace();
                }
            }, new Action() {
                @Override
                public void run() throws Exception {

                }
            });

        }

        @Override
        public void checkJobStatus(String jobId) {
            HashMap<String, Object> map=new HashMap<>();
            map.put("jobId",jobId);
            NetManager.getInstance().requestGet(mContext, "/global/job/check", map, getString(R.string.loading),new CommonResponseCallBack<JobCheckGroup>() {
                @Override
                public void onSuccess(Object tag, JobCheckGroup response) {
                    // A single check: unlike getProgress it passes the loading string and leaves
                    // failures to the callback's default handling.
                    mView.onSuccess(response.job);
                }
            });
        }

        @Override
        public void cancelJob(String jobId) {
            HashMap<String, Object> map=new HashMap<>();
            map.put("jobId",jobId);
            NetManager.getInstance().requestPut(mContext, "/global/job/cancel", map, getString(R.string.canceling),new CommonResponseCallBack<JobCheckBean>() {
                @Override
                public void onSuccess(Object tag, JobCheckBean response) {
                    // detachView runs before onCancelSuccess, so a poll started by getProgress is
                    // disposed before the view is told that the job was cancelled.
                    detachView(mContext);
                    mView.onCancelSuccess();
                }
            });
        }
    }
}
