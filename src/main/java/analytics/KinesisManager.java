/*
 * Buffers analytics events as JSON strings and uploads them in batches on three background looper
 * threads that share the config's pending and error stores. Events posted to the save thread are
 * checked and pushed into the pending store, and each one then triggers either an immediate or a
 * delayed send request. The send thread takes up to the max pending count of records and stamps
 * the batch with one sequence number and the first-net country. It uploads them through the sender
 * and moves whatever the sender returns into the error store. The error thread retries that store
 * in batches of at most 100 with a growing delay. Every store access is synchronized on the store
 * object, and the sequence counter is synchronized on lock.
 */
package analytics;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.calratec.sdk.base.MJSDK;

import core.AppHelper;
import core.KinesisConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import util.DataUtil;
import util.NetworkTypeUtil;

/**
 * 对外 SDK 管理类：job / thread
 */
public final class KinesisManager {

    public final KinesisConfig config;
    public final KinesisSender sender;
    public final SaveWorker saveWorker;
    public final SendWorker sendWorker;
    /**
     * Guards sequence; the send and error workers both take it before reading and incrementing the
     * counter.
     */
    public final Object lock = new Object();
    /**
     * Starts at 0 and grows by one per batch, so every record in one batch shares a number while a
     * retry batch gets a fresh one.
     */
    public int sequence = 0;

    /**
     * Defaults to false and is not set here; while it is false, the send and error loops only
     * re-arm their timers and upload nothing.
     */
    public boolean enabled;

    /**
     * Config is assigned first because each worker reads its name for its thread name; the save
     * and send threads start here, and the error loop starts running at once.
     */
    public KinesisManager(KinesisConfig config, KinesisSender sender) {
        this.config = config;
        this.sender = sender;
        this.saveWorker = createSaveWorker();
        this.sendWorker = createSendWorker();
        startErrorWorker();
    }

    /*
     * 创建 保存 worker
     */
    public SaveWorker createSaveWorker() {
        return new SaveWorker(); // 启动 handler thread，创建 handler
    }

    /*
     * 创建 发送 worker
     */
    public SendWorker createSendWorker() {
        return new SendWorker(); // 创建 handler
    }

    /*
     * 启动 错误数据重发 worker
     */
    public void startErrorWorker() {
        // The instance is not kept; its handler thread and the message it posts to itself keep the
        // retry loop alive.
        new ErrorWorker();
    }

    /*
     * 延迟一段时间后调度发送
     */
    public void scheduleSend() {
        // Posts a SCHEDULE message after the send delay, and that message becomes a SEND when it
        // arrives, so sending begins roughly one delay later.
        sendWorker.scheduleDelayed(config.getSendDelay());
    }

    /*
     * 数据保存 Worker
     */
    public final class SaveWorker {
        public final SaveHandler handler;

        public SaveWorker() {
            String threadName = "mj-kinesis-sdk-save-message-worker_" + config.getName();
            HandlerThread thread = new HandlerThread(threadName, 1); // 一个后台工作线程
            thread.start();

            // handler
            handler = new SaveHandler(thread.getLooper()); // 数据保存 handler
        }

        /**
         * Save and clear messages are handled one at a time on the save thread, so pushes from
         * many callers are applied in queue order.
         */
        public final class SaveHandler extends Handler {

            private static final int SAVE_MESSAGE_WHAT = 0; // 保存数据
            private static final int CLEAR_MESSAGES_WHAT = 1; // 删除数据

            public SaveHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SAVE_MESSAGE_WHAT:
                        // Assumes the message carries a JSONObject; an event that fails the check
                        // is dropped silently and no send is requested.
                        JSONObject object = (JSONObject) msg.obj;

                        // 本地检查event是否合法
                        if (!checkEventInfo(object)) {
                            return;
                        }

                        // 保存
                        synchronized (config.getPendingStore()) {
                            config.getPendingStore().push(object.toString());
                        }

                        requestSend();
                        break;

