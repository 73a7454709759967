/*
 * Binds a document message to a chat row, showing the file name, size label, expiry label,
 * file-type icon, a status text and an upload or download progress bar. show reads the message's
 * status (1, 2 or 3 here) and direction (2 is the receiving side, the one that downloads) and sets
 * which views are visible. For an outgoing file it also checks the local path and stores a deleted
 * flag on the message before picking the icon. getDrawable maps the file type to an icon, or to
 * its overdue variant, and setOverDueStatus applies that expired look from outside show. A click
 * while the status is 3 cancels the transfer and updates the views in place; any other click goes
 * to the listener.
 */
package com.bridarex.im.chat.ui.adapter.viewholder;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.chat.util.ImManager;
import com.bridarex.im.bean.IMDocumentMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.ui.adapter.MsgViewListener;
import com.bridarex.pay.util.log.LogUtil;
import com.bridarex.utils.CommonUtils;

import java.util.Locale;

public class DocumentViewHolder extends BaseViewHolder {
    public ImageView ivFileFace;
    private TextView tvFileName;
    private LinearLayout llUpload;
    private TextView tvProgress;
    private ProgressBar pbUpload;
    private TextView tvStatus;
    private TextView tvSize;
    private TextView tvExpire;
    private ImageView ivStatus;
    private TextView tvExpireStatu;
    private RelativeLayout rlContent;

    /**
     * The views are looked up once here and reused on every show call, so each of these IDs must
     * exist in the row layout or the later calls on that view will fail.
     */
    public DocumentViewHolder(View itemView, Point screenSize) {
        super(itemView, screenSize);
        ivFileFace = (ImageView) itemView.findViewById(R.id.ivFileFace);
        tvFileName = (TextView) itemView.findViewById(R.id.tvFileName);
        llUpload = (LinearLayout) itemView.findViewById(R.id.llUpload);
        tvProgress = (TextView) itemView.findViewById(R.id.tvProgress);
        pbUpload = (ProgressBar) itemView.findViewById(R.id.pbUpload);
        tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        tvSize = (TextView) itemView.findViewById(R.id.tvSize);
        tvExpire = (TextView) itemView.findViewById(R.id.tvExpire);
        ivStatus = (ImageView) itemView.findViewById(R.id.ivStatus);
        tvExpireStatu = (TextView) itemView.findViewById(R.id.tvExpireStatu);
        rlContent = (RelativeLayout) itemView.findViewById(R.id.rlContent);
    }


