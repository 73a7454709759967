/*
 * Grid widget holding the user's picked picture paths, followed by the "add_pictrue" sentinel,
 * which is drawn as the add tile. Tapping the add tile opens a camera-or-album dialog that starts
 * activities from the Activity passed to init. The host must forward onActivityResult here so the
 * results merge into picList. Tapping a picture opens a preview of all real paths, and its close
 * icon removes that path. pushData gives the adapter either picList or, once maxCount pictures are
 * held, the list without the sentinel, so the add tile disappears at the limit.
 */
package com.bridarex.health.takemedicine.widget.picture.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.quatevex.image.picker.activity.ImageGridActivity;
import cn.quatevex.image.picker.bean.ImageItem;
import cn.quatevex.image.picker.util.ImagePicker;
import cn.quatevex.image.picker.util.ImagePickerHolder;

import com.bridarex.R;
import com.bridarex.parent.home.ui.view.AddPictrueDialog;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewAlbumImageActivity;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.MediaUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.decoration.SpaceDecoration;
import com.quatevex.ui.uibase.utils.DisplayUtils;
import com.quatevex.zth_camera.CameraPickerBuilder;

import java.util.ArrayList;

public class PictureAddView extends RecyclerView implements BaseRecyclerAdapter.OnItemChildHolderClickListener{

    private final String TAG = PictureAddView.class.getSimpleName();

    private Activity activity;
    /**
     * These are defaults only; the constructor replaces them with the szy_pictureAddView
     * attributes before setup reads spanCount and spanPadding.
     */
    private int maxCount = 5;
    private int spanCount = 4;
    private int spanPadding = 12;
    /**
     * Holds the original-image flag returned by the album picker; it is sent back into the picker
     * on the next pick and exposed by isOriginal.
     */
    private boolean original = false;
    private PictureAddAdapter adapter;
    /**
     * Keeps the "add_pictrue" sentinel as its last element; new pictures are inserted before it
     * and updateData re-appends it after a rebuild.
     */
    private ArrayList<String> picList = new ArrayList<>();

    public PictureAddView(Context context) {
        this(context, null);
    }