                    // Empties the pending store without touching the error store or any queued
                    // send message.
                    case CLEAR_MESSAGES_WHAT:
                        synchronized (config.getPendingStore()) {
                            config.getPendingStore().clear();
                        }
                        break;
                }
            }

            /**
             * 检测是否需要发送数据：
             * 达到最大 pending 数量时立刻发送，否则延迟一段时间后发送
             */
            public void requestSend() {
                // 前面已经有发送请求了，这里就不处理了
                if (sendWorker.getSendHandler().hasMessages(SendWorker.SendHandler.EXE_ING)) {
                    // An EXE_ING message sits in the send queue for the whole of an upload, so its
                    // presence means a send is running; returning loses nothing because that send
                    // calls requestSend again when it finishes.
                    return;
                }

                // Example: with a max pending count of 50, the 50th stored record posts SEND at
                // once, while the 49th only schedules a delayed send.
                synchronized (config.getPendingStore()) {
                    // 当达到 max_pending_count
                    if (config.getPendingStore().count >= config.getMaxPendingCount()) {
                        // 立刻发送
                        sendWorker.getSendHandler().sendMessage(sendWorker.getSendMessage());
                    } else { // 延迟发送
                        // Every save below the limit queues another delayed message; the send pass
                        // removes leftover SEND and SCHEDULE messages when it starts.
                        scheduleSend();
                    }
                }
            }

