/*
 * Handles a decoded QR code for the scanner screen. Decoding is paused first; a web address is
 * then routed by its "s" or "type" query parameter, and any other text is read as JSON with
 * "devkey" and "randomcode". Server requests go through the view's
 * getFunModelPresenter().scanQRCode, tagged with the scan mode. The mode given at construction
 * decides in checkScanMode which kinds of code are accepted. Any exception while handling becomes
 * a mode-specific toast and a restart of decoding after 500 ms.
 */
package com.bridarex.school.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.mobileim.YWChannel;
import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.calvorix.events.EventTracker;
import com.bridarex.school.ui.activity.ScannerQRCodeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描二维码
 */

public class ScannerQRCodePresenter implements ScannerQRCodeContract.Presenter {
    private ScannerQRCodeContract.View view;

    private String scanResult;//扫描返回值
    private int mode;//扫描模式


    public ScannerQRCodePresenter(ScannerQRCodeContract.View scannerView, int mode){
        view=scannerView;
        this.mode=mode;
    }

    /**
     * 获取模式
     * @return
     */
    @Override
    public int getMode() {
        return mode;
    }

    /**
     * 获取扫描结果
     * @return
     */
    @Override
    public String getScanResult() {
        return scanResult;
    }

    /**
     * 处理扫码结果
     * @param scanCode
     */
    @Override
    public void handleDecode(String scanCode) {
        try {
            // Stored before anything can throw, so getScanResult returns the last code even when
            // handling fails; handleText also parses its JSON from this field.
            scanResult=scanCode;
            view.pauseDecode();
            view.playBeepSoundAndVibrate();
            if(scanCode.startsWith("http://") || scanCode.startsWith("https://")){
                Uri uri = Uri.parse(scanCode);
                handleUri(uri);
            }else{
                handleText(scanCode);
            }
        } catch (Exception e) {
            // Reached for an address with neither parameter, text that is not JSON or lacks one of
            // the keys, and a null code.
            if(mode==ScannerQRCodeActivity.SCANNER_MODE_FOR_BINDCARD){
                view.showToast("请扫描签到卡上的二维码");
            }
            else{
                view.showToast(YWChannel.getResources().getString(R.string.can_not_find_qrcode));
            }
            view.restartDecodeDelayed(500);
        }
    }

    /**
     * 处理url扫码结果
     * @param uri
     */
    private void handleUri(Uri uri) throws UnsupportedOperationException {
        String s=uri.getQueryParameter("s");
        String type=uri.getQueryParameter("type");
        // s is checked first, so an address carrying both parameters takes the bind-card path and
        // its type is ignored.
        if(!TextUtils.isEmpty(s)){
            // When the mode is rejected, checkScanMode has already shown a toast and restarted
            // decoding.
            if(checkScanMode(ScannerQRCodeActivity.SCANNER_MODE_FOR_BINDCARD)) {
                view.showDialogBindCard(s,uri.toString());
            }
        }else if(!TextUtils.isEmpty(type)){
            // Type "9" opens the address in a web page and closes the scanner without any server
            // call.
            if("9".equals(type)){
                view.readyGoWebActivity(uri.toString());
                view.closeWindowDelayed(0);
            }else {
                view.showLoading();
                view.getFunModelPresenter().scanQRCode(mode+"", type, uri.toString(), "");//扫描二维码
            }
        }else{
            throw new UnsupportedOperationException("不支持的类型");
        }
    }

    /**
     * 处理文本扫码结果
     * @param text
     */
    private void handleText(String text) throws JSONException {
        if(checkScanMode(ScannerQRCodeActivity.SCANNER_MODE_FOR_SIGN)) {
            JSONObject jsonObjectText = new JSONObject(scanResult);
            // getString throws when a key is absent, which sends control to the catch in
            // handleDecode. Keys that are present but empty reach the branches below.
            String devkey = jsonObjectText.getString("devkey");
            String randomcode = jsonObjectText.getString("randomcode");
            if (scanResult.equals("")) {
                view.showToast(YWChannel.getResources().getString(R.string.scan_faile_text));
                view.restartDecodeDelayed(500);
            } else if (!TextUtils.isEmpty(scanResult) && (TextUtils.isEmpty(devkey) || TextUtils.isEmpty(randomcode))) {
                EventTracker.onEvent("10_01_04_scanFailByWrong");
                view.showToast(YWChannel.getResources().getString(R.string.can_not_find_qrcode));
                view.restartDecodeDelayed(500);
            } else if (!TextUtils.isEmpty(devkey) && !TextUtils.isEmpty(randomcode)) {
                view.showLoading();
                String extra = "";
                // extra carries the current baby's studentid as {"childid": ...}, or stays "" when
                // no baby is chosen.
                BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
                if (babyInfo != null) {
                    com.alibaba.fastjson.JSONObject extraJson = new com.alibaba.fastjson.JSONObject();
                    extraJson.put("childid", babyInfo.getStudentid());
                    extra = extraJson.toJSONString();
                }
                view.getFunModelPresenter().scanQRCode(mode+"","0", text, extra);//扫描二维码
            }
        }
    }

    /**
     * 检查当前扫码模式
     * @return 检查通过返回true，否则返回false
     */
    private boolean checkScanMode(int checkMode) {
        // Example: in join-class mode, a text code asks for the sign check, which fails with a
        // toast, so nothing is sent. Default mode and any mode not listed accept every kind of
        // code.
        boolean checkrs=true;
        if(mode==ScannerQRCodeActivity.SCANNER_MODE_DEFAULT){

        }
        //绑定签到卡模式
        else if(mode==ScannerQRCodeActivity.SCANNER_MODE_FOR_BINDCARD){
            if(checkMode==ScannerQRCodeActivity.SCANNER_MODE_FOR_SIGN){
                view.showToast("请扫描签到卡上的二维码");
                checkrs=false;
                view.restartDecodeDelayed(500);
            }
        }
        else if(mode==ScannerQRCodeActivity.SCANNER_MODE_FOR_JOINCLASS){
            if(checkMode==ScannerQRCodeActivity.SCANNER_MODE_FOR_BINDCARD || checkMode==ScannerQRCodeActivity.SCANNER_MODE_FOR_SIGN){
                view.showToast("请扫描学校二维码");
                checkrs=false;
                view.restartDecodeDelayed(500);
            }
        }
        return checkrs;
    }
}
