/*
 * Collects a SPDY request's result into a NetworkResponse. Body bytes are buffered as they arrive,
 * SPDY and session callbacks are translated into NetworkErrorConstant codes, and get blocks on the
 * inherited latch until the request finishes or times out. The response is changed only while
 * bDone is false, so once get has finished, later callbacks cannot alter what was returned.
 */
package com.quatevex.wireless.anetwork.channel.anet;

import com.quatevex.wireless.anetwork.channel.NetworkErrorConstant;
import com.quatevex.wireless.anetwork.channel.Response;
import com.quatevex.wireless.anetwork.channel.aidl.NetworkResponse;
import com.quatevex.wireless.anetwork.channel.entity.RequestConfig;
import com.quatevex.wireless.anetwork.channel.statist.Repeater;
import com.quatevex.wireless.anetwork.channel.statist.Statistics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SpdyStatusCode;

/**
 * spdy callback
 */
public class AResult extends AsyncResult {

    /**
     * Starts with the SPDY timeout code (-10) before any callback sets a status.
     */
    private NetworkResponse mResponse = new NetworkResponse(NetworkErrorConstant.API_SPDY_TIMEOUT_ERROR);
    private final static String TAG = "ANet.AResult";
    protected ByteArrayOutputStream mOutStream = new ByteArrayOutputStream();

    public AResult(RequestConfig config, Repeater forward, Statistics statics) {
        super(config, forward, statics);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (!bDone) {
            mResponse.setStatusCode(NetworkErrorConstant.API_CONN_CANCEL);
        }
        return super.cancel(mayInterruptIfRunning);
    }

    @Override
    public Response get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (bDone) {
            mResponse.setStatisticData(mStatistcs.getStatisticData());
            return mResponse;
        } else {
            // The await result is ignored, so a timeout falls through to doFinish just like
            // completion; no TimeoutException is thrown here.
            mCountDownLatch.await(timeout, unit);
        }
        doFinish();
        // Marking done after doFinish lets doFinish still write the final status, then freezes the
        // response for later calls.
        bDone = true;
        mResponse.setStatisticData(mStatistcs.getStatisticData());
        return mResponse;
    }

    @Override
    public Response get() throws InterruptedException, ExecutionException {
        Response netResponse = null;
        try {
            // Waits at most 20 seconds; an interrupt or execution failure is passed to the caller.
            netResponse = get(20, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            // A timeout is reported to callers of the no-argument get as an ExecutionException.
            throw new ExecutionException(e);
        }
        return netResponse;
    }

    @Override
    public void onDataReceiveSize(int itemId, int itemDataLen, int totalSize, byte[] bytearray) {
        // Chunks arriving after completion are dropped but are still passed to the superclass.
        if (!bDone) {
            try {
                mOutStream.write(bytearray);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.onDataReceiveSize(itemId, itemDataLen, totalSize, bytearray);
    }

    @Override
    public void onDataFinished() {
        // Copies the buffered body before the superclass handles completion.
        writeToResponse();
        super.onDataFinished();

    }


    @Override
    public void onResponseCode(int statusCode, Map<String, List<String>> headersFields) {
        super.onResponseCode(statusCode, headersFields);
        if (!bDone)
        {
            mResponse.setConnHeadFields(headersFields);
            // Uses the inherited statusCode field after the superclass call, not the parameter
            // directly.
            mResponse.setStatusCode(this.statusCode);
        }

    }


    @Override
    public void onStreamCloseCallback(SpdyStatusCode statusCode) {
        if (!bDone && statusCode != null) {
            TBSdkLog.i(TAG, "statusCode:" + statusCode);
            switch (statusCode) {
                case SPDY_OK:
                    // A normal stream close also copies the body; writeToResponse does nothing if
                    // onDataFinished already ran, because the stream is null by then.
                    writeToResponse();
                    break;
                case SPDY_STREAM_REQUESTCANCELLED:
                    mResponse.setStatusCode(NetworkErrorConstant.API_CONN_CANCEL);
                    break;
                default:
                    mResponse.setStatusCode(NetworkErrorConstant.API_SPDY_STREAM_CLOASE_ERROR);
                    break;
            }
        }

        super.onStreamCloseCallback(statusCode);
    }

    @Override
    public void onSessionFailed(int errCode) {
        if (!bDone) {
            // Session error -2035 becomes the SSL failure code -13, -2005 becomes cancel -5, and
            // any other value becomes session failure -11; the field is set so that doFinish
            // reuses it.
            if (errCode == -2035){
                statusCode = NetworkErrorConstant.API_SPDY_SSL_FAILED;
            }else if (errCode == -2005){
                statusCode = NetworkErrorConstant.API_CONN_CANCEL;
            }
            else{
                statusCode = NetworkErrorConstant.API_SPDY_SERRION_FAILED;
            }
            mResponse.setStatusCode(statusCode);
        }
        super.onSessionFailed(errCode);
    }


    @Override
    public void doFinish() {
        TBSdkLog.i(TAG, "[doFinish]");
        if (!bDone) {
            // A status still at -1 is reported as -10, the SPDY timeout code.
            if (statusCode == NetworkErrorConstant.API_NETWORK_ERROR)
            {
                statusCode = NetworkErrorConstant.API_SPDY_TIMEOUT_ERROR;
            }
            mResponse.setStatusCode(statusCode);
        }
        super.doFinish();
    }

    private  void writeToResponse() {
        if (!bDone) {
            if (mOutStream != null) {
                byte[] bytes = mOutStream.toByteArray();
                mResponse.setBytedata(bytes);
                // The total length is taken from the buffered bytes, e.g. three 100-byte chunks
                // give 300.
                mTotalLenght = bytes.length;
                try {
                    mOutStream.close();
                    // Nulling the stream makes later calls skip the copy, so the body is set only
                    // once.
                    mOutStream = null;
                } catch (Exception e) {
                    //donothing
                }
            }
        }
    }
}