    /**
     * Each call resets the views it touches from the message passed in, and replaces the click and
     * long-click handlers so they act on this message and not on one bound earlier.
     */
    @Override
    public void show(final IMMsg msg, String currentSessionId, int position, final MsgViewListener listener) {
        super.show(msg, currentSessionId, position, listener);
        final IMDocumentMsg documentMsg = (IMDocumentMsg) msg;
        msgLongClick.setMessage(msg);
        rlContent.setOnLongClickListener(msgLongClick);
        //默认为不显示，文件要是过期了再显示
        tvExpire.setVisibility(View.GONE);
        tvExpireStatu.setVisibility(View.GONE);

        tvSize.setText(documentMsg.getLblFileSize());//文件大小
        tvExpire.setText(documentMsg.getLblExpire());//文件过期状态
        tvFileName.setText(documentMsg.getFileName());

        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cancelling sets the message to status 2 and updates the views here directly
                    // instead of re-running show, so these lines must stay in step with what the
                    // case 2 branch of show displays.
                    if (3 == documentMsg.getMsgStatus()) {
                        //进度中或发送中则取消。
                        if (2 == documentMsg.getMsgDirect()) {
                            ImManager.getInstance().cancelDownload(documentMsg.getMsgId());
                            documentMsg.setMsgStatus(2);
                            LogUtil.debug("CCJ_TEST", "onClick main thread-->MsgStatus:" + msg.getMsgStatus());
                            tvStatus.setText("未下载");
                        } else {
                            ImManager.getInstance().cancelUpload(documentMsg);
                            documentMsg.setMsgStatus(2);
                            tvStatus.setText("未发送");
                            ivStatus.setVisibility(View.VISIBLE);
                        }
                        // Only received files show the expiry label after a cancel, the same as
                        // the not-downloaded state show sets when no local copy exists.
                        tvExpire.setVisibility(2 == documentMsg.getMsgDirect() ? View.VISIBLE : View.GONE);
                        tvStatus.setVisibility(View.VISIBLE);
                        tvSize.setVisibility(View.VISIBLE);
                        llUpload.setVisibility(View.GONE);
                    } else {
                        listener.onMsgClick(DocumentViewHolder.this, msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        //判断 下载之类文件
        String statu = "";
        // For status 1, a received file's text depends on whether its local copy exists. For a
        // sent file the same check sets the deleted flag, which both the icon choice and the
        // visibility switch below read. A sent file with no local copy keeps an empty status text.
        if (1 == documentMsg.getMsgStatus()) {
            if (2 == documentMsg.getMsgDirect()) {
                if (isExist(documentMsg)) {
                    statu = "已下载";
                } else {
                    tvExpire.setVisibility(View.VISIBLE);
                    statu = "未下载";
                }
            } else {
                if (isExist(documentMsg)) {
                    statu = "已发送";
                    documentMsg.setHasDelete(false);
                } else {
                    documentMsg.setHasDelete(true);
                }
            }
        } else if (2 == documentMsg.getMsgStatus()) {
            // Any status other than 1 or 2, such as 3, leaves the text empty; the case 3 branch
            // below hides it anyway.
            statu = 2 == documentMsg.getMsgDirect() ? "未下载" : "未发送";
        }

        tvStatus.setText(statu);

        // The icon is set only when a type is present; with no type the row keeps whatever icon it
        // had before.
        if (null != documentMsg.getFileType()) {
            ivFileFace.setBackgroundResource(getDrawable(documentMsg.getFileType(), documentMsg.isHasDelete()));
        }
        LogUtil.debug("CCJ_TEST", "onShow main thread-->MsgStatus:" + msg.getMsgStatus());

        switch (documentMsg.getMsgStatus()) {
            case 1:
                llUpload.setVisibility(View.GONE);
                if (1 == documentMsg.getMsgDirect()) {
                    ivStatus.setVisibility(View.GONE);
                    // A sent file flagged as deleted hides the size and status text and shows the
                    // expiry status label in their place.
                    boolean IsDel_ = documentMsg.isHasDelete();
                    tvSize.setVisibility(IsDel_ ? View.GONE : View.VISIBLE);
                    tvStatus.setVisibility(IsDel_ ? View.GONE : View.VISIBLE);
                    tvExpireStatu.setVisibility(IsDel_ ? View.VISIBLE : View.GONE);
                } else {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvSize.setVisibility(View.VISIBLE);
                }
                break;
            case 2://发送出错
                llUpload.setVisibility(View.GONE);
                if (1 == documentMsg.getMsgDirect()) {
                    ivStatus.setVisibility(View.VISIBLE);
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText("未发送");
                    tvSize.setVisibility(View.VISIBLE);
                } else {
                    // A received file that failed uses the message's own expiry flag, not the
                    // deleted flag, and the icon set above is replaced to match it.
                    boolean IsDel_ = msg.isExpiredDocument();
                    tvExpireStatu.setVisibility(IsDel_ ? View.VISIBLE : View.GONE);
                    tvSize.setVisibility(IsDel_ ? View.GONE : View.VISIBLE);
                    tvStatus.setVisibility(IsDel_ ? View.GONE : View.VISIBLE);
                    if (null != documentMsg.getFileType())
                        ivFileFace.setBackgroundResource(getDrawable(documentMsg.getFileType(), IsDel_));
                }
                break;
            case 3://发送中
                tvStatus.setVisibility(View.GONE);
                tvSize.setVisibility(View.GONE);
                String pre = "发送中：(";
                if (2 == documentMsg.getMsgDirect()) {
                    pre = "下载中：(";
                } else {
                    ivStatus.setVisibility(View.GONE);
                }
                // A progress of 100 or more hides the progress row even though the status is still
                // 3.
                if (documentMsg.getProgress() >= 100) {
                    llUpload.setVisibility(View.GONE);
                } else {
                    llUpload.setVisibility(View.VISIBLE);
                    pbUpload.setProgress(documentMsg.getProgress());
                    // Sizes above 1024 are shown in M. A file size of 2048 at progress 50 gives
                    // 2048 × 50 / 100.0 / 1024.0 = 1.00, so the text is the prefix, then 1.00M/
                    // and the size label. Smaller sizes skip the last division, so 512 at 25 gives
                    // 128.00KB. Locale.CHINA keeps the decimal point a dot.
                    if (documentMsg.getFileSize() > 1024)
                        tvProgress.setText(String.format(Locale.CHINA, "%s%.2fM/%s)", pre, documentMsg.getFileSize() * documentMsg.getProgress() / 100.0 / 1024.0, documentMsg.getLblFileSize()));
                    else {
                        tvProgress.setText(String.format(Locale.CHINA, "%s%.2fKB/%s)", pre, documentMsg.getFileSize() * documentMsg.getProgress() / 100.0, documentMsg.getLblFileSize()));
                    }
                }
                break;
        }
    }

    /**
     * Returns false for an empty path, for a missing file and for any exception thrown while
     * checking.
     */
    private boolean isExist(IMDocumentMsg documentMsg) {
        try {
            return !TextUtils.isEmpty(documentMsg.getLocalPath()) && CommonUtils.fileExists(documentMsg.getLocalPath());
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * isDelete 是否被删除
     */
    public int getDrawable(String _type, boolean isDelete) {
        // Starts from the unknown icon, or its overdue variant when isDelete is set, and keeps it
        // for any type not listed. A null type throws inside the string switch, the exception is
        // caught, and the same default is returned.
        int dfdrawable = isDelete ? R.drawable.icon_unknown_overdue : R.drawable.icon_unknown;
        try {
            int itype = -1;
            // The first switch turns each accepted type string into an index. The second groups
            // the indexes four at a time into the word, ppt and excel icons, then two at a time
            // into txt and pdf. For example "docx" becomes 3 and gives the word icon, and "pdf"
            // with isDelete true becomes 15 and gives the pdf overdue icon.
            switch (_type) {
                case "1":
                    itype = 0;
                    break;
                case "2":
                    itype = 1;
                    break;
                case "doc":
                    itype = 2;
                    break;
                case "docx":
                    itype = 3;
                    break;
                case "3":
                    itype = 4;
                    break;
                case "4":
                    itype = 5;
                    break;
                case "ppt":
                    itype = 6;
                    break;
                case "pptx":
                    itype = 7;
                    break;
                case "5":
                    itype = 8;
                    break;
                case "6":
                    itype = 9;
                    break;
                case "xls":
                    itype = 10;
                    break;
                case "xlsx":
                    itype = 11;
                    break;
                case "7":
                    itype = 12;
                    break;
                case "txt":
                    itype = 13;
                    break;
                case "8":
                    itype = 14;
                    break;
                case "pdf":
                    itype = 15;
                    break;


            }
            switch (itype) {
                case 0:
                case 1:
                case 2:
                case 3:
                    dfdrawable = isDelete ? R.drawable.icon_word_overdue : R.mipmap.icon_word;
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    dfdrawable = isDelete ? R.drawable.icon_ppt_overdue : R.mipmap.icon_ppt;
                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                    dfdrawable = isDelete ? R.drawable.icon_excel_overdue : R.mipmap.icon_excel;
                    break;
                case 12:
                case 13:
                    dfdrawable = isDelete ? R.drawable.icon_txt_overdue : R.mipmap.icon_txt;
                    break;
                case 14:
                case 15:
                    dfdrawable = isDelete ? R.drawable.icon_pdf_overdue : R.mipmap.icon_pdf;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dfdrawable;
    }

    /**
     * 设置过期状态
     *
     * @param msg
     */
    public void setOverDueStatus(IMDocumentMsg msg) {
        // This does not change the message, so the next show call rebuilds these views from the
        // message's own status and flags.
        ivFileFace.setBackgroundResource(getDrawable(msg.getFileType(), true));
        tvSize.setVisibility(View.GONE);
        tvStatus.setVisibility(View.GONE);
        tvExpireStatu.setVisibility(View.VISIBLE);
    }
}
