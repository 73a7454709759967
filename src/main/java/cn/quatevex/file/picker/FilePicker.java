/*
 * Builder that gathers picker options and starts FilePickerActivity for a result. Each setter
 * returns the same builder, and start() copies the fields into intent extras that the activity
 * reads. No value is checked here: a count or size is passed on exactly as given.
 */
package cn.quatevex.file.picker;

import android.app.Activity;
import android.content.Intent;

/**
 * 文档选择入口: FilePicker.with(activity).requestCode(10).maxCount(20).maxFileSize(50).start()
 * opens FilePickerActivity; the picked documents come back to the activity's onActivityResult as
 * the list extra "arg1" (ArrayList of models.Document).
 */
public class FilePicker {

    public static final String EXTRA_RESULT = "arg1";
    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_MAX_FILE_SIZE = "max_file_size";
    static final String EXTRA_COLUMNS = "columns";

    private final Activity activity;
    private int requestCode;
    /**
     * Defaults to one file. maxFileSizeMb 0 means no size limit, and columns stays 0 unless set.
     */
    private int maxCount = 1;
    private long maxFileSizeMb;
    private int columns;

    private FilePicker(Activity activity) {
        this.activity = activity;
    }

    public static FilePicker with(Activity activity) {
        return new FilePicker(activity);
    }

    public FilePicker requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * 最多选择的文件数
     */
    public FilePicker maxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /**
     * 单个文件的大小上限(MB), 0 为不限
     */
    public FilePicker maxFileSize(long maxFileSizeMb) {
        this.maxFileSizeMb = maxFileSizeMb;
        return this;
    }

    public FilePicker columns(int columns) {
        this.columns = columns;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_MAX_FILE_SIZE, maxFileSizeMb);
        intent.putExtra(EXTRA_COLUMNS, columns);
        // FilePickerActivity sets RESULT_OK with data only after at least one file is ticked and
        // sent. Backing out leaves the default result with no data, so onActivityResult must check
        // the result code before reading EXTRA_RESULT.
        activity.startActivityForResult(intent, requestCode);
    }
}
