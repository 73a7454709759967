/*
 * Shows family member types as grid cells, each with an icon and a type name. The adapter starts
 * empty, addDatas fills it and clearDatas empties it. getView reuses cells through a ViewHolder
 * held in the view tag and loads icons with Glide after resizing their URL. Tapping a cell pushes
 * AddFamilyMemberFragment with that cell's MembersTypeBean.
 */
package com.bridarex.school.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.model.MembersTypeBean;
import com.bridarex.school.ui.fragment.AddFamilyMemberFragment;
import com.bridarex.school.ui.fragment.InviteFamilyFragment;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.CircleImageView;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FamilyTypeGridAdapter extends BaseAdapter {

    static class ViewHolder {
         @Bind(R.id.siv_users_photo)
         CircleImageView sivUsersPhotoView;
         @Bind(R.id.tv_familynick)
         TextView tvFamilynickView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private LayoutInflater mInflater;

    private List<MembersTypeBean> membersTypes;
    private final InviteFamilyFragment mActivity;

    /**
     * Icons are requested as a 67 dp square. The pixel size is computed once, from Core's context,
     * when the class loads.
     */
    private static final int IMAGE_WIDTH = DensityUtils.dip2px(Core.getInstance().getContext(), 67.0F);

    public FamilyTypeGridAdapter(InviteFamilyFragment fragment) {
        mInflater = LayoutInflater.from(fragment.getContext());
        membersTypes = new ArrayList<>();
        mActivity = fragment;
    }

    public void clearDatas() {
        membersTypes.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces; a null list adds nothing but still triggers a refresh.
     */
    public void addDatas(List<MembersTypeBean> datas) {
        if (datas != null) {
            membersTypes.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return membersTypes.size();
    }

    @Override
    public MembersTypeBean getItem(int i) {
        return membersTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Every position reports as disabled, so the grid treats no item as clickable. Taps are
     * handled by the listener that getView sets on each cell.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = mInflater.inflate(R.layout.item_family_type, null);
            holder = new ViewHolder(view);
            view.setTag(holder);

        }

        final MembersTypeBean membersType = membersTypes.get(i);
        holder.tvFamilynickView.setText(membersType.getTypeName());

        loadImage(membersType.getTypeIcon(), holder.sivUsersPhotoView);


        // The listener is set again on every bind, so a recycled cell opens the type it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.getContext().pushFragmentToBackStack(AddFamilyMemberFragment.class,membersType);
            }
        });

        return view;
    }

    private void loadImage(String imgUrl, CircleImageView view) {
        // Falls back to the default head image when the resized URL is empty. Otherwise that same
        // image is the placeholder while the icon loads.
        String url = ImageUrlUtils.resizeImageUrlWithMode(imgUrl, IMAGE_WIDTH, IMAGE_WIDTH);
        if (!TextUtils.isEmpty(url))
            Glide.with(mActivity).load(url).
                    placeholder(R.drawable.info_headlogo_boy).dontAnimate().into(view);
        else
            view.setImageResource(R.drawable.info_headlogo_boy);
    }
}
