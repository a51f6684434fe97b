/*
 * Polls the server for an auction phase's data and broadcasts it over EventBus. Each instance
 * starts its Timer in the constructor. Every tick is handed to MainThreadExecutor, which stops the
 * timer if the activity is destroyed. Otherwise it sends a getPhaseData request, but only when the
 * event type is AUCTION_REFRESH_SERVICE_TIME and setPhaseId has set a non-zero id. Live phases are
 * posted with their data, and "isover" replies are counted until polling stops. The static
 * requestPhaseData makes a single throttled request for any phase.
 */
package cn.landania.app.util;

import android.app.Activity;
import android.text.TextUtils;

import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.bean.DataBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.AuctionAlertData;
import cn.landania.app.ui.utils.HttpUtils2;

import com.common.util.thread.MainThreadExecutor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtil {

    /**
     * One Timer thread per instance; cancelTimer stops it for good, so a new instance is needed to
     * restart. It is cancelled at the first run after the activity is destroyed.
     */
    Timer timer = new Timer();
    TimerTask timerTask;


    /**
     * endTime and serviceTime are only stored and read through the accessors; the polling does not
     * use them.
     */
    private long endTime ;
    private long serviceTime ;
    private int phaseId ;
    /**
     * Counts "isover" replies across ticks for this instance.
     */
    private int overCount ;
    private EventsEnum eventsEnum ;
    /**
     * The activity that created this timer; its requests use it.
     */
    private Activity currentActivity ;

    /**
     * Shared by every call to requestPhaseData, whatever the phaseId.
     */
    private static long lastRequestTime ;

    private static final String TAG = "TimerUtil";

    /**
     * Timer.schedule throws IllegalArgumentException for a negative delay or a period that is not
     * positive. Both are in milliseconds.
     */
    public TimerUtil(Activity activity, long delay, long period, EventsEnum eventsEnum) {
        currentActivity = activity ;
        timerTask = new TimerTask() {


            @Override
            public void run() {
                // The Timer thread only passes the work on; the destroyed check and the request
                // run inside the posted Runnable.
                MainThreadExecutor.runOnMainThread(new Runnable() {


                    @Override
                    public void run() {
                        // A destroyed screen stops the polling and lets go of the activity.
                        if (currentActivity.isDestroyed()) {
                            cancelTimer();
                            return;
                        }
                        if(EventsEnum.AUCTION_REFRESH_SERVICE_TIME == TimerUtil.this.eventsEnum) {
                            requestPhaseTime();
                        }

                    }
                });
            }
        };
        // Set before schedule, so even a first run with zero delay sees the event type.
        this.eventsEnum = eventsEnum ;
        timer.schedule(timerTask, delay, period);
    }

    /**
     * 取消定时任务
     */
    private void cancelTimer()  {
        if (timerTask != null) timerTask.cancel() ;
        if (timer != null) timer.cancel() ;
    }

    /**
     * 请求
     */
    private void requestPhaseTime() {
        // Ticks do nothing until setPhaseId sets a non-zero id.
        if(phaseId == 0) return ;

        BaseApplication baseApplication = (BaseApplication) currentActivity.getApplication() ;
        // An empty token is sent when there is no user or no token.
        String token = (baseApplication == null || baseApplication.getUser_2() == null || baseApplication.getUser_2().getToken() == null) ? "" : baseApplication.getUser_2().getToken() ;
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action" , "getPhaseData" ) ;
        params.addQueryStringParameter("phaseId" , phaseId + "" ) ;
        params.addQueryStringParameter("token" , token ) ;
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://api.example/app/auction.php", params , new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!(TextUtils.isEmpty(responseInfo.result))) {
                    try {
                        DataBean<AuctionAlertData> dataAuctionBidData =
                                JSON.parseObject(responseInfo.result, new TypeReference<DataBean<AuctionAlertData>>() {}) ;
                        // The envelope's server time is copied into the data object so subscribers
                        // receive both together.
                        dataAuctionBidData.getData().setServerTime(dataAuctionBidData.getServerTime()) ;
                        // A null data object or time status throws here, and the catch below
                        // swallows it, so that tick posts nothing.
                        if (dataAuctionBidData.getData().getTimeStatus().equals("isover")) {
                            // The check runs before the increment. Replies one to four raise
                            // overCount from 0 to 4; the fifth "isover" reply sees 4 > 3 and
                            // cancels the timer.
                            if (overCount > 3) {
                                cancelTimer() ;
                            }
                            overCount ++ ;
                        } else {
                            EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_REFRESH_SERVICE_TIME , dataAuctionBidData.getData()));
                        }

                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 请求
     */
    public static void requestPhaseData(int phaseId) {

        // Calls within 1200 ms of the previous call are dropped. For example, calls at 0, 800 and
        // 1300 ms send the first and the third.
        if(System.currentTimeMillis() - lastRequestTime < 1200) {
            return;
        }

        // The stamp is taken before the phaseId check, so even a call with 0 blocks the next call
        // for 1200 ms.
        lastRequestTime = System.currentTimeMillis() ;

        if(phaseId == 0) return ;

        // Unlike the polling path, this takes the application from its singleton, so it needs no
        // activity.
        BaseApplication baseApplication = BaseApplication.getInstance() ;
        String token = (baseApplication == null || baseApplication.getUser_2() == null || baseApplication.getUser_2().getToken() == null) ? "" : baseApplication.getUser_2().getToken() ;
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action" , "getPhaseData" ) ;
        params.addQueryStringParameter("phaseId" , phaseId + "" ) ;
        params.addQueryStringParameter("token" , token ) ;
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://api.example/app/auction.php", params , new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!(TextUtils.isEmpty(responseInfo.result))) {
                    try {
                        DataBean<AuctionAlertData> dataAuctionBidData =
                                JSON.parseObject(responseInfo.result, new TypeReference<DataBean<AuctionAlertData>>() {}) ;
                        dataAuctionBidData.getData().setServerTime(dataAuctionBidData.getServerTime()) ;
                        if (dataAuctionBidData.getData().getTimeStatus().equals("isover")) {
                            // Here a finished phase is announced with an AUCTION_REFRESH_SERVICE
                            // event that carries no data.
                            EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_REFRESH_SERVICE));
                        } else {
                            EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_REFRESH_SERVICE_TIME , dataAuctionBidData.getData()));
                        }

                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPhaseId() {
        return phaseId;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPhaseId(int phaseId) {
        this.phaseId = phaseId;
    }

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }
}
