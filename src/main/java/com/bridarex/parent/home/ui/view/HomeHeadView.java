/*
 * Home header view that shows the current baby's avatar, name and age, up to six family-member
 * seats, a level board, butterflies, a pet, three counters (love, class rank, cloud album) and a
 * guide banner. Level art arrives through HomeHeadPresenterImpl as a chain: downloadZipRes starts
 * a download, onDownloadComplete unzips it, onUnZipComplete parses staticDesc.json, and
 * onParseComplete stores the ResBean and draws the background, tree, pet and butterflies from its
 * frames. setFamilyInfo has to run before setRedPacketInfo, seat clicks and pet hints, because
 * those read the familyInfos, headViews and activateCount that it fills. setLevelData and
 * setDefaultIcon should come earlier still, since the download, the pet choice and the seat icons
 * read them. Taps go to OnChildClickListener, OnHomeValueClickListener or GuidHintListener, each
 * only when it has been set.
 */
package com.bridarex.parent.home.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.model.BabyRankFamilyLoveInfo;
import com.bridarex.model.HomeMaterialInfo;
import com.bridarex.model.InviteBean;
import com.bridarex.parent.bean.ResBean;
import com.bridarex.parent.home.presenter.HomeHeadPresenterImpl;
import com.bridarex.parent.home.bean.GrowthInviteRemindBean;
import com.bridarex.parent.home.bean.HomeValueBean;
import com.bridarex.parent.home.contract.HomeHeadContract;
import com.bridarex.parent.home.inter.FileParserListener;
import com.bridarex.parent.home.inter.GuidHintListener;
import com.bridarex.parent.home.inter.OnChildClickListener;
import com.bridarex.parent.home.statistics.HomeStatistics;
import com.bridarex.parent.home.task.DownloadBean;
import com.bridarex.parent.home.utils.BitmapLoader;
import com.bridarex.parent.home.utils.NameUtils;
import com.bridarex.parent.schoolyard.inter.OnHomeValueClickListener;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.view.GuideBubleView;
import com.bridarex.parent.view.HomeFamilySingleView;
import com.bridarex.utils.Const;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.Core;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.calvorix.view.FontTextView;
import com.calvorix.view.tab.widget.MsgView;
import com.calvorix.view.tab.utils.UnreadMsgUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Acts as the click listener for every tappable child and as the presenter's view callback, so
 * download, unzip and parse results come straight back into this class.
 */
public class HomeHeadView extends RelativeLayout implements View.OnClickListener, HomeHeadContract.View {
    public static final String TAG = "HomeHeadView";

    private CircleImageView ivbabyHeade;
    private TextView tvName;
    private ImageView ivBflyOne,ivBflyTwo,ivBflyThree,ivBflyFour,ivBflyFive,ivBflySix;
    private ImageView ivPet;
    private ImageView ivHeadBg;
    private ImageView ivTree;
    private TextView tvAdd;
    private TextView tvHint;
    private HomeFamilySingleView ivMy;
    private HomeFamilySingleView ivTwo;
    private HomeFamilySingleView ivThree;
    private HomeFamilySingleView ivFour;
    private HomeFamilySingleView ivFive;
    private HomeFamilySingleView ivSix;
    private ImageView ivBoard;
    private ImageView ivAdd;
    private TextView tvAge;
    private Context mContext;


    private RoundTextView rtvTip;
    private TextView changeBabyView;
    private RelativeLayout rl_new_baby_pop;
    private RelativeLayout flChangeBaby;
    private ImageView img_close;
    private MsgView msgView;

    /**
     * Number of seat views; every loop over familyInfos stops here, so members past the sixth get
     * no seat, report or invite bean.
     */
    private int MAX_SIZE = 6;

    /**
     * Position where sortList inserts the signed-in user's own entry, which puts that entry ahead
     * of all others.
     */
    private int START_INDEX = 0;
    /**
     * Offset between a seat and its InviteBean in setRedPacketInfo: seat 1 takes list item 0 and
     * seat 2 takes item 1, because seat 0 holds the user and gets no bean.
     */
    private int GIFT_INDEX = 1;
    /**
     * Cap on shown butterflies; an activateCount of 9 still shows six.
     */
    private int ACTIVATE_SIZE = 6;

    /**
     * Set by setFamilyInfo; it picks the board image, the number of butterflies, the invite badge
     * and which hint pool getRandomHint draws from.
     */
    private int activateCount;
    /**
     * evInviteReport sends nothing unless both of these flags are true; callers set them through
     * the two setters below.
     */
    private boolean isRequestMaterialSuc;
    private boolean isLoadSeatSuccess;

    /**
     * Total family size shown in the tvAdd text; it comes from the caller and need not equal the
     * number of entries passed to setFamilyInfo.
     */
    private int faimlySize;
    /**
     * isHasInvite result cached by the last setFamilyInfo; when true, all six seats are filled in
     * plain order and the add icon shows.
     */
    private boolean inviteState;

    /**
     * Null until onParseComplete; while it is null, butterfly and pet taps do nothing.
     */
    private ResBean resBean;

    /**
     * Board images by level; bindViewData maps activateCount 1..5 to entries 0..4, zero or below
     * to entry 0, and anything above five to the last entry.
     */
    private int[] image = {R.drawable.ic_one_level, R.drawable.ic_two_level, R.drawable.ic_three_level, R.drawable.ic_four_level, R.drawable.ic_five_level, R.drawable.ic_six_level};

    private OnChildClickListener listener;
    private HomeMaterialInfo.DefaultIcon defaultIconBean;
    private HomeHeadPresenterImpl headPresenter;

