/*
 * Wraps TakeMedicineListAdapter in a real RecyclerView with a LinearLayoutManager, feeds it one
 * request per status, and asks the adapter itself for each position's view type and holder. This
 * checks the status-to-row mapping without a layout pass. Only the waiting row is bound, and its
 * name, time and note fields are compared with the bean's values.
 */
package com.bridarex.health.takemedicine.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.health.takemedicine.bean.TakeMedicineRegisterListBean;
import com.bridarex.health.takemedicine.ui.adapter.holder.MedicineCancelHolder;
import com.bridarex.health.takemedicine.ui.adapter.holder.MedicineDoneHolder;
import com.bridarex.health.takemedicine.ui.adapter.holder.MedicineWaitHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The medicine request list shows each request in the row of its state: waiting (1), given (2)
 * or cancelled (3); a waiting row shows the child, the time to give the medicine and the note.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeMedicineListAdapterTest {

    /**
     * Only status and title vary; time, note and sex are fixed, so the bound waiting row must show
     * 12-21 12:00 and after lunch.
     */
    private static TakeMedicineRegisterListBean.RegisterListBean request(int status, String title) {
        TakeMedicineRegisterListBean.RegisterListBean bean = new TakeMedicineRegisterListBean.RegisterListBean();
        bean.setStatus(status);
        bean.setTitle(title);
        bean.setRequiredDoseTime("12-21 12:00");
        bean.setDescription("after lunch");
        bean.setSex("male");
        return bean;
    }

    @Test
    public void eachRequestGetsTheRowOfItsState() {
        RecyclerView recycler = new RecyclerView(RuntimeEnvironment.getApplication());
        recycler.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        TakeMedicineListAdapter adapter = new TakeMedicineListAdapter();
        recycler.setAdapter(adapter);
        List<TakeMedicineRegisterListBean.RegisterListBean> list = new ArrayList<>();
        list.add(request(1, "Xiao Ming"));
        list.add(request(2, "Xiao Hong"));
        list.add(request(3, "Xiao Gang"));
        adapter.setData(list);

        // Position i holds status i + 1, so index 0 expects the waiting holder, 1 the given one
        // and 2 the cancelled one.
        Class<?>[] expected = {MedicineWaitHolder.class, MedicineDoneHolder.class, MedicineCancelHolder.class};
        for (int i = 0; i < expected.length; i++) {
            // The holder is created from the view type the adapter picks for that position, which
            // is where the status decides the row.
            BaseViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            assertTrue(expected[i].isInstance(holder));
            if (i == 0) {
                adapter.bindViewHolder(holder, i);
                assertEquals("Xiao Ming", ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
                assertEquals("12-21 12:00", ((TextView) holder.itemView.findViewById(R.id.tv_time)).getText().toString());
                assertEquals("after lunch", ((TextView) holder.itemView.findViewById(R.id.tv_detail)).getText().toString());
            }
        }
    }
}