            /**
             * 检查event 上报数据是否合法
             */
            private boolean checkEventInfo(JSONObject jsonObject) {

                //判断event_name
                // 名称命名规则：字母、数字、“_” 组成，且首位不能为数字，长度最大50
                try {
                    // A missing event_name passes; when present, its string form must be 1 to 50
                    // characters starting with a letter or underscore, so "9_click" fails and
                    // "_click" passes.
                    if (jsonObject.has("event_name")) {
                        String event_name = jsonObject.get("event_name").toString();
                        boolean isMatch = Pattern.matches("^[a-zA-Z_][0-9a-zA-Z_]{0,49}$", event_name);
                        if (!isMatch) {
                            return false;
                        }
                    }
                } catch (JSONException e) {
                    // A JSON read error counts as an invalid event.
                    return false;
                }

                //判断property属性key
                // 命名规则：字母、数字、“_”、空白字符组成
                try {
                    // Only the keys of the object nested at properties.properties are checked;
                    // each must be one or more letters, digits, underscores or whitespace, so
                    // "page name" passes and "page-name" fails.
                    if (jsonObject.has("properties")) {
                        JSONObject object = (JSONObject) jsonObject.get("properties");
                        if (object.has("properties")) {
                            JSONObject value = (JSONObject) object.get("properties");
                            Iterator it = value.keys();
                            while (it.hasNext()) {
                                String key = (String) it.next();
                                boolean isMatch = Pattern.matches("^[a-zA-Z0-9_\\s]+$", key);
                                if (!isMatch) {
                                    return false;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    return false;
                }

                return true;
            }
        }
    }

    /*
     * 数据发送 Worker
     */
    public final class SendWorker {
        /**
         * Assigned inside createSendHandler, so it is set before the handler can process anything.
         */
        public LogFactory.TagLogger logger;
        public final SendHandler handler;

        public SendWorker() {
            this.handler = createSendHandler();
        }

        /*
         * 创建 发送处理器
         */
        public SendHandler createSendHandler() {
            // log
            logger = new LogFactory.TagLogger("SendDataWorker-" + getKinesisConfig().getName());
            // handler
            String threadName = "mj-kinesis-sdk-send-message-worker_" + getKinesisConfig().getName();
            HandlerThread thread = new HandlerThread(threadName, 1);
            thread.start();
            return new SendHandler(thread.getLooper());
        }

        /**
         * 延迟 发送消息
         */
        public void scheduleDelayed(long delayMs) {
            // The delay is in milliseconds; when the SCHEDULE message fires it only re-posts SEND.
            handler.sendMessageDelayed(getScheduleMessage(), delayMs);
        }

        /*
         * 发送数据 handler
         */
        public final class SendHandler extends Handler {
            private static final int SEND_WHAT = 0;
            private static final int SCHEDULE_WHAT = 1;
            /**
             * Has no case in handleMessage; it is queued as a marker while an upload runs and
             * removed afterwards, so hasMessages(EXE_ING) tells requestSend that a send is in
             * progress.
             */
            private static final int EXE_ING = 2; // 请求网络

            public SendHandler(Looper looper) {
                super(looper);
            }

            /**
             * 修复pending数据，移除多余的数据
             */
            public void trimRecords() {
                // Example: with a max store count of 1000 and 1001 pending records, remove is
                // called with 1000 >> 2 = 250; the caller holds the pending-store lock.
                if (getKinesisConfig().getPendingStore().count > getKinesisConfig().getMaxStoreCount()) {
                    getKinesisConfig().getPendingStore().remove(getKinesisConfig().getMaxStoreCount() >> 2);
                }
            }

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SEND_WHAT:
                        // 未启动
                        if (!getKinesisManager().enabled) {
                            // 继续等待
                            scheduleDelayed(getKinesisConfig().getSendDelay());
                            return;
                        }

                        // Each early exit re-arms the loop with a delayed SCHEDULE, so the send
                        // thread keeps polling while sending is disabled, the store is empty or
                        // the network is down.
                        synchronized (getKinesisConfig().getPendingStore()) {
                            // 没数据
                            if (getKinesisConfig().getPendingStore().count == 0) {
                                // 继续等待
                                scheduleDelayed(getKinesisConfig().getSendDelay());
                                return;
                            }

                            trimRecords();
                        }

                        if (!NetworkTypeUtil.isNetworkAvailable(AppHelper.getContext())) {
                            // 继续等待
                            scheduleDelayed(getKinesisConfig().getSendDelay());
                            return;
                        }

                        // 正在请求数据
                        handler.sendMessage(getMessage());
                        // 删除消息队列中的旧消息
                        handler.removeMessages(SEND_WHAT);
                        // Requests that piled up while waiting are dropped, because this pass
                        // sends a batch and calls requestSend at the end to re-arm; the EXE_ING
                        // marker posted just before stays queued until the upload ends.
                        handler.removeMessages(SCHEDULE_WHAT);

                        /**
                         * 等待国家信息的返回
                         */
                        if (DeviceInfo.getInstance().firstNetCountry == null) {
                            // Blocks this send thread until countryTask completes so the loaded
                            // records can carry firstNetCountry; if it fails, sending continues
                            // with whatever value the field holds.
                            try {
                                DeviceInfo.getInstance().countryTask.get();
                            } catch (ExecutionException | InterruptedException e) {
                                logger.warn("获取net country错误：" + e.getMessage());
                            }
                        }

                        // Example: a max pending count of 50 with 120 stored records gives 50;
                        // with 20 stored records it gives 20.
                        int pendingCount;
                        synchronized (getKinesisConfig().getPendingStore()) {
                            // 最多发送多少数据
                            pendingCount = (int) Math.min(getKinesisConfig().getMaxPendingCount(),
                                    getKinesisConfig().getPendingStore().count);
                        }

                        // 取数据
                        List<String> records = loadRecords(pendingCount);
                        // If sendRecords throws, the whole loaded batch stays in sentRecords and
                        // goes to the error store; otherwise only what the sender returns goes
                        // there.
                        List<String> sentRecords = records;
                        try {
                            sentRecords = sender.sendRecords(records);
                        } catch (Exception ignored) {

                        }

                        // 移除本地数据
                        synchronized (getKinesisConfig().getPendingStore()) {
                            // All pendingCount records leave the pending store, including any that
                            // loadRecords skipped as invalid, so those are discarded rather than
                            // retried.
                            getKinesisConfig().getPendingStore().remove(pendingCount);
                        }

                        // 失败的数据压入错误数据，错误数据超出容量时删除本地 1000 条数据
                        synchronized (getKinesisConfig().getErrorStore()) {
                            for (String record : sentRecords) {
                                getKinesisConfig().getErrorStore().push(record);
                            }

                            // 本地容量超过了错误的容量
                            if (getKinesisConfig().getErrorStore().count > getKinesisConfig().getMaxErrorCount()) {
                                // When the error store is over its cap, its 1000 oldest records
                                // are removed.
                                getKinesisConfig().getErrorStore().remove(1000); // 删除本地 1000 个数据
                            }
                        }

                        // Removing the marker before requestSend lets that check see no upload in
                        // progress, so it can post or schedule the next send.
                        handler.removeMessages(EXE_ING);
                        saveWorker.handler.requestSend(); // 检测是否需要发送
                        break;

                    // 延迟任务的时间片
                    case SCHEDULE_WHAT: // 调度发送
                        // Turns an expired delay into a real SEND on the same thread.
                        SendWorker.this.handler.sendMessage(getSendMessage());
                        break;
                }
            }

            /*
             * 加载本地数据
             */
            public ArrayList loadRecords(int count) {
                // One sequence number is taken per call and shared by every record in the batch.
                final int sequence = getSequence();

                // 1. 取数据
                ArrayList<String> records;
                try {
                    synchronized (getKinesisConfig().getPendingStore()) {
                        // peek reads without removing; removal happens in handleMessage after the
                        // upload.
                        records = getKinesisConfig().getPendingStore().peek(count);
                    }
                } catch (Exception e) { // 2. 加载异常
                    logger.error("获取records发生错误: " + e.getMessage());

                    // On a read failure the loop is re-armed and an empty batch is returned.
                    scheduleDelayed(getKinesisConfig().getSendDelay());

                    // 返回空数组
                    return new ArrayList<>();
                }

                // 3. 验证数据合法性，添加序列号
                ArrayList<String> pendingRecords = new ArrayList<>();
                for (String record : records) {
                    try {
                        // Records that fail validate or do not parse as JSON are left out without
                        // an error.
                        if (!validate(record)) {
                            continue;
                        }

                        // Each single quote gets a backslash before parsing.
                        JSONObject object = new JSONObject(record.replace("'", "\\'"));
                        // 支持国家
                        object.put("first_net_country", DeviceInfo.getInstance().firstNetCountry);
                        // put overwrites any existing sequence or first_net_country key in the
                        // record.
                        object.put("sequence", sequence);

                        pendingRecords.add(object.toString());
                    } catch (JSONException ignored) {

                    }
                }

                return pendingRecords;
            }

            /**
             * 数据验证
             */
            public boolean validate(String record) throws JSONException {
                // A null record is logged as the text null and a blank one as blank; neither is
                // passed to DataUtil.checkRecord, and both count as invalid.
                boolean valid = false;
                if (record == null) {
                    record = "null";
                } else if (record.trim().isEmpty()) {
                    record = "blank";
                } else {
                    valid = DataUtil.checkRecord(record);
                }

                if (!valid) {
                    // The failing record is wrapped as {"message": record} and logged, and the
                    // JSON text is then handed with a fixed tag to a static SDK call.
                    JSONObject message = new JSONObject();
                    message.put("message", record);
                    logger.warn("check fail: " + record);
                    //累加检测失败log
                    MJSDK.TGE("tga_asfail_22", message.toString());
                }

                return valid;
            }
        }

        /*
         * 发送处理器
         */
        SendHandler getSendHandler() {
            return this.handler;
        }

        private KinesisManager getKinesisManager() {
            return KinesisManager.this;
        }

        private KinesisConfig getKinesisConfig() {
            return KinesisManager.this.config;
        }

        /**
         * Shares lock and the counter with the error worker's getSequence, so calls from the two
         * threads never read the same value before it is incremented.
         */
        private int getSequence() {
            synchronized (lock) {
                return sequence++;
            }
        }

        Message getSendMessage() {
            Message msg = Message.obtain();
            msg.what = SendHandler.SEND_WHAT;
            return msg;
        }

        Message getScheduleMessage() {
            Message msg = Message.obtain();
            msg.what = SendHandler.SCHEDULE_WHAT;
            return msg;
        }

        Message getMessage() {
            Message msg = Message.obtain();
            msg.what = SendHandler.EXE_ING;
            return msg;
        }
    }

