/*
 * Shows a warning when a baby being added matches an existing one, either by name or by birthday
 * and sex. The constructor inflates the layout and wires the clicks. Callers then fill the text
 * with setShowContentAndType and may register a GoOnAddBabyListener before showing. The quit
 * button only dismisses; the continue button calls the listener, if set, and then dismisses.
 */
package com.bridarex.parent.article.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.usersystem.bean.BabyInfo;

public class AddBabySimilarDialog extends Dialog {

    private TextView tv_prompt_content;
    private TextView tv_ok_quit;
    private TextView tv_not_one_baby;
    private Context context;
    /**
     * Optional; when null, the continue button just closes the dialog.
     */
    private GoOnAddBabyListener mGoOnAddBabyListener;


    public AddBabySimilarDialog(@NonNull Context context) {
        this(context,R.style.net_prompt);
    }

    public AddBabySimilarDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
        // Must run after initView, because the click handlers attach to the views that initView
        // looks up.
        initData();
    }

    private void initData() {
        tv_ok_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_not_one_baby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mGoOnAddBabyListener!=null){
                    mGoOnAddBabyListener.goonAddBaby();
                }
                dismiss();
            }
        });
    }

    private void initView() {
        setContentView(R.layout.dialog_add_baby_similar_infromation);
        tv_prompt_content = (TextView) findViewById(R.id.tv_prompt_content);
        tv_ok_quit = (TextView) findViewById(R.id.tv_ok_quit);
        tv_not_one_baby = (TextView) findViewById(R.id.tv_not_one_baby);
    }

    /**
     * info must be non-null, since its fields are read on both branches. A similar name hides the
     * continue button, leaving one OK choice. Otherwise both buttons show and the message adds sex
     * and birthday.
     */
    public void setShowContentAndType(BabyInfo info,boolean isSimilarName) {
        tv_not_one_baby.setVisibility(isSimilarName?View.GONE:View.VISIBLE);
        tv_ok_quit.setText(isSimilarName?R.string.okey:R.string.ok_not_add_more);
        String showMsg = "";
        if(isSimilarName){
            showMsg = String.format(context.getResources().getString(R.string.you_has_similar_baby_name),info.getTruename());
        }else {
            // Only the exact string "female" picks the female label; any other value, including
            // null, gets the male label.
            String babySex = "female".equals(info.getBabysex())?context.getResources().getString(R.string.baby_female):context.getResources().getString(R.string.baby_male);
            showMsg = String.format(context.getResources().getString(R.string.you_has_similar_baby_birthday_sex),info.getTruename(),babySex,info.getBirthday());
        }
        tv_prompt_content.setText(showMsg);
    }


    public void setGoOnAddBabyListener(GoOnAddBabyListener mGoOnAddBabyListener) {
        this.mGoOnAddBabyListener = mGoOnAddBabyListener;
    }

    public interface GoOnAddBabyListener{
        void goonAddBaby();
    }
}
