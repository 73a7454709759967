/*
 * Runs one receive session against a data server on background threads. start launches
 * ReceiveThread, which logs in through ApiClient (normal or trial by mode) and then loops. While
 * disconnected it calls fetchData to connect through Connect2DataServer and send a stream or range
 * request, and it tracks failure times to raise timeouts. Results reach the DataServerListener as
 * state codes and error numbers. stop clears active and runs StopThread, which reports usage in
 * mode 0, waits briefly for the loop to go idle, and disconnects.
 */
package com.elraro.sdk.audio;

import android.text.TextUtils;
import android.util.Log;
import com.elraro.sdk.api.ApiClient;

public class RecvData implements Connect2DataServer.OnErrorListener, Connect2DataServer.OnRecvdataListener {
    public static final int STATE_START = 1509240;//接收数据流程开始
    public static final int STATE_STOP = 1509241;//接收数据流程结束
    public static final int STATE_CONNECTING = 1409120;//连接中
    public static final int STATE_CONNECT_FAILED = 1409121;//连接failure
    public static final int STATE_CONNECTED = 1409122;//连接success
    public static final int STATE_SEND_FAILED = 1409123;//数据发送failure
    public static final int STATE_DATA_RECEIVED = 1409124;//数据接收success
    public static final int STATE_TIMEOUT_WARNING = 1409125;//数据接收超时警告
    /**
     * Created fresh by each start; StopThread sets it back to null.
     */
    private ReceiveThread receiveThread;
    private Connect2DataServer dataServer;
    /**
     * Loop condition of ReceiveThread; stop clears it, and the loop then ends after its current
     * pass, including any sleep already in progress.
     */
    private boolean active = true;
    /**
     * 0 selects ApiClient.login and usage reporting on stop; any other value selects trialLogin
     * and skips the report.
     */
    private int mode;

    private String appKey;
    private String channel;
    private String deviceId;
    /**
     * Login result: its key and tag choose the server connection, its extra data and content fill
     * the stream packet, and its content is what StopThread reports.
     */
    private LogEntry response;
    private String token = "";
    private String statusText = "";
    private String clientVersion;
    /**
     * 0 means no data has arrived in this run, and the loop reads 0 as never connected; onRecvdata
     * sets it to the current time on result 0.
     */
    private long lastRecvTime;
    /**
     * Holds one of three kinds of value: 0 after a reset, 1 after a success, and anything larger
     * is the time in milliseconds of the first failure in the current run of failures.
     */
    private long sendFailSince;
    /**
     * Same encoding as sendFailSince, used for request and reply failures.
     */
    private long recvFailSince;
    /**
     * True whenever ReceiveThread is outside its working run; StopThread polls it before
     * disconnecting.
     */
    private boolean loopIdle = true;
    private boolean paused = false;
    private boolean rangeSet = false;
    private long rangeStart;
    private long rangeEnd;

    private DataServerListener listener = null;
    /**
     * Guards listener so that a callback and setListener never overlap; callbacks run while
     * holding it, on whichever thread raised them.
     */
    private Object lock = new Object();


    /**
     * Stores credentials and mode, and creates the Connect2DataServer with both event queues,
     * registering this object for its data and error callbacks; no network work starts until start
     * is called.
     */
    public RecvData(String appKey, String channel, String deviceId, EventQueue eventQueue1, EventQueue eventQueue2, String token, String statusText, String clientversion, int mode) {
        this.appKey = appKey;
        this.channel = channel;
        this.deviceId = deviceId;
        this.token = token;
        this.statusText = statusText;
        this.clientVersion = clientversion;
        this.mode = mode;
        dataServer = new Connect2DataServer(eventQueue1, eventQueue2, this);
        dataServer.setOnErrorListener(this);
    }

    /**
     * active is set before the thread starts, so the loop condition is true on its first check.
     */
    public void start() {
        active = true;
        receiveThread = new ReceiveThread();
        receiveThread.start();
    }

    /**
     * While paused the loop sleeps in 200 ms steps and skips every timeout check and fetch.
     */
    public void togglePause() {
        this.paused = !this.paused;
    }