    /*
     * 错误数据重发 Worker
     */
    public final class ErrorWorker {
        public final ErrorHandler handler;
        /**
         * Seconds between retry passes, kept between 15 and 60 in steps of 15.
         */
        public long retryDelay = 15; // 单位：秒

        public ErrorWorker() {
            this.handler = createErrorHandler();
            // The first pass runs as soon as the handler thread takes the message.
            start();
        }

        /*
         * 开始检测重发，但是最高是 60 秒检测
         */
        public void start() {
            // ErrorHandler ignores the message code, so any message starts a pass.
            handler.sendEmptyMessage(0);
        }

        /*
         * 创建 重发处理器
         */
        public ErrorHandler createErrorHandler() {
            String threadName = "mj-kinesis-sdk-err-message-worker_" + getKinesisConfig().getName();
            HandlerThread thread = new HandlerThread(threadName, 1);
            thread.start();
            return new ErrorHandler(thread.getLooper());
        }

        public final class ErrorHandler extends Handler {
            public ErrorHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                if (!getKinesisManager().enabled) {
                    handler.sendEmptyMessageDelayed(0, retryDelay * 1000);
                    return;
                }

                int pendingCount;
                ArrayList<String> records;
                synchronized (getKinesisConfig().getErrorStore()) {
                    // At most 100 records are peeked per pass, and copying them through a TreeSet
                    // removes duplicates and sorts the batch. Example: 100 peeked with 3
                    // duplicates sends 97, yet all 100 are removed below.
                    pendingCount = (int) Math.min(getKinesisConfig().getErrorStore().count, 100);
                    // 取出数据
                    records = getKinesisConfig().getErrorStore().peek(pendingCount);
                    // 去除重复
                    TreeSet<String> set = new TreeSet<>(records);
                    records.clear();
                    records.addAll(set);
                }

