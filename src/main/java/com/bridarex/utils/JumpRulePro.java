/*
 * Turns a server-supplied Link into a screen launch. All four public goToAction overloads end in
 * gotoToActionDetial, which checks connectivity and then branches on the link type and then on its
 * page code. Type "1" maps each page code to one in-app screen, usually filling a few extras from
 * the link's ArgsBean and starting it either plainly or for a result under REQUEST_CODE. Type "2"
 * opens the link's URL in an in-app web page or hands it to an outside browser. The class holds no
 * state besides that request code; its other helpers classify URL strings and ask the package
 * manager whether any activity can take an Intent.
 */
package com.bridarex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.AdsH5Activity;
import com.bridarex.community.ui.activity.CommunityTopicActivity;
import com.bridarex.community.ui.activity.MessageListActivity;
import com.bridarex.community.ui.activity.PostDetailActivity;
import com.bridarex.community.ui.activity.TopicListActivity;
import com.bridarex.customserver.track.TrackUtil;
import com.bridarex.http.HttpClientUtils;
import com.bridarex.media.ui.MusicPlayActivity;
import com.bridarex.parent.media.ui.VideoAlbumActivity;
import com.bridarex.model.NearByDetailInfo;
import com.bridarex.model.NewUrlConfig;
import com.bridarex.model.SystemNotice;
import com.bridarex.model.TcDetailInfo;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.ParentingEduPage;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.o2o.ui.activity.O2OMainActicity;
import com.bridarex.o2o.ui.activity.O2OOrderListActivity;
import com.bridarex.parenting.ui.activity.AudioVisualActivity;
import com.bridarex.parenting.ui.activity.ExpertListActivity;
import com.bridarex.parenting.ui.activity.ParentingActivity;
import com.bridarex.parenting.ui.activity.ParentingQaActivity;
import com.bridarex.parenting.ui.activity.QuestionDetailActivity;
import com.bridarex.parenting.ui.activity.QuestionsMessageListActivity;
import com.bridarex.raisingchild.model.ModuleInfo;
import com.bridarex.raisingchild.ui.activity.AllTopicActivity;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;
import com.bridarex.raisingchild.ui.activity.TopicDetailActivity;
import com.bridarex.shopping.ui.activity.GoodsDetailActivity;
import com.bridarex.shopping.ui.activity.OrderDetailActivity;
import com.bridarex.shopping.ui.activity.PayGoodByBeanActivity;
import com.bridarex.shopping.ui.activity.RechargeBeanActivity;
import com.bridarex.utils.Command.CommandLink;
import com.bridarex.utils.Command.SysconfigCommand;
import com.bridarex.utils.Command.TaskPresenter;
import com.bridarex.utils.statistics.StatisticsEventId;
import com.bridarex.utils.statistics.StatisticsTools;
import com.bridarex.web.TcDetailActivity;
import com.bridarex.web.WebApiActivity;
import com.calvorix.base.XActivity;
import com.calvorix.statistcs.ZTHStatistics;
import com.calvorix.util.ActMSG;
import com.calvorix.util.ToastUtil;
import com.elraro.zthome.libopenim.IMSdkManager;
import com.quatevex.common.bean.ArgsBean;
import com.quatevex.common.bean.Link;
import com.quatevex.subscription.parentschool.ui.activity.ParentArticleDetailActivity;
import com.quatevex.subscription.personal.model.ParentingArticleBean;

import java.net.URLEncoder;
import java.util.List;

public class JumpRulePro {

    /**
     * Every result-expecting launch in this class uses this code, so a caller's onActivityResult
     * can match on 1090 to know the screen was opened from a link here.
     */
    public static final int REQUEST_CODE = 1090;

    /**
     * Delegates to the five-argument overload with null image and describe, so the target opens
     * with a plain start and the question detail page gets a null flag.
     */
    public static void goToAction(Link link, Activity mActivity, int type){
        JumpRulePro.goToAction(link, mActivity, type, null, null);
    }