    /**
     * Once set, every later fetch sends a range request; nothing in this class clears rangeSet.
     */
    public void setRange(long rangeStart, long rangeEnd) {
        this.rangeSet = true;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    //设置接收数据状态回调监听
    public void setListener(DataServerListener listenerCallback) {
        synchronized (lock) {
            this.listener = listenerCallback;
        }
    }

    /**
     * statusText is the fixed text given at construction and is sent with every state, error and
     * auth callback.
     */
    void notifyState(int state) {
        synchronized (lock) {
            if (listener != null) {
                listener.onState(state, statusText);
            }
        }
    }

    void notifyTrialText(LogEntry obj) {
        synchronized (lock) {
            if (listener != null) {
                listener.onTrialText(obj);
            }
        }
    }

    void notifyReturnParam(LogEntry entry) {
        synchronized (lock) {
            if (listener != null) {
                listener.onReturnParam(entry);
            }
        }
    }

    void notifyErrorInfo(int iErrNo, String strErrIno) {
        synchronized (lock) {
            if (listener != null) {
                listener.onErrorInfo(iErrNo, strErrIno, statusText);
            }
        }
    }

    void notifyAuthError(String title, String msg) {
        synchronized (lock) {
            if (listener != null) {
                listener.onAuthError(title, msg, statusText);
            }
        }
    }

    //停止接收数据
    public void stop() {
        // active is cleared first so that ReceiveThread does not begin another pass while
        // StopThread waits for it.
        active = false;
        StopThread stopThread = new StopThread();
        stopThread.start();
    }

    //控制发送
    public boolean sendControl(int iPlayPause) {
        // Returns false without sending when the connection is down; 1 sends a play packet and any
        // other value sends a pause packet.
        boolean result = true;
        if (dataServer.isConnected()) {
            if (iPlayPause == 1) {
                byte[] data = PacketBuilder.getInstance().buildPlayPacket();
                dataServer.sendBytes(data);
            } else {
                byte[] data = PacketBuilder.getInstance().buildPausePacket();
                dataServer.sendBytes(data);
            }
        } else {
            result = false;
        }
        return result;
    }

    //发送设置指令
    public void sendSettings(int speed, int hwdecode, int buffer) {
        // Does nothing when there is no server or it is not connected, so settings sent before
        // connecting are lost.
        if (dataServer != null && dataServer.isConnected()) {
            byte[] data = PacketBuilder.getInstance().buildSettingsPacket(speed, hwdecode, buffer);
            dataServer.sendBytes(data);
        }
    }

    //放出收到包的通知
    @Override
    public void onRecvdata(int result) {
        // Only result 0 counts as received data and refreshes lastRecvTime for the 10-second
        // silence check; other values are ignored.
        if (result == 0) {
            lastRecvTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onErrorInfo(int errNo, String errIno) {
        // Errors raised by Connect2DataServer go straight to the listener with their own numbers.
        notifyErrorInfo(errNo, errIno);
    }

    //数据接收线程
    class ReceiveThread extends Thread {
        @Override
        public void run() {
            // Kept false for the whole run and set back on each exit path, so StopThread's wait
            // can end early.
            loopIdle = false;
            notifyState(STATE_START);
            if (mode == 0) {
                response = ApiClient.login(appKey, token, deviceId, channel, clientVersion);
            } else {
                //体验认证
                response = ApiClient.trialLogin(appKey, token, deviceId, channel, clientVersion);
            }
            // A null response is handled further down; any title other than "10000" goes to
            // onAuthError with the summary, and the thread ends without connecting.
            if (response != null && !"10000".equals(response.getTitle())) {
                notifyAuthError(response.getTitle(), response.getSummary());
                notifyState(STATE_STOP);
                loopIdle = true;
                return;
            }

            if (response != null) {
                // Reset for this run so that failure times from an earlier start are not carried
                // over.
                lastRecvTime = 0L;
                sendFailSince = 0L;
                recvFailSince = 0L;
                long threadStartTime = System.currentTimeMillis();
                notifyTrialText(response);
                notifyReturnParam(response);

                // A pass that does not continue early ends with a 1-second sleep. Exceptions,
                // including interrupted sleeps, are printed and the loop goes on.
                while (active) {
                    try {
                        // 检测暂停状态
                        if (paused) {
                            Thread.sleep(200);
                            continue;
                        }
                        //检测设备何时连接成功
                        if (sendFailSince == 1 && recvFailSince == 1) {
                            //已经连接成功过
                            if (lastRecvTime != 0) {
                                //检查超过10秒没收到数据
                                if (System.currentTimeMillis() - lastRecvTime >= 10000) {
                                    // Reached only while both the last send and the last reply
                                    // succeeded (both fields equal 1). Resetting the clock makes
                                    // the warning repeat every 10 seconds of silence instead of on
                                    // every pass: with last data at t=0, warnings come at about 10
                                    // s, then 20 s.
                                    lastRecvTime = System.currentTimeMillis();
                                    notifyState(STATE_TIMEOUT_WARNING);
                                    notifyErrorInfo(-7, "0");
                                    Thread.sleep(1000);
                                }
                            } else {
                                //从来没连接成功过，超过20秒没连上服务
                                if (System.currentTimeMillis() - threadStartTime >= 20000) {
                                    // Measured from threadStartTime, so the 20 seconds cover
                                    // connecting as well as waiting for the first packet.
                                    notifyErrorInfo(-2, "0");
                                    break;
                                }
                            }
                        }
                        //设备发送失败持续超过10秒退出
                        if (sendFailSince > 1) {
                            // Example: sends fail from t=5000 ms. The field stays 5000 because
                            // fetchData writes it only while it is 0 or 1. At t≥15000 the loop
                            // either ends with -3 if nothing was ever received, or resets the
                            // field to 0 and keeps trying.
                            if (System.currentTimeMillis() - sendFailSince >= 10000) {
                                // 是否从来没连接成功过
                                if (lastRecvTime == 0) {
                                    notifyErrorInfo(-3, "0");
                                    break;
                                } else {
                                    sendFailSince = 0;//清除发送失败错误
                                    notifyErrorInfo(-3, "0");
                                    notifyState(STATE_CONNECT_FAILED);
                                }
                            }
                        }
                        //接收数据失败超过10秒退出
                        if (recvFailSince > 1) {
                            // Same rule for reply failures, reported as -4; after a reset, the
                            // next failure starts a new 10-second window.
                            if (System.currentTimeMillis() - recvFailSince >= 10000) {
                                // 是否从来没连接成功过
                                if (lastRecvTime == 0) {
                                    notifyErrorInfo(-4, "0");
                                    break;
                                } else {
                                    notifyErrorInfo(-4, "0");
                                    recvFailSince = 0;//清除接收数据失败错误
                                    notifyState(STATE_SEND_FAILED);
                                }
                            }
                        }
                        //read数据ing
                        if (!dataServer.isConnected()) {
                            // A request is sent only while the connection is down, so once
                            // connected the loop just monitors and sleeps.
                            ServerReply reply = fetchData();
                            // fetchData has already slept and disconnected on failure; continue
                            // skips the closing 1-second sleep.
                            if (reply == null) {
                                dataServer.disconnectSocket(false);
                                continue;
                            } else if (reply.getStatus() > 0) {
                                notifyState(STATE_DATA_RECEIVED);
                            } else if (reply.getStatus() == ProtocolConstants.ERROR_UNKNOWN) {
                                // Replies with ERROR_UNKNOWN carry a server code: 10022, 10028,
                                // 10021, 10030 and 10031 map to -1, -5, -6, -8 and -9 and end the
                                // loop, while any other code waits 2 seconds and the loop
                                // continues.
                                if ("10022".equals(reply.getErrorCode())) {
                                    notifyErrorInfo(-1, reply.getExtra());
                                    break;
                                } else if ("10028".equals(reply.getErrorCode())) {
                                    notifyErrorInfo(-5, reply.getExtra());
                                    break;
                                } else if ("10021".equals(reply.getErrorCode())) {
                                    notifyErrorInfo(-6, reply.getExtra());
                                    break;
                                } else if ("10030".equals(reply.getErrorCode())) {
                                    Log.d("1237", "10030超出观看时段了,strextra=" + reply.getExtra());
                                    notifyErrorInfo(-8, reply.getExtra());
                                    break;
                                } else if ("10031".equals(reply.getErrorCode())) {
                                    Log.d("1237", "10031试看结束通知了");
                                    notifyErrorInfo(-9, reply.getExtra());
                                    break;
                                } else {
                                    Thread.sleep(2000);
                                }
                            } else {
                                // Any other status that is not positive, 0 included, is forwarded
                                // as the error number and ends the loop.
                                notifyErrorInfo(reply.getStatus(), reply.getExtra());
                                break;
                            }
                        }
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached after a break, or once active turns false.
                loopIdle = true;
                super.run();
            } else {
                // A null login result is reported as auth error "-10001" with empty text.
                notifyAuthError("-10001", "");
                notifyState(STATE_STOP);
                loopIdle = true;
            }
        }

        /**
         * Connects if needed, sends one request and waits for one reply. On any failure it
         * disconnects and returns null, so the caller can retry on its next pass.
         */
        private ServerReply fetchData() {
            ServerReply serverReply = null;
            try {
                //未连接时先连接服务器
                if (active && !dataServer.isConnected()) {
                    notifyState(STATE_CONNECTING);
                    // The tag must be a decimal integer; a NumberFormatException lands in the
                    // catch below and counts as a reply failure.
                    if (!dataServer.sendCommand(response.getKey(), Integer.parseInt(response.getTag()))) {
                        // Keeping an existing timestamp makes the 10-second window run from the
                        // first failure, not the latest one.
                        if (sendFailSince <= 1)//防止重复赋值
                            sendFailSince = System.currentTimeMillis();
                        notifyState(STATE_CONNECT_FAILED);
                        Thread.sleep(400);
                        return null;
                    }
                }
                // Reached once connected, whether just now or earlier; this marks sends as
                // succeeding.
                sendFailSince = 1; // 清除发送失败错误
                notifyState(STATE_CONNECTED);
                byte[] packet;

                if (!rangeSet) {
                    packet = PacketBuilder.getInstance().buildStreamPacket(response.getExtraData(), response.getContent());
                } else {
                    // Resumes from the server's position when it lies strictly inside the range.
                    // With a range of 1000 to 5000 and server time 3000, the request is 3000 to
                    // 5000 and 3000 is kept for later retries; server time 6000 leaves 1000.
                    if (dataServer.getServerTime() > rangeStart && dataServer.getServerTime() < rangeEnd) {
                        rangeStart = dataServer.getServerTime();
                    }
                    long seekFrom = rangeStart;
                    long seekTo = rangeEnd;
                    // Range requests carry the token as the session field, with level byte 2.
                    packet = PacketBuilder.getInstance().buildRangePacket((byte) 2, seekFrom, seekTo, token);
                }

                //发送请求并等待回复
                serverReply = dataServer.sendAndWaitReply(packet, 3);
                // 收包失败，则断开连接到下一次循环
                if (serverReply == null) {
                    if (recvFailSince <= 1)//防止重复赋值
                        recvFailSince = System.currentTimeMillis();
                    notifyState(STATE_SEND_FAILED);
                    Thread.sleep(1000);
                    // Dropping the socket makes the caller's isConnected check fail, so the next
                    // pass reconnects.
                    dataServer.disconnectSocket(false);
                    serverReply = null;
                } else {
                    recvFailSince = 1;//清除接收失败错误
                }
            } catch (Exception e) {
                // Any exception while connecting or sending is handled like a missing reply.
                if (recvFailSince <= 1)//防止重复赋值
                    recvFailSince = System.currentTimeMillis();
                notifyState(STATE_SEND_FAILED);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                dataServer.disconnectSocket(false);
                serverReply = null;
            }
            return serverReply;
        }
    }

    //停止接收数据的线程
    class StopThread extends Thread {
        @Override
        public void run() {
            try {
                // Usage is reported only in mode 0, and only when login returned non-empty
                // content.
                if (mode == 0) {
                    if ((response != null) && (!TextUtils.isEmpty(response.getContent()))) {
                        //正常退出时上报
                        ApiClient.reportUsage(appKey, response.getContent(), channel, clientVersion);
                    }
                }
                // Waits at most 10 polls of 100 ms, about 1 second, for ReceiveThread to go idle,
                // then disconnects whether or not it has.
                int time = 0;
                while (!loopIdle) {
                    try {
                        Thread.sleep(100);
                        time++;
                        if (time > 9) {
                            break;
                        }
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                Log.i("1238", "success stop recv.");
                receiveThread = null;
                if (null != dataServer) {
                    // Once dataServer is null afterward, sendSettings does nothing.
                    dataServer.disconnectSocket(true);
                    dataServer = null;
                }
                super.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //在异步线程中执行
    public interface DataServerListener {

        /**
         * 通知状态发生变化了
         *
         * @param newState   新状态值
         * @param statusText 状态描述
         */
        void onState(int newState, String statusText);

        /**
         * 试看信息
         *
         * @param data 试看信息
         */
        void onTrialText(LogEntry data);

        /**
         * 通知返回参数了
         *
         * @param data 返回参数
         */
        void onReturnParam(LogEntry data);

        /**
         * 通知出错了
         *
         * @param errCode 错误代码
         * @param errInfo 错误信息
         */
        void onErrorInfo(int errCode, String errInfo, String statusText);

        /**
         * 通知认证错误码和错误信息
         *
         * @param errCode 错误代码
         * @param errInfo 错误信息
         */
        void onAuthError(String errCode, String errInfo, String statusText);
    }
}
