/*
 * Builds its layout in code: an empty-state text, a RecyclerView of documents and a send button.
 * It then queries the media store on a background thread and fills the list on the UI thread.
 * Tapping a row goes to toggle, which checks the count and size limits, flips the Document's
 * selected flag, keeps the selected list in tap order and refreshes that row and the button. Send
 * returns a copy of the selected list.
 */
package cn.quatevex.file.picker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.quatevex.file.picker.fragment.DocumentViewHolder;
import cn.quatevex.file.picker.models.Document;
import cn.quatevex.file.picker.models.FileType;

/**
 * 选择文档: lists the phone's documents (doc, xls, ppt, pdf, txt; newest first) from the media
 * store, lets the user tick up to the maximum count (files over the size limit cannot be ticked)
 * and returns the ticked ones as FilePicker.EXTRA_RESULT.
 */
public class FilePickerActivity extends Activity {

    private static final String[] EXTENSIONS = {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt"};

    private final List<Document> documents = new ArrayList<Document>();
    /**
     * Holds the same Document objects as documents, in tap order; their selected flags must stay
     * in step with this list, which toggle keeps by changing both together.
     */
    private final ArrayList<Document> selected = new ArrayList<Document>();
    private int maxCount;
    private long maxFileSizeMb;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fallbacks match FilePicker's defaults: one file, and 0 for no size limit.
        maxCount = getIntent().getIntExtra(FilePicker.EXTRA_MAX_COUNT, 1);
        maxFileSizeMb = getIntent().getLongExtra(FilePicker.EXTRA_MAX_FILE_SIZE, 0);
        setTitle(R.string.file_picker_title);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        emptyView = new TextView(this);
        emptyView.setText(R.string.file_picker_empty);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(0, dp(40), 0, dp(40));
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DocumentAdapter());
        // Height 0 with weight 1 gives the list all the height left over by the empty text and the
        // send button.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        sendButton = new Button(this);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateSendButton already disables the button while nothing is selected; this
                // check still keeps an empty result from ever being returned.
                if (selected.isEmpty()) {
                    return;
                }
                Intent data = new Intent();
                // A new list is put in the intent, so the result does not refer to the activity's
                // own selection list.
                data.putParcelableArrayListExtra(FilePicker.EXTRA_RESULT, new ArrayList<Document>(selected));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Called before any document loads, so the button first shows 0 of the maximum and starts
        // disabled.
        updateSendButton();
        loadDocuments();
    }

    private void loadDocuments() {
        // The query reads the content resolver and checks each file on disk, so it runs off the
        // main thread. Only the UI-thread runnable touches documents and the views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Document> found = queryDocuments();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        documents.clear();
                        documents.addAll(found);
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // The empty text is decided only after the query ends, so it does not
                        // flash while loading.
                        emptyView.setVisibility(documents.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    private List<Document> queryDocuments() {
        List<Document> result = new ArrayList<Document>();
        // Builds one "_data LIKE ?" term per extension, joined by OR, with args "%.doc", "%.docx"
        // and so on. Rows are sorted by date_modified descending, so the newest come first.
        StringBuilder selection = new StringBuilder();
        String[] args = new String[EXTENSIONS.length];
        for (int i = 0; i < EXTENSIONS.length; i++) {
            if (i > 0) {
                selection.append(" OR ");
            }
            selection.append(MediaStore.Files.FileColumns.DATA).append(" LIKE ?");
            args[i] = "%." + EXTENSIONS[i];
        }
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                    selection.toString(), args, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
            // Columns are read by position in projection order: 0 id, 1 path, 2 size, 3 modified
            // time.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                Document document = toDocument(cursor.getInt(0), path);
                if (document == null) {
                    continue;
                }
                document.setSize(cursor.getLong(2));
                // The media store keeps modification time in seconds; multiplying by 1000 gives
                // milliseconds, so 1500000000 becomes 1500000000000.
                document.setModifiedTime(cursor.getLong(3) * 1000L);
                result.add(document);
            }
        } catch (Exception e) {
            // Any failure ends the loop, and the documents read so far are still returned,
            // possibly none.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * @return null when the path has no document extension or the file is gone
     */
    static Document toDocument(int id, String path) {
        // Drops rows whose file no longer exists or is not a regular file.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        String fileName = new File(path).getName();
        int dot = fileName.lastIndexOf('.');
        // dot <= 0 rejects names with no dot and names that start with one, such as ".pdf", which
        // would leave an empty display name.
        if (dot <= 0) {
            return null;
        }
        // For "Report.PDF" this gives extension "pdf" and name "Report". Locale.US keeps the
        // lowering the same whatever the device language.
        String extension = fileName.substring(dot + 1).toLowerCase(Locale.US);
        int type = fileType(extension);
        if (type == FileType.Unknow) {
            return null;
        }
        return new Document(id, fileName.substring(0, dot), path, type, extension);
    }

    /**
     * Expects a lower-case extension; old and new Office forms share one type, and anything else
     * is Unknow.
     */
    static int fileType(String extension) {
        if ("doc".equals(extension) || "docx".equals(extension)) {
            return FileType.Doc;
        } else if ("xls".equals(extension) || "xlsx".equals(extension)) {
            return FileType.Excel;
        } else if ("ppt".equals(extension) || "pptx".equals(extension)) {
            return FileType.PPT;
        } else if ("pdf".equals(extension)) {
            return FileType.PDF;
        } else if ("txt".equals(extension)) {
            return FileType.TXT;
        }
        return FileType.Unknow;
    }

    /**
     * Branch order matters: a ticked document can always be unticked, even at the limit, and the
     * count limit is checked before the size limit.
     */
    private void toggle(Document document) {
        if (document.isSelected()) {
            document.setSelected(false);
            selected.remove(document);
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, getString(R.string.file_picker_max_count, maxCount), Toast.LENGTH_SHORT).show();
        } else if (maxFileSizeMb > 0 && document.getSizeKb() > maxFileSizeMb * 1024) {
            Toast.makeText(this, getString(R.string.file_picker_max_size, maxFileSizeMb), Toast.LENGTH_SHORT).show();
        } else {
            document.setSelected(true);
            selected.add(document);
        }
        // Refreshes only the rows bound to this document through its holders, and runs even when a
        // limit blocked the change, which keeps the check box unticked.
        document.notifyHolders();
        updateSendButton();
    }

    private void updateSendButton() {
        // Shows the selected count against the maximum, for example 2 and 20.
        sendButton.setText(getString(R.string.file_picker_send, selected.size(), maxCount));
        sendButton.setEnabled(!selected.isEmpty());
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class DocumentAdapter extends RecyclerView.Adapter<DocumentViewHolder> {

        @Override
        public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), dp(8), dp(12), dp(8));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout texts = new LinearLayout(parent.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView name = new TextView(parent.getContext());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            texts.addView(name);
            TextView detail = new TextView(parent.getContext());
            detail.setTextColor(Color.GRAY);
            texts.addView(detail);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            CheckBox check = new CheckBox(parent.getContext());
            // The check box ignores taps, so every tap reaches the row listener and passes through
            // toggle with its limits.
            check.setClickable(false);
            row.addView(check);
            return new DocumentViewHolder(row, name, detail, check);
        }

        @Override
        public void onBindViewHolder(DocumentViewHolder holder, int position) {
            // The listener captures this position's document; when a recycled holder is bound
            // again, its listener is replaced.
            final Document document = documents.get(position);
            holder.bind(document);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(document);
                }
            });
        }

        @Override
        public int getItemCount() {
            return documents.size();
        }
    }
}
