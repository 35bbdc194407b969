/*
 * Shows live progress of a batch operation, identified by the "BatchOrderId" intent extra, by
 * polling a WebSocket. initData opens the connection through WebSocketManager with this activity
 * as the IReceiveMessage callback, and onConnectSuccess sends the first type-0 request carrying
 * the id. Each reply is either the "ok" acknowledgment or a SocketResultBean JSON that refreshes
 * the six counters and the offline and failed lists. Unless the batch has finished,
 * delayedExecution resends the request one second later, so polling continues until finish, the
 * close button or onDestroy closes the socket. isRequestSuccess, set once the batch finishes,
 * stops acknowledgments from scheduling polls and stops connect failures from closing the socket.
 */
package com.calmeto.lamp.projectdetail.websocket;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.utils.GsonUtils;
import com.calmeto.network.base.NetworkApi;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class BulkOperationWebSocketActivity extends BaseActivity implements IReceiveMessage {

    /**
     * Reply text that only acknowledges a request; it carries no counts and triggers another poll.
     */
    public static final String DEFAULT_RESULT = "ok";
    /**
     * Shown in every counter before a result arrives and after a reply fails to parse.
     */
    public static final String DEFAULT_COUNT = "0";
    public final String TAG = "WebSocket";

    /**
     * Base address; initData appends the access token to it. Because the field is static, the
     * replacement made in initData when NetworkApi.isFormal() is true stays for later instances.
     */
    public static String WEB_SOCKET_URL = "ws://dev.example/lampmonitor/api/auth/webSocket/";

    /**
     * Shared with the two adapters; onMessage replaces their contents in place so each adapter
     * keeps the same list object.
     */
    private List<SimpleProjectBean> offlineData = new ArrayList<>();
    private List<SimpleProjectBean> failedData = new ArrayList<>();

    @BindView(R.id.socket_number_total_tv)
    TextView totalCountTv;//批量操作工程总数
    @BindView(R.id.socket_number_undone_tv)
    TextView undoneCountTv;//未完成数量
    @BindView(R.id.socket_number_doing_tv)
    TextView doingCountTv;//进行中数量
    @BindView(R.id.socket_number_done_tv)
    TextView doneCountTv;//成功完成数量
    @BindView(R.id.socket_number_fail_tv)
    TextView failCountTv;//失败的数量
    @BindView(R.id.socket_number_offline_tv)
    TextView offlineCountTv;//离线数量
    /**
     * 查询提示,
     * 成功信息
     * 正在查询,请稍等
     */
    @BindView(R.id.socket_tips_tv)
    TextView tipsTv;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.left_recycler_view)
    RecyclerView offlineRecyclerView;
    @BindView(R.id.right_recycler_view)
    RecyclerView failedRecyclerView;

    @BindView(R.id.list_layout)
    ConstraintLayout statusLayout;

    /**
     * Batch id sent in every request; stays -1 when the intent is null or lacks the "BatchOrderId"
     * extra.
     */
    private int id = -1;

    private SimpleStatusAdapter leftAdapter, rightAdapter;
    /**
     * Set true on the UI thread once a result shows the batch finished; after that, "ok" replies
     * schedule no poll and connect failures are ignored.
     */
    private boolean isRequestSuccess = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.project_detail_websocket_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            //传递进来的批量校时的ID
            id = intent.getIntExtra("BatchOrderId", -1);
        }

        if (NetworkApi.isFormal()) {
            WEB_SOCKET_URL = "ws://www.app.example/lampmonitor/api/auth/webSocket/";
        }
        // Puts "0" in every counter before the first result.
        setTextValue(null);

        initAdapter();
        //建立 Socket 连接
        String ac_token = SharedPreferencesUtils.get(mContext, "AC_TOKEN");
        // The token is appended with no separator, so the base address must end with "/" for the
        // token to form the last path segment.
        String urlString = String.format("%s%s", WEB_SOCKET_URL, ac_token);
        Log.i(TAG, "initData: " + WEB_SOCKET_URL);
        // This activity is passed as the callback target, so WebSocketManager drives the
        // IReceiveMessage methods below.
        WebSocketManager.getInstance().init(urlString, this);
    }

    private void initAdapter() {
        leftAdapter = new SimpleStatusAdapter(offlineData);
        offlineRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        offlineRecyclerView.addItemDecoration(new CommonRecDivider(mContext, 1));
        offlineRecyclerView.setAdapter(leftAdapter);
        rightAdapter = new SimpleStatusAdapter(failedData);
        failedRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        failedRecyclerView.addItemDecoration(new CommonRecDivider(mContext, 1));
        failedRecyclerView.setAdapter(rightAdapter);
    }

    @OnClick({R.id.socket_close_btn})
    public void onClickListener(View v) {
        // The close button is the only way out, because onBackPressed does nothing; the socket is
        // closed before the activity finishes.
        WebSocketManager.getInstance().close();
        finish();
    }

    @Override
    public void onConnectSuccess() {
        Log.i(TAG, "onConnectSuccess: ");
        // The first request starts the polling loop that onMessage keeps going.
        sendMessage();
    }

    /**
     * 连接成功, 发送查询详情的信息
     */
    private void sendMessage() {
        SocketMessageBean messageBean = new SocketMessageBean();
        // Type 0 asks for the data of batch id; with id 12, GsonUtils would produce
        // {"type":0,"id":12}.
        messageBean.type = 0;
        messageBean.id = id;
        String json = GsonUtils.toJson(messageBean);
        Log.i(TAG, "onConnectSuccess: " + json);
        WebSocketManager.getInstance().sendMessage(json);
    }

    @Override
    public void onConnectFailed() {
        Log.e(TAG, "onConnectFailed: 连接失败");
        // Before the batch has finished, a failed connection is closed on the UI thread; after it
        // has finished, the failure is only logged.
        if (!isRequestSuccess) {
            runOnUiThread(() -> {
                WebSocketManager.getInstance().close();
            });
        }
    }


    @Override
    public void onClose() {
        Log.i(TAG, "onClose: 已关闭 Socket 连接");
    }


    @Override
    public void onMessage(String message) {
        Log.e(TAG, "onMessage: " + message);
        // An acknowledgment changes no counters; another poll is scheduled unless the batch
        // already finished.
        if (DEFAULT_RESULT.equals(message)) {
            if (!isRequestSuccess) {
                delayedExecution();
            }
            return;
        }
        SocketResultBean resultBean = null;
        try {
            // String.valueOf turns a null message into the text "null", which Gson parses to null,
            // so that case falls through to the retry branch.
            resultBean = new Gson().fromJson(String.valueOf(message), SocketResultBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // Malformed JSON resets the counters to 0 and leaves resultBean null, so the else
            // branch retries one second later.
            setTextValue(null);
        }
        if (resultBean != null) {
            List<SimpleProjectBean> offlineList = resultBean.getOffLineList();
            List<SimpleProjectBean> failedList = resultBean.getFailList();
            // A list missing from the reply keeps the previous contents instead of emptying the
            // view.
            if (offlineList != null) {
                offlineData.clear();
                offlineData.addAll(offlineList);
            }
            if (failedList != null) {
                failedData.clear();
                failedData.addAll(failedList);
            }
            // The lambda needs an effectively final reference, but resultBean is reassigned inside
            // the try block.
            SocketResultBean finalResultBean = resultBean;
            runOnUiThread(() -> {
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
                // The list area is hidden only when both the offline and failed lists are empty.
                if (offlineData.size() <= 0 && failedData.size() <= 0) {
                    statusLayout.setVisibility(View.GONE);
                } else {
                    statusLayout.setVisibility(View.VISIBLE);
                }
                setTextValue(finalResultBean);
                // 全部完成, 或者没有未开始和进行中的任务时结束查询
                boolean isFinish = (finalResultBean.getDoneCount() == finalResultBean.getTotal()) || finalResultBean.getInitCount() == 0 && finalResultBean.getPendingCount() == 0;
                if (isFinish) {
                    progressBar.setVisibility(View.GONE);
                    tipsTv.setText(R.string.socket_query_finish_tips);
                    tipsTv.setTextColor(getResources().getColor(R.color.green));
                    WebSocketManager.getInstance().close();
                    isRequestSuccess = true;
                } else {
                    // Not finished yet, so the request is sent again after one second.
                    delayedExecution();
                }
            });
        } else {
            delayedExecution();
        }
    }

    private void setTextValue(SocketResultBean resultBean) {
        // All six labels get "0" when resultBean is null.
        String total = DEFAULT_COUNT;
        //未开始数量
        String unDone = DEFAULT_COUNT;
        //进行中数量
        String doing = DEFAULT_COUNT;
        //成功数量
        String doneCount = DEFAULT_COUNT;
        //失败数量
        String failCount = DEFAULT_COUNT;
        //离线数量
        String offlineCount = DEFAULT_COUNT;
        if (resultBean != null) {
            Log.i(TAG, "setTextValue: " + resultBean.toString());
            total = String.valueOf(resultBean.getTotal());
            unDone = String.valueOf(resultBean.getInitCount());
            doing = String.valueOf(resultBean.getPendingCount());
            doneCount = String.valueOf(resultBean.getDoneCount());
            // The fail and offline figures are sizes of the received lists, not fields sent in the
            // reply.
            failCount = String.valueOf(resultBean.getFailCount());
            offlineCount = String.valueOf(resultBean.getOffLineCount());
        }
        Log.i(TAG, String.format("setTextValue: total:%s,unDone:%s,doing:%s,doneCount:%s,failCount:%s,offlineCount:%s,",
                total, unDone, doing, doneCount, failCount, offlineCount));

        totalCountTv.setText(total);
        undoneCountTv.setText(unDone);
        doingCountTv.setText(doing);
        doneCountTv.setText(doneCount);
        failCountTv.setText(failCount);
        offlineCountTv.setText(offlineCount);
    }

    /**
     * 延迟发送信息, 获取信息
     */
    private void delayedExecution() {
        // Each call makes its own single-thread scheduler that runs one SendMessageTask after one
        // second. Calling shutdown right after scheduling still lets that delayed task run,
        // because ScheduledThreadPoolExecutor by default executes already-scheduled delayed tasks
        // after shutdown.
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
        ScheduledFuture<String> future = executor.schedule(new SendMessageTask("haha"), 1, TimeUnit.SECONDS);
        // A separate thread blocks on future.get() and prints either the task's returned name or
        // the exception thrown by sendMessage, so the caller of delayedExecution is never blocked.
        new Thread(() -> {
            try {
                System.out.println(future.get());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        executor.shutdown();
    }


    /**
     * Leaving out super.onBackPressed() keeps the activity open, so the close button is the only
     * exit.
     */
    @Override
    public void onBackPressed() {
        //屏蔽手机上物理按键
    }

    /**
     * Wraps sendMessage as a Callable so it can run on the scheduler's thread; it returns its
     * constructor argument for the waiting thread to print.
     */
    class SendMessageTask implements Callable<String> {
        private String name;

        SendMessageTask(String name) {
            this.name = name;
        }

        @Override
        public String call() throws Exception {
            sendMessage();
            return name;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the socket even when the activity is destroyed without using the close button.
        WebSocketManager.getInstance().close();
    }
}
