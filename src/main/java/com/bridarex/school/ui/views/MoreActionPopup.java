/*
 * Bottom popup that offers save, delete and cancel actions for a LifeRecord. The caller sets the
 * type first and then the record, because setType shows or hides the save button and divider, and
 * setLifeRecord reads that type to decide whether delete is visible. A click on save passes the
 * current record and type to its listener, and a click on delete passes the clicked view to its
 * listener. Only cancel dismisses the popup itself.
 */
package com.bridarex.school.ui.views;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.LifeRecord;
import com.calvorix.view.BasePopupWindow;

public class MoreActionPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Field initializers run after the BasePopupWindow constructor returns, so these lookups
     * happen only once that constructor has finished.
     */
    private TextView deleteText = (TextView) findViewById(R.id.delete), cancelText = (TextView) findViewById(R.id.cancel),saveText = (TextView) findViewById(R.id.tv_save);
    private final View lineView = findViewById(R.id.view_line);

    private int actionType;
    private LifeRecord lifeRecord;
    private int type;

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getActionType() {
        return actionType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        // Only type 6 shows the save button and its divider; any other value hides both.
        if(type==6){
            saveText.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }else{
            saveText.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
    }

    public LifeRecord getLifeRecord() {
        return lifeRecord;
    }

    public void setLifeRecord(LifeRecord lifeRecord) {
        this.lifeRecord = lifeRecord;
        updateDeleteVisibility(lifeRecord);
    }

    private void updateDeleteVisibility(LifeRecord lifeRecord){
        // Acts only for type 6, so calling this before setType(6) leaves delete untouched. An
        // isflag of "0" hides delete, "1" shows it, and any other value keeps its current
        // visibility. A null record with type 6 throws NullPointerException.
        if(type==6){
            if("0".equalsIgnoreCase(lifeRecord.getIsflag())){
                deleteText.setVisibility(View.GONE);
            }else if("1".equalsIgnoreCase(lifeRecord.getIsflag())){
                deleteText.setVisibility(View.VISIBLE);
            }
        }
    }

    public MoreActionPopup(Activity ctx) {
        super(ctx);
        // One listener handles all three buttons and dispatches on the view id in onClick.
        setClickListener(this, deleteText, cancelText,saveText);
    }

    @Override
    protected Animation createShowAnimation() {
        return createTranslateAnimation(300, 0, 300);
    }

    @Override
    public Animation createExitAnimation() {
        // Uses the same arguments as the show animation, with the first two swapped.
        return createTranslateAnimation(0, 300, 300);
    }

    @Override
    protected View getDismissView() {
        return popupView;
    }

    @Override
    public View getPopupView() {
        return inflatePopupView(R.layout.popup_moreaction);
    }

    @Override
    public View getAnimaView() {
        return popupView.findViewById(R.id.popup_container);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                if(saveListener!=null){
                    saveListener.onSave(lifeRecord,type);
                }
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.delete:
                if (deleteListener != null) {
                    deleteListener.onDelClick(v);
                }
                break;
        }
    }


    private  OnDeleteCommentClickListener deleteListener;

    public OnDeleteCommentClickListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(OnDeleteCommentClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface OnDeleteCommentClickListener {
        void onDelClick(View view);
    }

    private onSaveRecordListener saveListener;


    public void setSaveListener(onSaveRecordListener saveListener) {
        this.saveListener = saveListener;
    }

    public interface onSaveRecordListener{
        void onSave(LifeRecord lifeRecord,int type);
    }

}