    /**
     * Seats in the order familyInfos fills them; setFamilyInfo replaces it with a fixed-size list
     * from Arrays.asList.
     */
    private List<HomeFamilySingleView> headViews = new ArrayList<HomeFamilySingleView>();
    /**
     * All six seats in fixed order, used only to hide them before the next fill.
     */
    private List<HomeFamilySingleView> headViewState = new ArrayList<HomeFamilySingleView>();
    private List<ImageView> butterflyArr = new ArrayList<>();
    private ArrayList<FamilyInfo> familyInfos = new ArrayList<>();

    /**
     * Page id handed to PathManager on each accepted click.
     */
    private int pathID;

    private FrameLayout llGuide;
    private ImageView ivClose;
    private TextView tvHintBtn;
    private TextView tvHintDesc;

    private GrowthInviteRemindBean.Guides guideBean;
    private GuidHintListener guidHintListener;
    private boolean isPullDown = true;

    /**
     * Created lazily by hintHint and cleared when the hint fade-out ends, so each hint cycle gets
     * a new one.
     */
    private Handler handler;
    FontTextView tvLoveValue;
    TextView tvClassRank;
    FontTextView tvCloudValue;
    LinearLayout rlClassRank;
    public HomeHeadView(Context context) {
        this(context, null);
    }

    public HomeHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the layout is inflated and the presenter is created
     * whichever constructor builds the view.
     */
    public HomeHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setItemListener(OnChildClickListener itemListener){
        listener = itemListener;
    }

    private void initView(Context context) {
        mContext = context;
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With attachToRoot true, the layout's views become children of this RelativeLayout and
        // the returned view is this same object.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_header, this,true);

        // bindView must run before initImageData, which collects the seat and butterfly fields
        // into lists; in the other order those lists would hold nulls.
        bindView(view);
        bindValueView(view);
        initImageData();

        // The presenter receives this view as its target; its start methods report back through
        // the onDownload, onUnZip and onParse callbacks overridden below.
        headPresenter = new HomeHeadPresenterImpl(this);
    }

