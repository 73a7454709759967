/*
 * Displays a local file inside a TbsReaderView and offers to share it from the toolbar. start
 * passes a toolbar title and the file path as intent extras. initView reads them back to title the
 * screen, open the file and keep its path in filePath. The toolbar's right image then sends that
 * path through a system share chooser, and onDestroy stops the reader.
 */
package com.bridarex.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class FileBrowserActivity extends BaseParentActivity {

    private TbsReaderView readerView;
    String filePath;

    public static void start(Context context, String title, String path) {
        // The path travels under the "arg1" extra, which initView reads back as filePath.
        context.startActivity(new Intent(context, FileBrowserActivity.class).putExtra("title", title).putExtra("arg1", path));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_file_browser;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public void onClickToolBarView(View v, ToolBarView.ViewType type) {
        super.onClickToolBarView(v, type);
        switch (type) {
            case RIGHT_IMAGE:
                try {
                    // Sharing does nothing when no path was supplied.
                    if (!TextUtils.isEmpty(filePath)) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        Uri uri = Uri.fromFile(new File(filePath));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        // The wildcard type lets any kind of file be offered to the receiving
                        // apps.
                        shareIntent.setType("*/*");//此处可发送多种文件
                        startActivity(Intent.createChooser(shareIntent, "分享到:"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void initView(View contentView, @Nullable Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        setToolBarTitle(getIntent().getStringExtra("title"));
        setToolBarRightImage(R.drawable.icon_detail_more);
        FrameLayout layout = (FrameLayout) findViewById(R.id.layout);
        try {
            readerView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
                @Override
                public void onCallBackAction(Integer integer, Object o, Object o1) {

                }
            });
            filePath = getIntent().getStringExtra("arg1");
            Bundle bundle = new Bundle();
            bundle.putString("filePath", filePath);
            // The reader gets both the file to open and a scratch directory under external storage
            // for its temporary files.
            bundle.putString("tempPath", Environment.getExternalStorageDirectory() + File.separator + "tencent" + File.separator + "tbs" + File.separator + "TbsReaderTemp");
            // preOpen is asked with the extension taken from the path, and openFile is called only
            // when it accepts that type, so an unsupported type leaves an empty reader on screen.
            boolean bool = readerView.preOpen(getFileType(filePath), false);//加载本地存储文件
            if(bool) {
                readerView.openFile(bundle);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reader is attached whenever it was constructed, even if opening the file failed or
        // was skipped.
        if (readerView != null) {
            layout.addView(readerView);
        }
    }
    /**
     * Returns the text after the last dot of the path, or an empty string for a null or empty path
     * or one without a dot. For example, "report.final.pdf" gives "pdf" and "notes" gives "".
     */
    private String getFileType(String filePath) {
        String str = "";
        if (TextUtils.isEmpty(filePath)) {
            return str;
        }
        int i = filePath.lastIndexOf('.');
        if (i <= -1) {
            return str;
        }
        str = filePath.substring(i + 1);
        return str;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reader is stopped after the activity's own teardown, and any exception from it is
        // only logged.
        try {
            readerView.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