    /**
     * The only entry that forwards a ModuleInfo; it reaches the O2O home page (page "24") as the
     * "moduleInfo" extra, while every other overload passes null there.
     */
    public static void goToAction(Link link, Activity mActivity, ModuleInfo moduleInfo){
        gotoToActionDetial(link, mActivity, null, false, moduleInfo);
    }

    /**
     * The one overload that can request a result. When isStartForResult is true, most internal
     * pages start through startForResult with REQUEST_CODE, and so do in-app web pages for
     * external links.
     */
    public static void goToAction(Link link, Activity mActivity, int type, boolean isStartForResult){
        gotoToActionDetial(link, mActivity, null, isStartForResult, null);
    }

    /**
     * The describe text is carried through and only read by the question detail page (page "15"),
     * where it becomes the "questionflag" extra.
     */
    public static void goToAction(Link link, Activity mActivity, int type, String image, String describe){
        gotoToActionDetial(link, mActivity, describe, false, null);
    }

    /**
     * Dispatches a link in three stages: a null link returns silently; without a network only a
     * toast is shown and nothing opens; otherwise the type and page strings pick the target. Any
     * exception thrown inside, such as from a failed cast or number parse, is caught at the end
     * and only logged, so callers never see it.
     */
    private static void gotoToActionDetial(Link link, Activity mActivity, String describe, boolean isStartForResult, ModuleInfo moduleInfo){
        if (link == null) {
            return;
        }
        try {
            // The connectivity check comes before any branching, so offline even external links
            // and pages that need no data are refused.
            if (!Utility.isNetworkConnected(mActivity)) {
                ToastUtil.show(R.string.not_connect_to_server);
            } else {
                // Type and page are compared as strings with the constant on the left, so a null
                // type or page matches no branch and the call ends without any launch or toast.
                String toType = link.getType();
                String toPage = link.getPage();
                if ("1".equals(toType)) {
                    if ("1".equals(toPage)) {//话题详情
                        // Pages that read args check them first; when args are null the branch
                        // ends quietly instead of opening a half-filled screen.
                        if (link.getArgs() != null) {
                            String title=link.getArgs().getTopicTitle();
                            // An empty or null topic title becomes "", so the detail page always
                            // receives a non-null topicName.
                            if(TextUtils.isEmpty(title)){title="";}

                            if (isStartForResult) {
                                ActMSG.where(mActivity, TopicDetailActivity.class)
                                        .put("topicId", link.getArgs().getObjId())
                                        .put("topicName", title)
                                        .startForResult(REQUEST_CODE);
                            } else {
                                ActMSG.where(mActivity, TopicDetailActivity.class)
                                        .put("topicId", link.getArgs().getObjId())
                                        .put("topicName", title)
                                        .start();
                            }

                        }
                    } else if ("2".equals(toPage)) {//帖子详情
                        if (link.getArgs() != null) {
                            // A fresh FeedInfo carries only the object id from the link; no other
                            // field is set here before it is handed to the post detail page.
                            FeedInfo feedInfo = new FeedInfo();
                            feedInfo.setObjId(link.getArgs().getObjId());
                            if (isStartForResult) {
                                ActMSG.where(mActivity, PostDetailActivity.class)
                                        .put("feedInfo", feedInfo)
                                        .startForResult(REQUEST_CODE);
                            } else {
                                ActMSG.where(mActivity, PostDetailActivity.class)
                                        .put("feedInfo", feedInfo)
                                        .start();
                            }
                        }
                    } else if ("3".equals(toPage)) {//系统消息
                        if (isStartForResult) {
                            ActMSG.where(mActivity, MessageListActivity.class)
                                    .startForResult(REQUEST_CODE);
                        } else {
                            // Without a result request the message list opens through its own
                            // static launcher instead of ActMSG.
                            MessageListActivity.LanuchActivity(mActivity);
                        }
                    } else if ("4".equals(toPage)) {//个人主页详情
                        if (link.getArgs() != null) {
                            if (isStartForResult) {
                                ActMSG.where(mActivity, PersonalHomepageActivity.class)
                                        .put("uid", link.getArgs().getObjId())
                                        .put("name", "")
                                        .startForResult(REQUEST_CODE);
                            } else {
                                ActMSG.where(mActivity, PersonalHomepageActivity.class)
                                        .put("uid", link.getArgs().getObjId())
                                        .put("name", "")
                                        .start();
                            }
                        }
                    } else if ("10".equals(toPage)) {//育儿
                        // Needs args. Without them nothing opens; the parenting page reads its tab
                        // from the "eduPage" model.
                        if (link.getArgs() != null) {
                            ParentingEduPage eduPage = new ParentingEduPage();
                            // Only the tab id is copied into the new ParentingEduPage.
                            eduPage.setTabId(link.getArgs().getTabId());
                            if (isStartForResult) {
                                ActMSG.where(mActivity, ParentingActivity.class).
                                        put("eduPage", eduPage).
                                        startForResult(REQUEST_CODE);
                            } else {
                                ActMSG.where(mActivity, ParentingActivity.class).
                                        put("eduPage", eduPage).
                                        start();
                            }
                        }
                    } else if ("6".equalsIgnoreCase(toPage)) {//儿歌
                        if (link.getArgs() != null) {
                            String contentId = link.getArgs().getContentId();
                            // An empty or missing content id skips the launch silently; the player
                            // is never opened without a "contentId" extra.
                            if (!TextUtils.isEmpty(contentId)) {
                                Intent mIntent = new Intent(mActivity, MusicPlayActivity.class);
                                mIntent.putExtra("contentId", contentId);
                                if (isStartForResult) {
                                    mActivity.startActivityForResult(mIntent, REQUEST_CODE);
                                } else {
                                    mActivity.startActivity(mIntent);
                                }
                            }
                        }
                    } else if ("7".equalsIgnoreCase(toPage)) {//故事
                        if (link.getArgs() != null) {
                            String contentId = link.getArgs().getContentId();
                            if (!TextUtils.isEmpty(contentId)) {
                                // The video album of the content id, as VideoAlbumActivity.start(ctx, id) opens it.
                                Intent mIntent = VideoAlbumActivity.getIntentVideoAlbum(mActivity, contentId, 14, "");
                                if (isStartForResult) {
                                    mActivity.startActivityForResult(mIntent, REQUEST_CODE);
                                } else {
                                    mActivity.startActivity(mIntent);
                                }
                            }
                        }
                    } else if ("8".equalsIgnoreCase(toPage)) {//意见反馈
                        // The target topic comes from the app-wide config held by the user
                        // manager, not from the link, so this page does not need args.
                        NewUrlConfig.TopicSuggest topicSuggest = SBApplication.getUserManager().getNewConfig().getTopicSuggest();
                        // With no config object, an empty topic id or the id "0", no page opens;
                        // instead a config command chain is started, and isStartForResult plays no
                        // part in that path.
                        if (topicSuggest == null || TextUtils.isEmpty(topicSuggest.getTopicId()) || "0".equals(topicSuggest.getTopicId())) {
                            CommandLink mCommandLink = new CommandLink();
                            // Requires mActivity to be an XActivity; any other Activity makes the
                            // cast throw and the outer catch only logs it.
                            Activity mActivity1 = (XActivity) mActivity;
                            TaskPresenter mUserPresenter = new TaskPresenter((XActivity) mActivity1, mCommandLink, null);
                            SysconfigCommand mSysconfigCommand = new SysconfigCommand(mUserPresenter);
                            mCommandLink.addCommandNode(mSysconfigCommand);
                            // The command node must be added before startTask, since the chain
                            // runs only the nodes it holds at that point.
                            mCommandLink.startTask();
                        } else {
                            TopicInfo topicInfo = new TopicInfo();
                            topicInfo.setTopicId(topicSuggest.getTopicId());
                            // The follow state is a fixed value set here rather than read from the
                            // link, and the title comes from the feedback string resource.
                            topicInfo.setFollowState(-1000);
                            topicInfo.setTopicTitle(mActivity.getString(R.string.feedback));
                            if (isStartForResult) {
                                ActMSG.where(mActivity, TopicListActivity.class).put("topicInfo", topicInfo)
                                        .startForResult(REQUEST_CODE);
                            } else {
                                ActMSG.where(mActivity, TopicListActivity.class).put("topicInfo", topicInfo)
                                        .start();
                            }
                        }
                    } else if ("9".equalsIgnoreCase(toPage)) {//联系客服
                        try {
                            // The customer-service call has its own catch, so its failure only
                            // prints a stack trace; this branch never starts for a result.
                            IMSdkManager.getInstance().getAccount().startEServiceContactWithArgs(mActivity, TrackUtil.getTrackExtraInfo().getAppParams(), TrackUtil.getTrackExtraInfo().getCustomParams());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("11".equalsIgnoreCase(toPage)) {//系统公告
                        if (link.getArgs() != null) {
                            // Content, title, picture and id are copied from args into a new
                            // notice; the screen always opens with a plain start, and an analytics
                            // event is logged after it is launched.
                            SystemNotice systemNotice = new SystemNotice();
                            systemNotice.setContent(link.getArgs().getContent());
                            systemNotice.setTitle(link.getArgs().getTitle());
                            systemNotice.setPic(link.getArgs().getPic());
                            systemNotice.setId(link.getArgs().getId());
                            WebApiActivity.startSystemNotice(mActivity, "公告详情", systemNotice);
                            ZTHStatistics.onEvent("02_20_02_intoSystemMessageDetail");
                        }
                    } else if ("13".equalsIgnoreCase(toPage)) {
                        //商城首页
                    } else if ("14".equalsIgnoreCase(toPage)) {
                        //商城订单首页
                    } else if ("15".equalsIgnoreCase(toPage)) {//问答详情
                        if (link.getArgs() != null) {
                            Intent mIntent = new Intent(mActivity, QuestionDetailActivity.class);
                            // Reads the question id from args, not objId, unlike most other pages
                            // here.
                            mIntent.putExtra("questionId",link.getArgs().getQuestionId());
                            mIntent.putExtra("questionflag",describe);
                            if (isStartForResult) {
                                mActivity.startActivityForResult(mIntent, REQUEST_CODE);
                            } else {
                                mActivity.startActivity(mIntent);
                            }
                        }
                    } else if ("16".equalsIgnoreCase(toPage)) {//问答消息列表
                        if (isStartForResult) {
                            ActMSG.where(mActivity, QuestionsMessageListActivity.class).startForResult(REQUEST_CODE);
                        } else {
                            ActMSG.where(mActivity, QuestionsMessageListActivity.class).start();
                        }
                    } else if ("17".equalsIgnoreCase(toPage)) {//根据商品id跳入商品详情
                        if (link.getArgs() != null) {
                            if (isStartForResult) {
                                ActMSG.where(mActivity, GoodsDetailActivity.class).put("goodsId", link.getArgs().getGoodsId())
                                        .startForResult(REQUEST_CODE);
                            } else {
                                ActMSG.where(mActivity, GoodsDetailActivity.class).put("goodsId", link.getArgs().getGoodsId())
                                        .start();
                            }

                        }
                    } else if ("18".equalsIgnoreCase(toPage)) {//商品会场（支付中转页）
                        if (link.getArgs() != null) {
                            if (isStartForResult) {
                                // The quantity comes from getBugNum and the goods id from objId;
                                // both go to the pay page under the key names shown.
                                ActMSG.where(mActivity, PayGoodByBeanActivity.class).put("bugNum", link.getArgs().getBugNum())
                                        .put("goodId", link.getArgs().getObjId())
                                        .startForResult(REQUEST_CODE);
                            } else {
                                ActMSG.where(mActivity, PayGoodByBeanActivity.class).put("bugNum", link.getArgs().getBugNum())
                                        .put("goodId", link.getArgs().getObjId())
                                        .start();
                            }
                        }
                    } else if ("19".equalsIgnoreCase(toPage)) {//充值乐豆页
                        if (isStartForResult) {
                            ActMSG.where(mActivity, RechargeBeanActivity.class)
                                    .put("needBean", "0")
                                    .startForResult(REQUEST_CODE);
                        } else {
                            ActMSG.where(mActivity, RechargeBeanActivity.class)
                                    .put("needBean", "0")
                                    .start();
                        }
                    } else if ("20".equalsIgnoreCase(toPage)) {//订单详情
                        if (link.getArgs() != null) {
                            if (isStartForResult) {
                                ActMSG.where(mActivity, OrderDetailActivity.class)
                                        .put("orderNo", link.getArgs().getObjId())
                                        .startForResult(REQUEST_CODE);
                            } else {
                                ActMSG.where(mActivity, OrderDetailActivity.class)
                                        .put("orderNo", link.getArgs().getObjId())
                                        .start();
                            }
                        }

                    } else if ("21".equalsIgnoreCase(toPage)) {//育儿专家
                        if (isStartForResult) {
                            ActMSG.where(mActivity, ExpertListActivity.class)
                                    .startForResult(REQUEST_CODE);
                        } else {
                            ActMSG.where(mActivity, ExpertListActivity.class).start();
                        }
                    } else if ("22".equalsIgnoreCase(toPage)) {
                        if (link.getArgs() != null) {
                            ParentingArticleBean feedInfo = new ParentingArticleBean();
                            feedInfo.setObjId(link.getArgs().getObjId());
                            // The article model gets the link's object id and a fixed dynamic type
                            // before it is passed on.
                            feedInfo.setDynamicType(12);
                            int resource=0;
                            // resource is 1 only when openType is "0"; for example openType "1" or
                            // a null openType leaves it at 0, since equalsIgnoreCase returns false
                            // for a null argument.
                            if("0".equalsIgnoreCase(link.getArgs().getOpenType())){
                                resource=1;
                            }
                            if (isStartForResult) {
                                ActMSG.where(mActivity, ParentArticleDetailActivity.class)
                                        .put("feedInfo", feedInfo)
                                        .put("resource", resource)
                                        .startForResult(REQUEST_CODE);
                            } else {
                                ActMSG.where(mActivity, ParentArticleDetailActivity.class)
                                        .put("feedInfo", feedInfo)
                                        .put("resource", resource)
                                        .start();
                            }
                        }
                    } else if ("23".equalsIgnoreCase(toPage)) {
                        if (link.getArgs() != null) {
                            TcDetailInfo tcDetailInfo = new TcDetailInfo();
                            tcDetailInfo.setContent(link.getArgs().getContent());
                            tcDetailInfo.setTitle(link.getArgs().getTitle());
                            tcDetailInfo.setPic(link.getArgs().getPic());
                            // The id is converted with Long.valueOf; a value it cannot convert
                            // throws and the outer catch logs it, so no page opens.
                            tcDetailInfo.setId(Long.valueOf(link.getArgs().getId()));
                            if (isStartForResult) {
                                TcDetailActivity.startForResult(mActivity, "同城详情", tcDetailInfo, false, REQUEST_CODE);
                            } else {
                                TcDetailActivity.start(mActivity, "同城详情", tcDetailInfo, false);
                            }
                        }
                    }else if ("24".equalsIgnoreCase(toPage)) {//O2O 首页
                        if (link.getArgs() != null) {
                            // The click event is recorded only when args exist, but the O2O home
                            // page opens either way; the ref id is the only link data sent.
                            StatisticsTools.getInstance().onClickEvent(StatisticsEventId.o2oHomePageClick,"","", link.getArgs().getRefId(),"");
                        }
                        if (isStartForResult) {
                            ActMSG.where(mActivity, O2OMainActicity.class)
                                    .put("add_ssid", false)
                                    .put("moduleInfo", moduleInfo)
                                    .startForResult(REQUEST_CODE);
                        } else {
                            ActMSG.where(mActivity, O2OMainActicity.class)
                                    .put("add_ssid", false)
                                    .put("moduleInfo", moduleInfo)
                                    .start();
                        }
                    }else if ("26".equalsIgnoreCase(toPage)) {//O2O 订单列表
                        if (isStartForResult) {
                            // The whole Link is handed to the order list's own launchers rather
                            // than single extras.
                            O2OOrderListActivity.LanuchO2OOrderListActivityForResult(mActivity,link,REQUEST_CODE);
                        } else {
                            O2OOrderListActivity.LanuchO2OOrderListActivity(mActivity,link);
                        }
                    } else if ("36".equalsIgnoreCase(toPage)) {//社群话题
                        if (isStartForResult) {
                            // Pages "36" through "39" pass only the link's own title; "37" and
                            // "39" open the same AudioVisualActivity and differ only by that
                            // title.
                            ActMSG.where(mActivity, CommunityTopicActivity.class).put("title", link.getTitle())
                                    .startForResult(REQUEST_CODE);
                        } else {
                            ActMSG.where(mActivity, CommunityTopicActivity.class).put("title", link.getTitle()).start();
                        }
                    } else if ("37".equalsIgnoreCase(toPage)) {//话题测评
                        if (isStartForResult) {
                            ActMSG.where(mActivity, AudioVisualActivity.class).put("title", link.getTitle())
                                    .startForResult(REQUEST_CODE);
                        } else {
                            ActMSG.where(mActivity, AudioVisualActivity.class).put("title", link.getTitle()).start();
                        }
                    } else if ("38".equalsIgnoreCase(toPage)) {//育儿Qa
                        if (isStartForResult) {
                            ActMSG.where(mActivity, ParentingQaActivity.class).put("title", link.getTitle())
                                    .startForResult(REQUEST_CODE);
                        } else {
                            ActMSG.where(mActivity, ParentingQaActivity.class).put("title", link.getTitle()).start();
                        }
                    } else if ("39".equalsIgnoreCase(toPage)) {//听音识曲
                        if (isStartForResult) {
                            ActMSG.where(mActivity, AudioVisualActivity.class).put("title", link.getTitle())
                                    .startForResult(REQUEST_CODE);
                        } else {
                            ActMSG.where(mActivity, AudioVisualActivity.class).put("title", link.getTitle()).start();
                        }
                    } else if ("40".equalsIgnoreCase(toPage)) {//跳转全量话题
                        if (isStartForResult) {
                            ActMSG.where(mActivity, AllTopicActivity.class).startForResult(REQUEST_CODE);
                        } else {
                            ActMSG.where(mActivity, AllTopicActivity.class).start();
                        }
                    } else if ("41".equalsIgnoreCase(toPage)) {//附近
                        if (link.getArgs() != null) {
                            // Built like page "23" but with a NearByDetailInfo and a different
                            // fixed title; it opens the same TcDetailActivity.
                            NearByDetailInfo nearByDetailInfo = new NearByDetailInfo();
                            nearByDetailInfo.setContent(link.getArgs().getContent());
                            nearByDetailInfo.setTitle(link.getArgs().getTitle());
                            nearByDetailInfo.setPic(link.getArgs().getPic());
                            nearByDetailInfo.setId(Long.valueOf(link.getArgs().getId()));
                            if (isStartForResult) {
                                TcDetailActivity.startForResult(mActivity, "附近详情", nearByDetailInfo, false, REQUEST_CODE);
                            } else {
                                TcDetailActivity.start(mActivity, "附近详情", nearByDetailInfo, false);
                            }
                        }
                  }  else {
                        // Any other page code under type "1" only shows a toast telling the user
                        // the page is unsupported and to upgrade.
                        ToastUtil.show("暂不支持，请升级版本！");
                    }
                } else if ("2".equals(toType)) {//外链
                    ArgsBean argsBean = link.getArgs();
                    Intent intent;
                    // External links need args; a null ArgsBean opens nothing and shows nothing.
                    if (argsBean != null) {
                        String url = argsBean.getUrl();
                        String title = argsBean.getTitle();
                        String openType = argsBean.getOpenType();
                        //openType  0 内置，其他值用外部浏览器打开
                        if (TextUtils.isEmpty(openType)) {
                            // A missing open type falls back to "0", so links without one open
                            // inside the app.
                            openType = "0";
                        }
                        // adPlatform decides which in-app page is used: "1" picks WebApiActivity
                        // with both ad flags false, and any other value, null included, picks
                        // AdsH5Activity with both ad flags true.
                        String adPlatform = link.getAdPlatform();
                        if ("0".equals(openType)) {
                            if (!"1".equals(adPlatform)) {
                                intent = new Intent(mActivity, AdsH5Activity.class);
                                intent.putExtra("isAdsUa", true);
                                intent.putExtra("isAdsLink", true);
                            } else {
                                intent = new Intent(mActivity, WebApiActivity.class);
                                if("1".equals(adPlatform)){
                                    intent.putExtra("isAdsUa", false);
                                    intent.putExtra("isAdsLink", false);
                                }else{
                                    intent.putExtra("isAdsUa", true);
                                    intent.putExtra("isAdsLink", true);
                                }
                                url = String.format("%s?url=%s", HttpClientUtils.REQUEST_TRANCFER_URL_DEFAULT,
                                        URLEncoder.encode(url));
                            }
                            intent.putExtra("url", url);
                            intent.putExtra("title", title);
                            // The prepared intent with its ad extras is only started when a result
                            // is wanted; otherwise WebApiActivity.startWebViewAct opens the same
                            // url and title.
                            if (isStartForResult) {
                                mActivity.startActivityForResult(intent, REQUEST_CODE);

                            } else {
                                WebApiActivity.startWebViewAct(mActivity,url,title);
                            }
                        } else {

                            // Non-"0" open types go out as a browsable ACTION_VIEW intent with the
                            // parsed URL; FLAG_ACTIVITY_NEW_TASK puts the handling app in its own
                            // task. With no matching app, the start throws and the outer catch
                            // logs it.
                            intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            Uri contentUrl = Uri.parse(url);
                            intent.setData(contentUrl);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (isStartForResult) {
                                mActivity.startActivityForResult(intent, REQUEST_CODE);
                            } else {
                                mActivity.startActivity(intent);
                            }
                        }
                    }
                }
            }
        }catch (Exception mE){
            // Every failure inside the dispatch ends here and is only logged; the user gets no
            // message.
            com.calvorix.log.JLog.e(mE);
        }
    }

    public static boolean isDeepLink(String url){
        return !isHttpUrl(url);
    }

    /**
     * Asks the package manager for activities that resolve the intent with no match flags; a
     * non-empty list means some app can open it.
     */
    public static boolean deviceCanHandleIntent(Context context, Intent intent) {
        boolean handlable = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
            if (!activities.isEmpty()) {
                handlable = true;
            }
            return handlable;
        } catch (NullPointerException e) {
            return false;
        }
    }

    public static boolean isHttpUrl(String url){
        return url != null && (url.startsWith("http:") || url.startsWith("https:")|| url.startsWith("ztjy://"));
    }
}