    private void bindValueView(View view) {
        tvLoveValue = view.findViewById(R.id.tv_love_value);
        tvClassRank = view.findViewById(R.id.tv_class_rank);
        rlClassRank = view.findViewById(R.id.class_rank_layout);
        tvCloudValue = view.findViewById(R.id.tv_album_cloud_num);
        guideBubleView = view.findViewById(R.id.comm_guide_buble);
        rlClassRank.setOnClickListener(this);
        view.findViewById(R.id.ll_love_value).setOnClickListener(this);
        view.findViewById(R.id.album_cloud_item).setOnClickListener(this);
    }
    public OnHomeValueClickListener homeValueClickListener;
    public void setHomeValueClickListener(OnHomeValueClickListener homeValueClickListener) {
        this.homeValueClickListener = homeValueClickListener;
    }
    /**
     * Fills the three counters and also refreshes the class-rank block's visibility. Without rank
     * info both rank fields show 0; with rank info but an empty class value, the old class text
     * stays. The cloud value runs through StringUtils2.extractDigits, and an empty or null one
     * shows 0. A null homeValueBean throws on the first line and is caught, which leaves every
     * field unchanged.
     */
    public void setValueInfo(HomeValueBean homeValueBean) {
        try {
            BabyRankFamilyLoveInfo babyRankFamilyLoveInfo = homeValueBean.getBabyRankFamilyLoveInfo();
            String numCloud = homeValueBean.getCloudPhoneNum();
            showClassRankHint();
            if (babyRankFamilyLoveInfo != null) {
                if (babyRankFamilyLoveInfo.getBabyranktextvos() != null) {
                    BabyRankFamilyLoveInfo.RankInfo rankInfo = babyRankFamilyLoveInfo
                            .getBabyranktextvos().getClassrank();
                    if (rankInfo != null) {
                        String rankValue = rankInfo.getValue();
                        if (!TextUtils.isEmpty(rankValue)) {
                            tvClassRank.setText(rankValue);
                        }
                    }
                    BabyRankFamilyLoveInfo.RankInfo familyLoveInfo = babyRankFamilyLoveInfo
                            .getBabyranktextvos().getFamilyrank();
                    if (familyLoveInfo != null) {
                        // Unlike the class rank, this sets the text even when the value is empty
                        // or null.
                        tvLoveValue.setText(familyLoveInfo.getValue());
                    }
                }
            } else {
                tvClassRank.setText("0");
                tvLoveValue.setText("0");
            }
            if (!TextUtils.isEmpty(numCloud)) {
                tvCloudValue.setText(StringUtils2.extractDigits(numCloud));
            } else {
                tvCloudValue.setText("0");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void showClassRankHint() {
        rlClassRank.setVisibility(isShowRank() ? VISIBLE : GONE);
    }

    /**
     * The rank block and the rank bubble both need these two model codes present in
     * ModelInfoManager; if either is missing they stay hidden.
     */
    private boolean isShowRank() {
        boolean valueShow = ModelInfoManager.getInstance().hasModel("jz020002") && ModelInfoManager.getInstance().hasModel("jz020003");
        return  valueShow;
    }

    /**
     * setFamilyInfo and setRankTipsContent both call this afresh, so a change in ModelInfoManager
     * takes effect on their next call.
     */
    private boolean isHasInvite() {
        return ModelInfoManager.getInstance().findModel("jz011000") != null;
    }

    /**
     * Looks up every child by id and routes all taps through onClick; an id missing from
     * layout_home_header would leave a null field, and its setOnClickListener call would throw.
     */
    private void bindView(View view) {
        ivbabyHeade = (CircleImageView)view.findViewById(R.id.iv_baby_head);
        tvName = (TextView)view.findViewById(R.id.tv_name);
        ivBflyOne = (ImageView)view.findViewById(R.id.iv_one);
        ivBflyTwo = (ImageView)view.findViewById(R.id.iv_two);
        ivBflyThree = (ImageView)view.findViewById(R.id.iv_three);
        ivBflyFour = (ImageView)view.findViewById(R.id.iv_four);
        ivBflyFive = (ImageView)view.findViewById(R.id.iv_five);
        ivBflySix = (ImageView)view.findViewById(R.id.iv_six);

        ivPet = (ImageView)view.findViewById(R.id.iv_pet);
        ivHeadBg = (ImageView)view.findViewById(R.id.iv_head_bg);
        ivTree = (ImageView)view.findViewById(R.id.iv_tree);
        tvAdd = (TextView)view.findViewById(R.id.tv_add);
        tvHint = (TextView)view.findViewById(R.id.tv_hint);
        ivMy = (HomeFamilySingleView)view.findViewById(R.id.iv_my_item);
        ivTwo = (HomeFamilySingleView)view.findViewById(R.id.iv_two_item);
        ivThree = (HomeFamilySingleView)view.findViewById(R.id.iv_three_item);
        ivFour = (HomeFamilySingleView)view.findViewById(R.id.iv_four_item);
        ivFive = (HomeFamilySingleView)view.findViewById(R.id.iv_five_item);
        ivSix = (HomeFamilySingleView)view.findViewById(R.id.iv_six_item);
        ivBoard = (ImageView)view.findViewById(R.id.iv_board);
        ivAdd = (ImageView)view.findViewById(R.id.iv_add);
        tvAge = (TextView)view.findViewById(R.id.tv_baby_age);
        rtvTip =  view.findViewById(R.id.msgview_babyavart);
        changeBabyView =  view.findViewById(R.id.text_baby_action);
        rl_new_baby_pop = view.findViewById(R.id.v_new_baby_view);
        img_close =  view.findViewById(R.id.img_close);
        llGuide = view.findViewById(R.id.ll_guid);
        ivClose = view.findViewById(R.id.iv_close);
        tvHintBtn = view.findViewById(R.id.tv_btn);
        tvHintDesc = view.findViewById(R.id.tv_hintDes);
        flChangeBaby = view.findViewById(R.id.fl_changebaby_bt);
        msgView =  view.findViewById(R.id.invite_msg);

        ivMy.setOnClickListener(this);
        ivTwo.setOnClickListener(this);
        ivThree.setOnClickListener(this);
        ivFour.setOnClickListener(this);
        ivFive.setOnClickListener(this);
        ivSix.setOnClickListener(this);
        ivbabyHeade.setOnClickListener(this);

        ivBflyOne.setOnClickListener(this);
        ivBflyTwo.setOnClickListener(this);
        ivBflyThree.setOnClickListener(this);
        ivBflyFour.setOnClickListener(this);
        ivBflyFive.setOnClickListener(this);
        ivBflySix.setOnClickListener(this);

        ivPet.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        flChangeBaby.setOnClickListener(this);
        img_close.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvHintBtn.setOnClickListener(this);
        llGuide.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
    }

    private int babyLevel;
    private int petLevel;
    /**
     * downloadZipRes passes babyLevel to the presenter, and onParseComplete and the pet tap
     * compare both levels, so this must be called before any of them.
     */
    public void setLevelData(int babyLevel , int petLevel){
        this.babyLevel = babyLevel;
        this.petLevel = petLevel;
    }

    /**
     * Seats pick up this icon set on the next setFamilyInfo or setRedPacketInfo; seats already
     * drawn keep the old one.
     */
    public void setDefaultIcon(HomeMaterialInfo.DefaultIcon defaultIconBean) {
        this.defaultIconBean = defaultIconBean;
    }

    public void setPathID(int pathID){
        this.pathID = pathID;
    }

    /**
     * Runs once from initView; index i in butterflyArr matches the index that onClick passes to
     * startBuflyAnim for the same butterfly.
     */
    private void initImageData() {
        headViewState.addAll(Arrays.asList(ivMy , ivTwo , ivThree , ivFour , ivFive , ivSix));
        butterflyArr.add(ivBflyOne);
        butterflyArr.add(ivBflyTwo);
        butterflyArr.add(ivBflyThree);
        butterflyArr.add(ivBflyFour);
        butterflyArr.add(ivBflyFive);
        butterflyArr.add(ivBflySix);

    }

    /**
     * INVISIBLE keeps each butterfly's space, so refreshButterflyAnim can show only the activated
     * ones without shifting the layout.
     */
    private void initButterflyState(){
        for (int i = 0; i < butterflyArr.size(); i++) {
            ImageView imageView = butterflyArr.get(i);
            imageView.setVisibility(INVISIBLE);
        }
    }

    /**
     * GONE is used so that seats left empty by the next fill take up no space.
     */
    private void initHeadState(){
        for (int i = 0; i < headViewState .size(); i++) {
            HomeFamilySingleView familySingleView = headViewState.get(i);
            familySingleView.setVisibility(GONE);
        }
    }

    /**
     * Rebuilds the seats: it hides them all, puts the user's entry first, picks which seats to use
     * from the list size, fills them in order, then refreshes the board and badges. Without invite
     * mode some seats are skipped: three members go to my, two and six; four go to my, two, three
     * and six. A size of 0 or above six falls through to all six seats, and with 0 none is filled.
     */
    public void setFamilyInfo(ArrayList<FamilyInfo> list , int activateCount , int familySize){
        initHeadState();
        inviteState = isHasInvite();
        this.activateCount = activateCount;
        faimlySize = familySize;
        // sortList returns a new list, so the caller's list keeps its order, but the FamilyInfo
        // objects are shared, and later setInviteBean or setClickType calls change the caller's
        // entries too.
        familyInfos = sortList(list);
        int size = familyInfos.size();
        if(!inviteState){
            if(size == 1){
                headViews = Arrays.asList(ivMy);
            }else if(size == 2){
                headViews = Arrays.asList(ivMy , ivTwo);
            }else if(size == 3){
                headViews = Arrays.asList(ivMy,ivTwo,ivSix);
            }else if(size == 4){
                headViews = Arrays.asList(ivMy,ivTwo,ivThree,ivSix);
            }else if(size == 5){
                headViews = Arrays.asList(ivMy,ivTwo,ivThree,ivSix,ivFive);
            }else {
                headViews = Arrays.asList(ivMy,ivTwo,ivThree,ivFour,ivFive,ivSix);
            }
        }else{
            headViews = Arrays.asList(ivMy,ivTwo,ivThree,ivFour,ivFive,ivSix);
        }

        LogUtil.debug("initStateView"," start ");
        // Bounded by both size and MAX_SIZE because headViews has exactly size entries for sizes
        // one to five and six otherwise.
        for (int i = 0; i < size && i < MAX_SIZE; i++) {
            HomeFamilySingleView view = headViews.get(i);
            view.setVisibility(VISIBLE);
            view.setFamilyInfo(familyInfos.get(i) , defaultIconBean ,inviteState);
        }
        LogUtil.debug("initStateView"," end ");
        bindViewData(inviteState);

    }
    /**
     * Reports one invite-photo show for each of the first six members, then sets the current
     * baby's flag in the params cache. This method never reads that flag; callers can look it up
     * under getInvitePhotoShowKey.
     */
    public void evInviteReport() {
        boolean canEV = isLoadSeatSuccess && isRequestMaterialSuc;
        LogUtil.debug(TAG, "isShouldReport : isLoadSeatSuccess = " + isLoadSeatSuccess + ";isRequestMaterialSuc = " + isRequestMaterialSuc);
        if (!CollectionUtils.isEmpty(familyInfos) && canEV) {
            int size = familyInfos.size();
            for (int i = 0; i < size && i < MAX_SIZE; i++) {
                HomeStatistics.reportInvitePhotoShow(familyInfos.get(i));
            }
            AppParams.getInstance().getParamsCache().put(getInvitePhotoShowKey(), true);
        }
    }
    /**
     * Built from the current baby's uid plus a fixed suffix, so each baby has its own flag; it
     * needs UserManager to have a current baby.
     */
    public static String getInvitePhotoShowKey() {
        return UserManager.getInstance().getCurrentBaby().getBabyuid() + "is_report_invite_photo_show";
    }

    public void setRequestMaterialSuc(boolean isRequestMaterialSuc) {
        this.isRequestMaterialSuc = isRequestMaterialSuc;
    }

    public void setLoadSeatSuccess(boolean isLoadSeatSuccess) {
        this.isLoadSeatSuccess = isLoadSeatSuccess;
    }

    /**
     * Shows the bubble only when the content is non-empty, the rank models are present and invite
     * mode is on; otherwise hides it. Does nothing if the layout had no bubble view.
     */
    public void setRankTipsContent(String content) {
        if (guideBubleView != null) {
            if (TextUtils.isEmpty(content) || !isShowRank() || !isHasInvite()) {
                guideBubleView.setVisibility(GONE);
            }  else {
                guideBubleView.setContent(content);
                guideBubleView.show(GuideBubleView.HOME_BUBLE);
            }
        }
    }
    GuideBubleView guideBubleView;
    /**
     * Attaches invite beans to members from seat 1 onward, never seat 0, and redraws each of those
     * seats. With a null or empty list all those beans are cleared. Otherwise seat i takes list
     * item i minus GIFT_INDEX; with three members and two beans, seat 1 gets bean 0 and seat 2
     * gets bean 1. A list that is too short throws inside the try, which skips that seat and keeps
     * the loop going.
     */
    public void setRedPacketInfo(List<InviteBean> list){
        int size = familyInfos.size();
        if(CollectionUtils.isEmpty(list)){
            for (int i = 0; i < size && i < MAX_SIZE; i++) {
                if(i == 0) continue;
                try {
                    LogUtil.error("initStateView" ,"i:"+i +";GIFT_INDEX="+GIFT_INDEX);
                    FamilyInfo familyInfo = familyInfos.get(i);
                    if(familyInfo != null){
                        if(i < size && i < MAX_SIZE){
                            familyInfo.setInviteBean(null);
                        }
                    }
                    HomeFamilySingleView view = headViews.get(i);
                    view.setFamilyInfo(familyInfo , defaultIconBean, inviteState);
                } catch (Exception e) {
                }
            }
        }else{
            LogUtil.error("initStateView" ,"List<InviteBean>:"+list.size() +";familyCount:"+size);
            for (int i = 0; i < size && i < MAX_SIZE; i++) {
                if(i == 0) continue;
                try {
                    LogUtil.error("initStateView" ,"i:"+i +";GIFT_INDEX="+GIFT_INDEX);
                    InviteBean inviteBean = list.get(i - GIFT_INDEX);
                    FamilyInfo familyInfo = familyInfos.get(i);
                    if(inviteBean != null && familyInfo != null){
                        if(i < size && i < MAX_SIZE){
                            familyInfo.setInviteBean(inviteBean);
                        }
                    }
                    HomeFamilySingleView view = headViews.get(i);
                    view.setFamilyInfo(familyInfo , defaultIconBean, inviteState);
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Updates only this header; the four-argument overload can also copy the same data into other
     * views.
     */
    public void setBabyInfo(final BabyInfo babyinfo){
        setBabyInfo(babyinfo,null,null,null);
    }

    /**
     * The optional targets get the full name and the age, while this header gets a shortened name;
     * any of the three may be null.
     */
    public void setBabyInfo(final BabyInfo babyinfo,final ImageView ivbabyHeadd,TextView tvNamee,TextView tvAgee){
        if(babyinfo != null){

            int babysex = R.mipmap.ic_default_baby_boy;
            String nickName = babyinfo.getNickname();//昵称
            String trueName = babyinfo.getTruename();//真实姓名
            // The nickname is used when present, otherwise the real name, and either is shortened
            // by NameUtils.ellipsize with a limit of 4; tvNamee gets the full text.
            tvName.setText(TextUtils.isEmpty(nickName) ? NameUtils.ellipsize(trueName,4) : NameUtils.ellipsize(nickName,4));
            if(tvNamee != null){
                tvNamee.setText(TextUtils.isEmpty(nickName) ? trueName : nickName);
            }
            // Any other value, including null, picks the girl default, since equalsIgnoreCase
            // returns false for null.
            if ("male".equalsIgnoreCase(babyinfo.getBabysex())){//true是男
                babysex = R.mipmap.ic_default_baby_boy;
            }else{
                babysex = R.mipmap.ic_default_baby_girl;
            }
            int sex = babysex;
            // With a picture URL, both avatars load through ImageLoader with the sex default as
            // the fallback resource; without one, they show that default directly.
            if(!TextUtils.isEmpty(babyinfo.getPictureurl())){
                if(mContext != null){
                    ImageLoader.loadImage(new ValueHolder<>(mContext) , ivbabyHeade , getHeaderUrl(babyinfo.getPictureurl(), Const.AVATAR_IMAGE_SIZE) , sex);
                    if(ivbabyHeadd != null){
                        ImageLoader.loadAvatar(new ValueHolder<>(mContext) , ivbabyHeadd , getHeaderUrl(babyinfo.getPictureurl(), Const.AVATAR_IMAGE_SIZE) , sex);
                    }
                }
            }else{
                ivbabyHeade.setImageResource(sex);
                if(ivbabyHeadd != null){
                    ivbabyHeadd.setImageResource(sex);
                }
            }
            tvAge.setText(DateUtils.getAgeText(babyinfo.getBirthday()));
			// The params object is edited in place to the width DisplayUtils2 computes for the age
			// text, its size and a 200dp value; it takes effect on the next layout pass.
			ViewGroup.LayoutParams para = tvAge.getLayoutParams();
			para.width=(int) DisplayUtils2.getTextWidth(tvAge.getText().toString(), tvAge.getTextSize(), DisplayUtils2.dpToPx(200));
            if(tvAgee != null){
                tvAgee.setText(DateUtils.getAgeText(babyinfo.getBirthday()));
            }
        }
    }


    /**
     * Moves every member whose parent id equals the signed-in user's id to the front and keeps the
     * others in order. Each match is inserted at 0, so the last match ends up first: with matches
     * b and d in [a,b,c,d] the result is [d,b,a,c].
     */
    private ArrayList<FamilyInfo> sortList(ArrayList<FamilyInfo> familyInfos){
        ArrayList<FamilyInfo> sortlist = new ArrayList<>();
        String userID = UserManager.getInstance().getUserInfo().getUserid();
        int size = familyInfos.size();
        for (int i = 0; i < size; i++) {
            if (userID.equals(familyInfos.get(i).getParentid())) {
                sortlist.add(START_INDEX , familyInfos.get(i));
            } else {
                sortlist.add(familyInfos.get(i));
            }
        }
        return sortlist;
    }

    /**
     * Example: activateCount 3 shows image[2], 0 shows image[0] and 7 shows image[5]. The add icon
     * follows invite mode, and the badge shows only in invite mode with fewer than three activated
     * members.
     */
    private void bindViewData(boolean inviteState) {
        if (activateCount <= 5) {
            ivBoard.setImageResource(activateCount > 0 ? image[activateCount-1] : image[0]);
        } else {
            ivBoard.setImageResource(image[image.length-1]);
        }

        // The text is built from fixed characters around faimlySize, and highlightText colours the
        // number part with color_fff300.
        String strFamilySize = "\u5171" + faimlySize + "\u4f4d\u5bb6\u4eba";
        String strFamilyNum = faimlySize + "";
        StringUtils2.highlightText(strFamilySize, strFamilyNum, mContext.getResources().getColor(R.color.color_fff300), 0, tvAdd);
        if (inviteState) {
            ivAdd.setVisibility(VISIBLE);
        } else {
            ivAdd.setVisibility(GONE);
        }
        if (inviteState && activateCount < 3) {
            msgView.setVisibility(View.VISIBLE);
            UnreadMsgUtils.show(msgView, 0);
        } else {
            msgView.setVisibility(View.GONE);
        }
    }

    /**
     * Resets one member's click type to 0 in place; an index that is not below the list size is
     * ignored.
     */
    public void updateCourseState(int index) {
        if(!CollectionUtils.isEmpty(familyInfos) && familyInfos.size() > index){
            familyInfos.get(index).setClickType(0);
        }
    }
    public void updateDuiBaState(int index) {

    }

    /**
     * Time of the last pet hint; showHint waits TIME_INTERVAL milliseconds (2 seconds) before it
     * shows another.
     */
    private long mLastClickTime = 0;
    public static final int TIME_INTERVAL = 2000;

    /**
     * Drops taps that AppUtils.isDoubleClick flags, records the page through PathManager for each
     * accepted tap, then dispatches by view id. Seat taps go through clickItem with a member
     * index; the five and six seats map theirs through getClickFiveIndex and getClickSixIndex
     * because layouts without invite mode skip seats.
     */
    @Override
    public void onClick(View v) {
        if(!AppUtils.isDoubleClick()){
            PathManager.getInstance().updatePageInfo(pathID, StatisticsEventKeys.HOME,"","","1");
            switch (v.getId()) {

                case R.id.img_close:
                    onClickCloseNewBaby();
                    break;
                // Acts only when a guide listener is set: it clears isGuideShow so pet hints can
                // show again, hides the banner and reports which guide was closed.
                case R.id.iv_close:
                    if(guidHintListener != null){
                        showGuideView(false);
                        llGuide.setVisibility(GONE);
                        guidHintListener.onCloseHintView(guideBean);
                    }
                    break;
                case R.id.iv_add:
                    setWillNotDraw(false);
                    onClickFamilyRank();
                    break;
                case R.id.tv_add:
                      onClickFamilyRank();
                    break;
                case R.id.fl_changebaby_bt:
                    onClickSwitchBaby();
                    break;
                case R.id.iv_pet:
                    onClickPet();
                    break;
                // The index is the butterfly's slot in butterflyArr and selects which frame set
                // startAnim loads.
                case R.id.iv_one:
                    startBuflyAnim(ivBflyOne , 0);
                    break;
                case R.id.iv_two:
                    startBuflyAnim(ivBflyTwo , 1);
                    break;
                case R.id.iv_three:
                    startBuflyAnim(ivBflyThree , 2);
                    break;
                case R.id.iv_four:
                    startBuflyAnim(ivBflyFour , 3);
                    break;
                case R.id.iv_five:
                    startBuflyAnim(ivBflyFive , 4);
                    break;
                case R.id.iv_six:
                    startBuflyAnim(ivBflySix , 5);
                    break;
                // Seats two, three and four map straight to members 1, 2 and 3, because every
                // layout that shows them puts them at those positions.
                case R.id.iv_two_item:
                    if (familyInfos.size() >= 2 && familyInfos != null) {
                        clickItem(1);
                    }
                    break;
                case R.id.iv_three_item:
                    if (familyInfos.size() >= 3 && familyInfos != null) {
                        clickItem(2);
                    }
                    break;
                case R.id.iv_four_item:
                    if (familyInfos.size() >= 4 && familyInfos != null) {
                        clickItem(3);
                    }
                    break;
                case R.id.iv_my_item:
                    if (familyInfos.size() >= 1 && familyInfos != null) {
                        clickItem(0);
                    }
                    break;
                case R.id.iv_six_item:
                    clickItem(getClickSixIndex());
                    break;
                case R.id.iv_five_item:
                    clickItem(getClickFiveIndex());
                    break;
                case R.id.iv_baby_head:
                    clickBabyHeadImage();
                    break;
                case R.id.ll_guid:
                case R.id.tv_btn:
                    if(guidHintListener != null){
                        guidHintListener.onClickHintViewType(guideBean);
                    }
                    break;
                // Each counter only forwards the tap when an OnHomeValueClickListener has been
                // set.
                case R.id.ll_love_value:
                    if (homeValueClickListener != null) {
                        homeValueClickListener.onClickLoveValue();
                    }
                    break;
                case R.id.class_rank_layout:
                    if (homeValueClickListener != null) {
                        homeValueClickListener.onClickClassRankValue();
                    }
                    break;
                case R.id.album_cloud_item:
                    if (homeValueClickListener != null) {
                        homeValueClickListener.onClickCloudValue();
                    }
                    break;
            }
        }
    }

    /**
     * Passes Const.AVATAR_IMAGE_SIZE as the first size argument and width as the second; both
     * callers pass that same constant as the width.
     */
    private String getHeaderUrl(String url , int width){
        return ImageUrlUtils.resizeImageUrl(url , Const.AVATAR_IMAGE_SIZE ,width);
    }


    //进入下载的逻辑(需要传入多个路径进去)
    public void downloadZipRes(List<DownloadBean> res) {
        // babyLevel is read at this moment, so setLevelData must already have run.
        headPresenter.startDownloadZip(res,babyLevel);
    }

    //直接进入解压的逻辑
    public void zipResUnZip(String rootFilePath) {
        headPresenter.startUnZipFile(rootFilePath);
    }

    //进入解析的逻辑
    public void parserZipJsonFile(String fileName, FileParserListener parserListener) {
        // Only the file name reaches the presenter; the result comes back through onParseComplete
        // or onParesFailed.
        headPresenter.startParseZipFile(fileName);
    }

    //刷新背景和树
    private void refreshBgAndTree(String bgUrl, String treeUrl) {
        LogUtil.info(TAG, "显示背景 & 树");
        try {
            if (mContext != null) {
                // The background is sized to the screen's short side by 220 scaled dp and the tree
                // to a 235dp square, each with a drawable resource passed as fallback.
                ImageLoader.loadImageWithSize(new ValueHolder<>(mContext),ivHeadBg , bgUrl, R.drawable.icon_res_bg,DisplayUtils2.shortSide,DisplayUtils2.scaleDp(220));
                ImageLoader.loadImageWithSize(new ValueHolder<>(mContext) ,ivTree , treeUrl, R.drawable.ic_default_tree,DisplayUtils2.dpToPx(235),DisplayUtils2.dpToPx(235));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //刷新蝴蝶
    private void refreshButterflyAnim() {
        // Shows the first min(activateCount, 6) butterflies: 4 shows slots 0 to 3, 8 shows all
        // six, and 0 or less shows none. Each is tagged true and plays its type 101 frames.
        int count = activateCount >= ACTIVATE_SIZE ? ACTIVATE_SIZE : activateCount ;
        for(int i = 0; i < count ; i++){
            ImageView butterflyView = butterflyArr.get(i);
            butterflyView.setTag(true);
            butterflyView.setVisibility(VISIBLE);
            LogUtil.info(TAG, "第 " + i + " 位置蝴蝶显示");
            startAnim(butterflyView , i , 101 , resBean);
        }
    }

    /**
     * Builds a frame animation from files named path1.png, path2.png and so on, up to the frame
     * count the presenter gives for this type and index, each frame lasting the same duration. If
     * any frame fails to decode it returns at once, and the view keeps its old image. Only type
     * 103 plays once; other types loop.
     */
    private void startAnim(ImageView imageView , int index ,int resType, ResBean resBean){
        AnimationDrawable animationDrawable = new AnimationDrawable();
        String path = headPresenter.getImagePath(resType , index,resBean);
        int duration = headPresenter.getDuration(resType , index, resBean);
        int frames = headPresenter.getAnimFramesSize(resType , index, resBean);
        for (int i = 1;i <= frames; i++){
            Bitmap bitmap = BitmapLoader.decodeUnZipBitmap(path  + i + ".png");
            if(bitmap == null){
                LogUtil.warn(TAG, "Bitmap 获取为 null ");
                return;
            }
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            animationDrawable.addFrame(drawable,duration);
        }

        animationDrawable.setOneShot(isOneShot(resType));
        imageView.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

    private boolean isOneShot(int resType){
        boolean isOneShot = false;
        if(103 == resType){
            isOneShot = true;
        }
        return isOneShot ;
    }

    /**
     * Does nothing before resources are parsed; otherwise replaces the butterfly's current
     * drawable with its type 102 frames.
     */
    private void startBuflyAnim(ImageView imageView , int index){
        if(resBean != null){
            imageView.clearAnimation();
            startAnim(imageView, index , 102 , resBean);
        }
    }

    //关闭 新增的宝贝 标识
    private void onClickCloseNewBaby(){
        if (listener != null) {
            listener.onClickCloseNewBaby();
        }
        needShowOrHideNewBabyPopView(false);
    }

    //切换宝贝
    private void onClickSwitchBaby(){
        if (listener != null) {
            listener.onClickSwitchBaby();
        }
    }
    /**
     * Maps the sixth seat to a member index in line with setFamilyInfo: 5 in invite mode or with
     * six or more members, 2 with three members, and 3 with four or five. Other sizes also return
     * 5, and clickItem catches any index past the list.
     */
    public int getClickSixIndex(){
        if(inviteState){
            return 5;
        }
        int size = familyInfos.size();
        if(size == 3){
            return 2;
        }
        else if( size == 4 || size == 5){
            return 3;
        }
        return 5;
    }
    /**
     * Returns 4 in invite mode and for every size except three, where it returns 2; with three
     * members the fifth seat is not in the layout and stays hidden.
     */
    public int getClickFiveIndex(){
        int size = familyInfos.size();
        if (inviteState) {
            return 4;
        }
        if(size < 5){
            if(size == 3){
                return 2;
            }
            return 4;
        }
        return 4;
    }

    private void onClickFamilyRank(){
        if (listener != null) {
            listener.onClickFamilyRank();
        }
    }

    //点击宠物
     private void onClickPet() {
         onClickHint();

    }

    /**
     * Runs only with a listener and parsed resources. When babyLevel is at least petLevel and less
     * than two above it, the pet plays type 103; while the baby's has_get_pet flag is false it
     * reports both clicks and hands the pet cover URL to the listener, otherwise it shows a hint
     * and starts the type 103 frames again. Levels 5 and 4 qualify; 6 and 4, or 3 and 4, do not.
     */
    private void onClickHint() {
        if(clickAlive()){
            if(resBean != null){
                if(babyLevel >= petLevel && (babyLevel - petLevel) < 2){
                    startAnim(ivPet , 0 , 103 , resBean);
                    String key = "has_get_pet" + UserManager.getInstance().getCurrentBaby().getBabyuid();
                    boolean hasGetPet = Core.getInstance().getParamsCacheManager().get(key, Boolean.class, false);
                    if(!hasGetPet){
                        HomeStatistics.reportPetClick();
                        HomeStatistics.reportGiftClick();
                        listener.onClickPet(resBean.getPet().getCoverUrl());
                    }else{
                        showHint();
                        startAnim(ivPet , 0 , 103 , resBean);
                    }
                }else{
                    showHint();
                    startAnim(ivPet , 0 , 103 , resBean);
                }
            }
        }
    }
    private boolean isGuideShow;
    /**
     * Skipped while the guide banner is marked shown. Fades the text in over 500 ms, after which
     * hintHint keeps it visible for a second and fades it out.
     */
    private void showHint(){
                //防止连续点击
                if (!isGuideShow && (System.currentTimeMillis() - mLastClickTime) >= TIME_INTERVAL) {
                    mLastClickTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onClickPetTis();
                    }
                    //显示提示语
                    String invitation = getRandomHint();
                    tvHint.setText(invitation);
                    tvHint.setVisibility(VISIBLE);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(tvHint, "alpha", 0.1f, 1f);
                    animator.setDuration(500L);
                    animator.start();
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            hintHint();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
    }

    private String[] hintOneArray;
    private String[] hintTwoArray;
    /**
     * Waits one second with the text fully shown, then runs the fade-out runnable; the no-argument
     * Handler binds to the calling thread's looper.
     */
    private void hintHint() {
        if(handler == null){
            handler = new Handler();
        }
        if(handler != null){
            handler.postDelayed(runnable , 1000L);
        }
    }
    /**
     * Fades the hint to transparent over 500 ms, then hides it and drops the handler so the next
     * hint creates a new one.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            ObjectAnimator hintAnim = ObjectAnimator.ofFloat(tvHint, "alpha", 1f, 0f);
            hintAnim.setDuration(500L);
            hintAnim.start();
            hintAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    tvHint.setVisibility(INVISIBLE);
                    handler = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    };
    /**
     * Picks uniformly from hatch_hint while fewer than six members are activated and from pet_hint
     * from six on; an empty array would make nextInt throw.
     */
    private String getRandomHint() {
        String hint = "";
        hintOneArray = mContext.getResources().getStringArray(R.array.hatch_hint);
        hintTwoArray = mContext.getResources().getStringArray(R.array.pet_hint);
        if(activateCount < 6){
            if(hintOneArray != null){
                int index = new Random().nextInt(hintOneArray.length);
                hint = hintOneArray[index];
            }
        }else{
            if(hintTwoArray != null){
                int index = new Random().nextInt(hintTwoArray.length);
                hint = hintTwoArray[index];
            }
        }
        return hint;
    }

    //点击头像
    private void clickBabyHeadImage(){
        if(clickAlive()){
            listener.onClickHeadImage();
        }

    }

    /**
     * Passes the index along with the member at that position; an index past the list throws
     * inside the try and is only printed.
     */
    private void clickItem(int index){
        if(clickAlive()){
            try {
                listener.onHeadItemClicked(index , familyInfos.get(index));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Head, seat and pet taps are gated by this; the family-rank, switch and close handlers check
     * the listener themselves.
     */
    private boolean clickAlive(){
        return listener != null;
    }

    /**
     * Reports one gift show per gift (dragent is the gift count), but only on the first call,
     * because isPullDown is never set back to true in this class.
     */
    public void onUploadEvent(int dragent) {
        if(isPullDown){
            for (int i = 0; i < dragent; i++) {
                HomeStatistics.reportGiftShow();
            }
            isPullDown = !isPullDown;
        }
    }


    /**
     * The task's download id is passed on as the root path to unzip.
     */
    @Override
    public void onDownloadComplete(DownloadTask task) {
        zipResUnZip(task.getDownloadId());
    }

    @Override
    public void onDownloadFailed(DownloadTask task) {
        LogUtil.debug(TAG,"download failed!");
    }

    /**
     * staticDesc.json is appended to unZipDir with no separator, so unZipDir must already end with
     * one.
     */
    @Override
    public void onUnZipComplete(String unZipDir) {
        LogUtil.info(TAG,"zipResUnZip 解压成功！" + "Dir：" + unZipDir);
         //进入解析逻辑
        parserZipJsonFile(unZipDir + "staticDesc.json" , null);
    }

    @Override
    public void onUnzipFailed() {
        LogUtil.info(TAG,"zipResUnZip 解压失败");
    }

    /**
     * Stores the resources that all later taps use, hides every butterfly, loads the background
     * and tree, picks the pet frames, then shows the activated butterflies. The pet plays type 105
     * and reports a show only when the levels qualify and the baby's has_get_pet flag is false; in
     * every other case it plays type 104.
     */
    @Override
    public void onParseComplete(ResBean resBean) {
        this.resBean = resBean;
        LogUtil.info(TAG,"Parser Json File Succeed");
        initButterflyState();
        //刷新背景和树
        refreshBgAndTree(resBean.getBackgroundUrl() , resBean.getTreeUrl());
        String key = "has_get_pet" + UserManager.getInstance().getCurrentBaby().getBabyuid();
        boolean hasGetPet = Core.getInstance().getParamsCacheManager().get(key, Boolean.class, false);

        if(babyLevel >= petLevel && (babyLevel - petLevel) < 2){
            if(!hasGetPet){
                startAnim(ivPet , 0 , 105 , resBean);
                HomeStatistics.reportPetShow();
            }else{
                startAnim(ivPet , 0 , 104 , resBean);
            }
        }else{
            startAnim(ivPet , 0 , 104 , resBean);
        }
        //进入刷新 蝴蝶的逻辑
        refreshButterflyAnim();
    }

    @Override
    public void onParesFailed(int code) {
        // Retries by unzipping again, with babyLevel as text for the root path; a successful unzip
        // leads to another parse through onUnZipComplete.
        LogUtil.error(TAG, "Parser Json File Failed  解析不完整重新解压 errorCode = " + code + ", " + babyLevel + " 级zip");
        zipResUnZip(babyLevel + "");
    }

    public void onVisibleSwitchBaby() {
        changeBabyView.setVisibility(VISIBLE);
    }

    public void onVisibleRedTip(boolean needRedTip) {
        rtvTip.setVisibility(needRedTip ? VISIBLE : GONE);
    }

    public void needShowOrHideNewBabyPopView(boolean needShow){
        rl_new_baby_pop.setVisibility(needShow ? VISIBLE : GONE);
    }

    /**
     * Stores the guide state and shows the banner only when guide data and a listener are both
     * present and isGuideShow is true; if either is missing, isGuideShow is forced to false. While
     * isGuideShow stays true, showHint shows no pet hints.
     */
    public void showViewStub(boolean isGuideShow , GrowthInviteRemindBean.Guides guidesBean , GuidHintListener guidHintListener) {
        this.isGuideShow = isGuideShow;
        this.guideBean = guidesBean;
        this.guidHintListener = guidHintListener;
        if(guidesBean == null || this.guidHintListener == null){
            this.isGuideShow = false;
            llGuide.setVisibility(GONE);
            return;
        }
        if(isGuideShow){
            llGuide.setVisibility(VISIBLE);
            showGuideLayout(guidesBean);
        } else {
            llGuide.setVisibility(GONE);
        }
    }

    /**
     * Changes only the flag; the banner's visibility stays as it is.
     */
    public void showGuideView(boolean show) {
            isGuideShow = show;
    }

    public void hideGudeLayout(){
        if(llGuide != null){
            llGuide.setVisibility(GONE);
        }

    }

    /**
     * An empty or null button label or title shows as empty text.
     */
    private void showGuideLayout(GrowthInviteRemindBean.Guides hintHead){
        tvHintBtn.setText(TextUtils.isEmpty(hintHead.getBtnDesc()) ? "" : hintHead.getBtnDesc());
        tvHintDesc.setText(TextUtils.isEmpty(hintHead.getRandomTitle()) ? "" : hintHead.getRandomTitle());
    }
}