    public PictureAddView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureAddView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // defStyleAttr is passed on so a theme style can supply these attributes; any missing
        // attribute falls back to the default given below.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.szy_pictureAddView,
                defStyleAttr, 0);

        // attribute indices: max count, span count, span padding
        maxCount = typedArray.getInt(0, 5);
        spanCount = typedArray.getInt(1, 4);
        spanPadding = typedArray.getInt(2, 12);
        typedArray.recycle();

        // Runs after the attributes are read, because the layout manager and the spacing use
        // spanCount and spanPadding.
        setup(context);
    }

    private void setup(Context context) {

        // 设置布局大小
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 设置布局管理器
        setLayoutManager(new GridLayoutManager(context, spanCount));

        // 设置间距装饰器
        SpaceDecoration mItemDecoration = new SpaceDecoration(DisplayUtils.dpToPx(context, spanPadding));
        mItemDecoration.setPaddingEdgeSide(false); // 控制屏幕边界边沿有无间距
        mItemDecoration.setPaddingStart(false); // 添加第一个Item的顶部间隙
        mItemDecoration.setPaddingHeaderFooter(false); // 控制header footer的间距

        addItemDecoration(mItemDecoration);

        adapter = new PictureAddAdapter();

        setAdapter(adapter);

        // The list starts with only the sentinel, so an empty widget shows just the add tile.
        picList.add("add_pictrue");

        adapter.setData(picList);
        adapter.setOnItemChildHolderClickListener(this);

    }

    /**
     * Must be called before any picture action: every method that starts an activity returns
     * without doing anything while activity is null.
     */
    public void init(Activity act){
        if(act == null){
            throw new NullPointerException("PictureAddView init can not be initialized with null");
        }
        this.activity= act;
    }

    @Override
    public void onItemChildClick(BaseViewHolder baseViewHolder, Object o, View view, int i) {

        // The item is read by adapter position, and at the limit the adapter holds the list
        // without the sentinel.
        String item = adapter.getItem(i);

        switch (view.getId()) {
            case R.id.iv_picture:
                picture(item,i);
                break;
            case R.id.iv_close:
                close(item);
                break;
        }
    }

    private void picture(String item,int position) {

        if("add_pictrue".equals(item)){
            addPictrueDialog();
        }else{
            // The sentinel sits last, so the adapter position of a real picture equals its index
            // in getRealPicList.
            scanPic(getRealPicList(),position);
        }
    }


    /**
     * The preview receives every real path plus the tapped index in a PhotoModel stored under
     * "previewiamges".
     */
    private void scanPic(ArrayList<String> scanPics,int selPost) {
        if(activity != null ){
            final PhotoModel model = new PhotoModel();
            model.setBigPics(scanPics);
            model.setCurrentPos(selPost);
            IntentBuilder.createFromActivity(activity,PreviewAlbumImageActivity.class)
                    .putSerializable("previewiamges",model)
                    .start();
        }
    }

    /**
     * Removes only the first entry equal to item. Returning right after the removal stops the
     * for-each loop from iterating the changed list.
     */
    private void close(String item) {
        if(!CollectionUtils.isEmpty(picList)){
            for (String img:picList) {
                if(item.equals(img)){
                    picList.remove(img);
                    pushData();
                    return;
                }
            }
        }
    }


    /**
     * Both dialog choices start an activity whose result returns through onActivityResult.
     */
    private void addPictrueDialog(){

        if(activity == null){
            return;
        }

        AddPictrueDialog dialog = new AddPictrueDialog();
        dialog.showDialog(activity, new AddPictrueDialog.AddPictrueModeListener() {
            @Override
            public void onCamear(){
                takePictrue();
            }

            @Override
            public void onAlbum() {
                addPictrue();
            }
        });
    }

    private void takePictrue() {
        if(activity == null){
            return;
        }
        CameraPickerBuilder pickerBuilder = new CameraPickerBuilder();
        pickerBuilder.setMode(0)
                .setVideoDir(MediaUtils.getVideoDir())
                .setPhotoDir(MediaUtils.getPhotoDir())
                .setMaxCount(maxCount - getRealPicList().size())
                .start(activity, 10007);
    }



    private void addPictrue() {
        if(activity == null){
            return;
        }


        ImagePicker.Builder2 builder = new ImagePicker.Builder2();
        builder.setSelectMode(ImagePicker.SelectMode.MULTIPLE);
        builder.setTakePictureMode(ImagePicker.TakePictureMode.SINGLE);
        builder.setShowCamera(false); // show camera or not
        builder.setMultiSelect(false);
        // The album picker is given the whole maxCount because its result replaces the entire list
        // through updateData rather than being appended.
        builder.setMaxSelectCount(maxCount); // max selected count
        builder.setCrop(false); // whether to crop after image taken
        builder.build();

        // Existing paths are wrapped as ImageItem objects and sent as extra_image_input, together
        // with the current original flag.
        ArrayList<ImageItem> selectImage = new ArrayList<>();
        for (int i = 0; i < getRealPicList().size(); i++) {
            ImageItem image = new ImageItem();
            image.setPath(getRealPicList().get(i));
            selectImage.add(image);
        }

        Intent intent = new Intent(activity, ImageGridActivity.class);
        intent.putExtra("extra_image_origin", original);
        intent.putExtra("extra_image_input", selectImage);
        // The result comes back under request code 10005, which onActivityResult handles.
        activity.startActivityForResult(intent, 10005);



    }

    /**
     * Public so the host activity can forward its results here; a null data intent ends processing
     * for every request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            LogUtil.info(TAG,"onActivityResult   requestCode="+requestCode+"  resultCode="+resultCode);
            if(data == null){
                return;
            }

            switch (requestCode){
                case 10005:
                    // The picker selection is read from the ImagePickerHolder singleton only when
                    // the result code is 1004, and it replaces all current pictures.
                    if(1004 == resultCode){
                        original = data.getBooleanExtra("extra_image_origin",false);
                        ArrayList<ImageItem> temp = ImagePickerHolder.get().getSelectedImages();
                        updateData(rebulidImages(temp));
                    }
                    break;
                case 10006:
                    if(1004 == resultCode){
                        original = data.getBooleanExtra("extra_image_origin",false);
                        ArrayList<ImageItem> temp = ImagePickerHolder.get().getSelectedImages();
                        updateData(rebulidImages(temp));
                    }
                    break;
                case 10007:
                    ArrayList<String> pics = data.getStringArrayListExtra("DATA_KEY_PHOTO_PATHS");
                    if(!CollectionUtils.isEmpty(pics)){
                        // Camera paths go in before the last element so the sentinel stays at the
                        // end: [a, add] plus [b, c] gives [a, b, c, add].
                        picList.addAll(picList.size()-1,pics);
                        pushData();
                    }
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            // Any exception while handling a result is printed and not rethrown.
            e.printStackTrace();
        }

    }

    /**
     * Keeps, in order, each non-null item whose path is non-empty; a null or empty input gives an
     * empty list.
     */
    private ArrayList<String> rebulidImages(ArrayList<ImageItem> list){
        ArrayList<String> temp = new ArrayList<>();
        if(!CollectionUtils.isEmpty(list)){
            for (ImageItem item : list){
                if(null != item && !TextUtils.isEmpty(item.getPath())){
                    temp.add(item.getPath());
                }
            }
        }
        return temp;
    }

    /**
     * 刷新数据
     * @param list
     */

    public void updateData(ArrayList<String> list){
        // An empty list is ignored, so this cannot remove every picture. Otherwise picList is
        // rebuilt as the given paths plus the sentinel.
        if(!CollectionUtils.isEmpty(list) && !CollectionUtils.isEmpty(picList)){
            picList.clear();
            picList.addAll(list);
            picList.add("add_pictrue");
            pushData();
        }
    }

    /**
     * 获取不含添加图片的列表
     * @return
     */

    public ArrayList<String> getRealPicList(){
        // Returns a new list on each call, so callers can change it without touching picList.
        ArrayList<String> temp = new ArrayList<>();
        if(!CollectionUtils.isEmpty(picList)){
            for(String item : picList){
                if(!"add_pictrue".equals(item)){
                    temp.add(item);
                }
            }
        }
        return temp;
    }


    private void pushData() {
        if(!CollectionUtils.isEmpty(picList)){
            // With maxCount 5, six entries (five pictures plus the sentinel) switch the adapter to
            // the list without the sentinel, hiding the add tile; fewer entries keep the tile.
            if(picList.size() >= maxCount+1){
                adapter.setData(getRealPicList());
            }else{
                adapter.setData(picList);
            }
        }
    }

    /**
     * 获取图片是否原图
     * @return
     */

    public boolean isOriginal(){
        // Reports the flag from the last album result handled with result code 1004, or false if
        // none has been handled yet.
        return original;
    }



}
