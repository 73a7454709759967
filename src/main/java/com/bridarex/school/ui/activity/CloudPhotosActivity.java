/*
 * Hosts a CloudPhotosTabFragment in the activity's fragment container. When a child screen comes
 * back with result code 1004 and a list of picked images, it collects their paths and passes them,
 * with the original-image flag, to UploadLifeRecordActivity.startUploadPictrue.
 */
package com.bridarex.school.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.quatevex.image.picker.bean.ImageItem;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.parent.home.ui.activity.UploadLifeRecordActivity;
import com.bridarex.school.ui.fragment.CloudPhotosTabFragment;

import java.util.ArrayList;

/**
 * <p>
 * Description: 云相册activity
 * </p>
 */

public class CloudPhotosActivity extends ControlConterActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only when there is no saved state, because on recreation the
        // fragment manager restores it; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(getFragmentContainerId(), new CloudPhotosTabFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode, so any request that returns 1004 takes this
        // path.
        if(1004 == resultCode){
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(
                        "extra_result_items");
                boolean orignal = data.getBooleanExtra("extra_image_origin", false);
                ArrayList<String> list = new ArrayList<>();
                // Upload starts only when the result holds at least one item. Items that are null
                // or have an empty path are skipped, so the list passed on can still be empty.
                if (images != null && images.size() > 0) {
                    for (ImageItem item : images) {
                        if (item != null && !TextUtils.isEmpty(item.getPath())) {
                            list.add(item.getPath());
                        }
                    }
                    UploadLifeRecordActivity.startUploadPictrue(this, list, orignal, "15");
                }
            }
        }
    }
}