                // 数据为空
                if (records.isEmpty()) {
                    handler.sendEmptyMessageDelayed(0, retryDelay * 1000);
                    return;
                }

                // 添加序列号
                int sequence = getSequence();
                for (int i = 0; i < records.size(); i++) {
                    try {
                        JSONObject object = new JSONObject(records.get(i));
                        object.put("sequence", sequence);
                        records.set(i, object.toString());
                    } catch (JSONException ignored) {
                    }
                }

                try {
                    // 重新发送
                    List<String> sentRecords = sender.sendRecords(records);
                    synchronized (getKinesisConfig().getErrorStore()) {
                        // The peeked records are removed only after sendRecords returns, so a
                        // thrown send leaves them in the store for the next pass.
                        getKinesisConfig().getErrorStore().remove(pendingCount);
                    }

                    // 无错误数据
                    if (sentRecords.isEmpty()) {
                        retryDelay = 15; // 重置重发频率
                    } else {
                        // 存在错误数据
                        synchronized (getKinesisConfig().getErrorStore()) {
                            // Records returned by the sender are put back through restore for a
                            // later pass.
                            getKinesisConfig().getErrorStore().restore(sentRecords); // 压入本地，等待下次发送
                        }
                        // Trace: the delay goes from 15 to 30, 45, then 60, where the guard stops
                        // it; a fully sent batch resets it to 15.
                        if (retryDelay < 60) {
                            retryDelay += 15;
                        }
                    }
                } catch (Exception e) {
                    // 错误重新发送异常
                    if (retryDelay < 60) {
                        // An upload exception backs off the same way but removes nothing from the
                        // store.
                        retryDelay += 15;
                    }
                }

                // Every path that gets here, success or failure, re-arms the loop, with the delay
                // converted to milliseconds.
                handler.sendEmptyMessageDelayed(0, retryDelay * 1000);
            }
        }

        private KinesisManager getKinesisManager() {
            return KinesisManager.this;
        }

        private KinesisConfig getKinesisConfig() {
            return KinesisManager.this.config;
        }

        private int getSequence() {
            synchronized (lock) {
                return sequence++;
            }
        }
    }
}
