/*
 * Full-screen pager activity that shows a list of chat media items, images or videos, starting at
 * a chosen index. The caller passes the serialized list and the start position under the Extra
 * keys, and the pager adapter builds each page and handles its taps.
 */
package com.bridarex.chat.clean.browse;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.chat.clean.ItemCleanIM;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;

public class MediaBrowserActivity extends SwipeBackActivity implements IMediaBrowserView {

    public static final String TAG = "MediaBrowser";

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        // Hides the inherited title bar once initView has set the layout.
        mTitleHeaderBar.setVisibility(View.GONE);
    }

    @SuppressWarnings("all")
    protected void initView() {
        setContentView(R.layout.activity_media_browser);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // A missing list extra gives null here, and the adapter then reports zero pages.
        ArrayList<ItemCleanIM> listData = (ArrayList<ItemCleanIM>) getIntent().getSerializableExtra(Extra.DATA);
        LogUtil.debug(TAG, "listData size:" + (listData == null ? "null" : listData.size()));

        MediaPagerAdapter adapter = new MediaPagerAdapter(this, listData);
        mViewPager.setAdapter(adapter);

        int sectPos = getIntent().getIntExtra(Extra.POS, 0);//点中的item
        mViewPager.setCurrentItem(sectPos);//设置到分区位置
    }

    public interface Extra {
        String DATA = "mediaData";
        String POS = "sectPos";
    }
}
