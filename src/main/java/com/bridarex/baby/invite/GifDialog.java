/*
 * Builds an invitation dialog for a baby: a rounded header image, a pager of invitation pages, and
 * an action button that opens InvitedFamilyActivity. The constructor stores the baby and calls
 * initPages, which picks the page title from the baby's relation name, wires the action button and
 * installs a pager adapter, while initViews sizes the window and looks up the views. Closing and
 * inviting both log an event through EventTracker, and the invite path also notifies an optional
 * OnListener.
 */
package com.bridarex.baby.invite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.baby.BabyBean;
import com.bridarex.utils.RoundedCornerUtils;
import com.bridarex.utils.dialog.BaseDialog2;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

public class GifDialog extends BaseDialog2 {

    private ViewPager viewPager;
    private Button button;
    private ImageView closeButton;
    private BabyBean baby;

    private OnListener listener;

    private List<View> pages;

    public GifDialog(Context context, BabyBean baby) {
        super(context);
        // initPages uses button and viewPager, so both must already be assigned when the
        // constructor reaches this call.
        this.baby = baby;
        initPages();
    }

    /**
     * Returns this, so the listener can be set in the same expression as the constructor.
     */
    public GifDialog setListener(OnListener l) {
        listener = l;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gif_dialog;
    }

    @Override
    protected void initViews() {
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The window width is 85% of the display width, truncated, so 1080 px gives 918 px.
        lp.width = (int) (display.getWidth() * 0.85);
        dialog.getWindow().setAttributes(lp);
        // The dialog is not cancelable, so the back key and outside touches do not dismiss it.
        dialog.setCancelable(false);

        ImageView topPic = (ImageView)findViewById(R.id.ivTopPic);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.baby_yaoqing);
        // Decodes the bundled image and passes the margin_20 dimension, converted to whole pixels,
        // to RoundedCornerUtils for the corners.
        topPic.setImageBitmap(RoundedCornerUtils.roundBitmapCorners(1,
                bitmap, (int)context.getResources().getDimension(R.dimen.margin_20)));
        button = (Button)findViewById(R.id.btnDoSomething);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        closeButton = (ImageView)findViewById(R.id.ivClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent("02_01_41_inviteFamilyClicktoclose");//关闭邀请好友
                dialog.dismiss();
            }
        });
    }


    private void initPages() {
        String title = "";
        // Chooses the title by relation name: for 爸爸 (dad) the title invites the mother, and for
        // 妈妈 (mom) it invites the father. Any other value, null included, falls back to inviting
        // the mother, because equals on the literal is false for null.
        if ("爸爸".equals(baby.getRelationname())) {
            title = "邀请妈妈呵护宝宝成长";
        } else if ("妈妈".equals(baby.getRelationname())) {
            title = "邀请爸爸呵护宝宝成长";
        } else {
            title = "邀请妈妈呵护宝宝成长";
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                EventTracker.onEvent("02_01_24_inviteFamily");
                // The dialog is dismissed before the activity starts. Because context is cast to
                // Activity, a dialog built on any other Context throws ClassCastException here.
                IntentBuilder.createFromActivity((Activity) context, InvitedFamilyActivity.class).start();

                fireClick();
            }
        });
        View item1 = LayoutInflater.from(context).inflate(R.layout.invite_item, null);
        ((TextView)item1.findViewById(R.id.tvTitle)).setText(title);
        ((TextView)item1.findViewById(R.id.tvContent)).setText("记录宝宝成长、学习育儿知识，提高宝宝的关注度");
        ((ImageView)item1.findViewById(R.id.ivFirst)).setImageResource(R.drawable.baby_icon_o_blue);
        ((ImageView)item1.findViewById(R.id.ivSecond)).setImageResource(R.drawable.baby_icon_o_gray);

        View item2 = LayoutInflater.from(context).inflate(R.layout.invite_item, null);
        ((TextView)item2.findViewById(R.id.tvTitle)).setText(title);
        ((TextView)item2.findViewById(R.id.tvContent)).setText("记录宝宝成长、学习育儿知识，提高宝宝的关注度");
        ((ImageView)item2.findViewById(R.id.ivFirst)).setImageResource(R.drawable.baby_icon_o_gray);
        ((ImageView)item2.findViewById(R.id.ivSecond)).setImageResource(R.drawable.baby_icon_o_blue);

        pages = new ArrayList<View>();
        pages.add(item1);
        // Pages are inflated once and reused. instantiateItem adds the stored view and returns
        // that view as its own key, isViewFromObject matches by identity, and destroyItem removes
        // the same view.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pages.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }
        };

        viewPager.setAdapter(pagerAdapter);
    }

    private void fireClick() {
        // Does nothing when no listener was set.
        if (null != listener)
            listener.onClick();
    }

    public interface OnListener {
        void onClick();
    }
}
