/*
 * Ties a QR-scan screen to its presenter: the presenter handles each decoded string, while the
 * view shows toasts, loading, dialogs and web pages, and pauses, restarts or closes decoding on a
 * delay.
 */
package com.bridarex.school.presenter;

public interface ScannerQRCodeContract {

    interface View {
        void showToast(String msg);

        void showLoading();

        void dismissLoading();

        void readyGoWebActivity(String url);

        void showDialogBindCard(String title,String content);

        ScannerQRCodePresenter getScannerQrCodePresenter();

        void closeWindowDelayed(long delayMillis);

        void restartDecodeDelayed(long delayMillis);

        void pauseDecode();

        SchoolFunPresenter getFunModelPresenter();

        void playBeepSoundAndVibrate();
    }

    interface Presenter {
        void handleDecode(String url);

        int getMode();

        String getScanResult();
    }

}
