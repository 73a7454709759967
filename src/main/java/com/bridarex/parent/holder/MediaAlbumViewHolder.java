/*
 * Shows one audio album row: a title, a 73dp square cover loaded from a resized URL, and a count
 * line built from the album's media total and play count. The @Bind fields are filled by the
 * matching ViewBinder, and initView adds the row's click id. updateView does nothing when the
 * album is null, leaving the previous content in place.
 */
package com.bridarex.parent.holder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.media.bean.AudioDetailBean;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class MediaAlbumViewHolder extends BaseViewHolder<AudioDetailBean.Album> {
    private static final String TAG = "MediaAlbumViewHolder";

    @Bind(R.id.img_audio_album_icon)
    ImageView imgAudioAlbumIcon;
    @Bind(R.id.tv_audio_album_title)
    TextView tvAudioAlbumTitle;
    @Bind(R.id.tv_audio_album_count)
    TextView tvAudioAlbumCount;


    public MediaAlbumViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_album_of_origi_layout);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        addOnClickListener(R.id.ll_audio_album);
    }

    @Override
    public void updateView(AudioDetailBean.Album mItem, int position) {
        super.updateView(mItem, position);
        if (mItem != null) {
            tvAudioAlbumTitle.setText(mItem.getTitle());
            // An empty cover URL sets the default picture directly and issues no load.
            if (!TextUtils.isEmpty(mItem.getLargeImage())) {
                load(imgAudioAlbumIcon, mItem.getLargeImage(), 73, 73, R.drawable.bg_default_pic_1);
            } else {
                imgAudioAlbumIcon.setImageResource(R.drawable.bg_default_pic_1);
            }
            tvAudioAlbumCount.setText(getPlayCount(mItem));
        }

    }

    @NonNull
    private String getPlayCount(AudioDetailBean.Album mItem) {
        String singleCount = PraiseNumberFormatter.formatCount(mItem.getMediaTotal());
        // The suffix is appended only to non-blank text, so an empty result stays empty for the
        // checks below.
        if(!StringUtils2.isBlank(singleCount)){
            singleCount= singleCount +"节";
        }
        String viewcount = PraiseNumberFormatter.formatCount(mItem.getVv());
        String playCountAlbum = "";
        if (!TextUtils.isEmpty(singleCount)) {
            if (!TextUtils.isEmpty(viewcount)) {
                playCountAlbum = singleCount + "/" + "播放：" + viewcount;
            } else {
                playCountAlbum = singleCount;
            }
        } else if(!TextUtils.isEmpty(viewcount)){
            playCountAlbum = "播放：" + viewcount;
        }
        return playCountAlbum;
    }

    /**
     * Unlike the feed holders' load, this resizes through resizeImageUrlWithMode before displaying
     * with defaultId as the fallback.
     */
    protected void load(ImageView imgView, String url, int widthDp, int heightDp, int defaultId) {
        int imgWidth = DeviceUtil.dp2px(mContext, widthDp);
        int imgHeight = DeviceUtil.dp2px(mContext, heightDp);
        url = ImageUrlUtils.resizeImageUrlWithMode(url, imgWidth, imgHeight);
        ImageLoader.display(new ValueHolder(mContext), imgView, url, defaultId);
    }
}
