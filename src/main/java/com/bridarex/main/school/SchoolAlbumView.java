/*
 * Shows a school album as one large image beside a group of two small ones, forwarding clicks and
 * window attach and detach events to a SchoolAlbumPresenter that it creates and binds to itself.
 * Each image view carries its slot index as a tag, which the presenter receives on click and which
 * setAlbumUrl uses to pick the target view.
 */
package com.bridarex.main.school;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridarex.R;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.PhoneUtil;

public class SchoolAlbumView extends LinearLayout implements View.OnClickListener, ISchoolAlbumView
{
    private ImageView mBigIv;
    private ImageView mSmallIv1;
    private ImageView mSmallIv2;
    private View mSmallView;

    private ISchoolAlbumPresenter mPresenter;

    public SchoolAlbumView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SchoolAlbumView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public SchoolAlbumView(Context context)
    {
        super(context);
        init();
    }

    private void init()
    {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_school_album, this);
        mBigIv = (ImageView) findViewById(R.id.school_album_big);
        mSmallView = findViewById(R.id.school_album_small);
        mSmallIv1 = (ImageView) findViewById(R.id.school_album_small_1);
        mSmallIv2 = (ImageView) findViewById(R.id.school_album_small_2);
        // Tags 0, 1 and 2 match the slot indexes used by setAlbumUrl and passed to onAlbumClick.
        mBigIv.setTag(0);
        mBigIv.setOnClickListener(this);
        mSmallIv1.setTag(1);
        mSmallIv1.setOnClickListener(this);
        mSmallIv2.setTag(2);
        mSmallIv2.setOnClickListener(this);

        // The presenter is created here and bound back to this view, so every constructor yields a
        // ready pair.
        mPresenter = new SchoolAlbumPresenter();
        mPresenter.setView(this);
    }

    @Override
    public void onClick(View v)
    {
        // The tag is always an Integer set in init.
        mPresenter.onAlbumClick(v, (Integer) v.getTag());
    }

    @Override
    public ISchoolAlbumPresenter getPresenter()
    {
        return mPresenter;
    }

    @Override
    public int getMaxAlbumViewCount()
    {
        // Matches the three image views.
        return 3;
    }

    /**
     * The third parameter is a corner radius for the rounded image. While the small group is
     * shown, the image is resized to 61% of this view's width, otherwise to the full width; a 500
     * px view gives 305 px. Indexes outside 0 to 2 load nothing.
     */
    @Override
    public void setAlbumUrl(int index, String url, int radius)
    {
        //如果有小图标就挖出一块
        url = PhoneUtil.resizeUrl(url, mSmallView.isShown() ? (int) (getWidth() * 0.61F) : getWidth(), 0);
        switch (index)
        {
            case 0:
                ImageLoaderUtil.getInstance().displayRoundedImage(mBigIv, url, R.drawable.bg_load_default, radius);
                break;
            case 1:
                ImageLoaderUtil.getInstance().displayRoundedImage(mSmallIv1, url, R.drawable.bg_load_default, radius);
                break;
            case 2:
                ImageLoaderUtil.getInstance().displayRoundedImage(mSmallIv2, url, R.drawable.bg_load_default, radius);
                break;
        }
    }

    @Override
    public void hideSmallView()
    {
        mSmallView.setVisibility(View.GONE);
    }

    @Override
    public void showSmallView()
    {
        mSmallView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // The presenter is told after the superclass handles detaching, and attaching follows the
        // same order.
        mPresenter.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        mPresenter.onAttachedToWindow();
    }

    @Override
    public void clearBitmaps()
    {
        // Puts the same placeholder drawable into all three images.
        mBigIv.setImageResource(R.drawable.bk_home_fengcai2);
        mSmallIv1.setImageResource(R.drawable.bk_home_fengcai2);
        mSmallIv2.setImageResource(R.drawable.bk_home_fengcai2);
    }

    @Override
    public void cancelImageLoads()
    {
        ImageLoaderUtil.getInstance().cancel(mBigIv);
        ImageLoaderUtil.getInstance().cancel(mSmallIv1);
        ImageLoaderUtil.getInstance().cancel(mSmallIv2);
    }

    @Override
    public void resetAll()
    {
        // Pending loads are cancelled before clearing so a late load cannot replace the
        // placeholder; the small group is then hidden.
        cancelImageLoads();
        clearBitmaps();
        hideSmallView();
    }
}
