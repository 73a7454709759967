/*
 * Lets the user pick one visibility option from a list of documents and saves the choice. The list
 * is read from the shared params cache under "permission_document" and handed to WhoCanSeeAdapter,
 * which handles the taps. When the toolbar's right text is pressed, the list is written back under
 * the same key, tracking events are sent, RESULT_OK is set and the screen closes. initData must
 * run before initView because the adapter is given the list read there.
 */
package com.bridarex.school.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.model.GrowupDocument;
import com.calvorix.events.EventTracker;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.quatevex.ui.uibase.inter.OnToolBarClickListener;
import com.quatevex.ui.uibase.widget.ToolBarView;

import java.util.ArrayList;

@TrackName(name = "谁可以看界面")
public class WhoCanSeeActivity extends BaseActivity {

    @Bind(R.id.tb_who_see)
    ToolBarView tbTitle;
    @Bind(R.id.see_list)
    ListView mListView;

    public static final String EXTRA_DOCUMENTS = "documents";
    ArrayList<GrowupDocument.Document> mDocumentArrayList;
    private WhoCanSeeAdapter mAdapter;

    @Override
    public boolean haveTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_who_can_see);
        // Binding must come before initView, which dereferences tbTitle and mListView.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        mDocumentArrayList = AppParams.getInstance().getParamsCache()
                        .getObject("permission_document",new ArrayList<GrowupDocument.Document>());
    }

    private void initView() {
        tbTitle.setCenterText(R.string.who_can_see_title);
        tbTitle.setRightText(R.string.btn_complete);
        tbTitle.setToolBarClickListener(new OnToolBarClickListener() {
            @Override
            public void onClickToolBarView(View v, ToolBarView.ViewType vt) {
                // The left image goes back without writing the list to the cache.
                if (vt == ToolBarView.ViewType.LEFT_IMAGE) {
                    onBackPressed();
                } else if (vt == ToolBarView.ViewType.RIGHT_TEXT) {
                    // Stores the adapter's list, which is the list read in initData, or a new
                    // empty list if that read gave null.
                    AppParams.getInstance().getParamsCache()
                            .putObject("permission_document", mAdapter.getDocumentArrayList());
                    selectEvent();
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        mAdapter = new WhoCanSeeAdapter(WhoCanSeeActivity.this);
        mAdapter.setDocumentArrayList(mDocumentArrayList);
        mListView.setAdapter(mAdapter);
    }

    /**
     * For each selected document, reports the tracking event tied to its key; other keys and a
     * null list report nothing. A tap leaves exactly one item selected, so normally one event
     * fires. If the loaded list already had several items selected and none was tapped, each of
     * them reports.
     */
    private void selectEvent(){
        if (mDocumentArrayList != null) {
            for (GrowupDocument.Document doc : mDocumentArrayList) {
                if (doc.isSelect()) {
                    String key = doc.getKey();
                    if ("CZYJ-A0004".equals(key)) {
                        EventTracker.onEvent("02_03_19_clickOnlyFamily");
                    }else if ("CZYJ-A0005".equals(key)) {
                        EventTracker.onEvent("02_03_20_clickFamilyAndTeachers");
                    }else if ("CZYJ-A0006".equals(key)) {
                        EventTracker.onEvent("02_03_21_clickClass");
                    }else if ("CZYJ-A0007".equals(key)) {
                        EventTracker.onEvent("02_03_22_clickSchool");
                    }
                }
            }
        }
    }

}
