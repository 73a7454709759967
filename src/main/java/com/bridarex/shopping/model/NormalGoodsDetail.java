/*
 * Holds one goods-detail response as Gson fills it: goodsInfo carries the item's text, prices,
 * stock limits and image list, and productAttr carries the SKU list, attribute maps and a default
 * SKU. Every scalar is a String, prices and counts included, so callers parse values before doing
 * arithmetic or comparisons. Any key the response omits leaves its field null, lists included, so
 * readers null-check before iterating. Nothing here validates or links the parts, so matching a
 * SKU to its attributes is left to callers.
 */
package com.bridarex.shopping.model;

import com.google.gson.annotations.SerializedName;
import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * @description 普通商品详情
 */
public class NormalGoodsDetail implements KeepClass, Serializable {

    @SerializedName("goodsInfo")
    private GoodsInfoBean goodsInfo;
    @SerializedName("productAttr")
    private ProductAttrBean productAttr;

    /**
     * Returns null when the response has no goodsInfo object, so callers reading prices through it
     * must check first.
     */
    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfoBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    /**
     * Null when productAttr is absent, and then none of the SKU or attribute lists can be reached.
     */
    public ProductAttrBean getProductAttr() {
        return productAttr;
    }

    public void setProductAttr(ProductAttrBean productAttr) {
        this.productAttr = productAttr;
    }

    /**
     * Static, so Gson can create it without an enclosing NormalGoodsDetail instance.
     */
    public static class GoodsInfoBean implements KeepClass {
        /**
         * goodsId : 101000796
         * goodsName : 测试拼团商品4.27
         * goodsDesc : 活动规则 1人成团（成团后，参团用户根据规定优惠支付） 团有效期：24：00分钟 该团是否允许未支付用户参团： 否 是否虚拟成团： 否 主品总限购量：2 单个用户限购量：1 活动到期自动取消

         * goodsPrice : 0.01
         * marketPrice : 0
         * salerPrice : 0.01
         * activityType : 0
         * discountPrice : 0.00
         * integralVal : 0.00
         * integralCost : 0
         * beginTime : 0
         * activityStatus : 0
         * shareDesc : 活动规则 1人成团（成团后，参团用户根据规定优惠支付） 团有效期：24：00分钟 该团是否允许未支付用户参团： 否 是否虚拟成团： 否 主品总限购量：2 单个用户限购量：1 活动到期自动取消

         * inventoryNum : 2
         * maxBuyNum : 10
         * minBuyNum : 1
         * status : 0
         */

        @SerializedName("goodsId")
        private String goodsId;
        @SerializedName("goodsName")
        private String goodsName;
        /**
         * goodsCover, goodsImgs, infoUrl, shareUrl, freight, spec, the one-letter fields and
         * customPhone do not appear in the sample above, so expect null whenever a response leaves
         * them out.
         */
        @SerializedName("goodsCover")
        private String goodsCover;
        @SerializedName("goodsDesc")
        private String goodsDesc;
        /**
         * Prices are decimal text such as "0.01"; parsing with BigDecimal keeps them exact,
         * whereas double arithmetic on such values can round.
         */
        @SerializedName("goodsPrice")
        private String goodsPrice;
        /**
         * The sample gives marketPrice as 0 beside a goodsPrice of 0.01, so code that shows both
         * must cope with a zero value here.
         */
        @SerializedName("marketPrice")
        private String marketPrice;
        @SerializedName("salerPrice")
        private String salerPrice;
        /**
         * Null when the key is missing, while an empty JSON array gives an empty list, so check
         * for both before showing images.
         */
        @SerializedName("goodsImgs")
        private List<String> goodsImgs;
        /**
         * activityType, activityStatus and status are codes kept as text; compare them with
         * equals, since == on String checks identity.
         */
        @SerializedName("activityType")
        private String activityType;
        @SerializedName("discountPrice")
        private String discountPrice;
        @SerializedName("integralVal")
        private String integralVal;
        @SerializedName("integralCost")
        private String integralCost;
        /**
         * beginTime is also text, 0 in the sample, so turning it into a time needs an explicit
         * parse.
         */
        @SerializedName("beginTime")
        private String beginTime;
        @SerializedName("activityStatus")
        private String activityStatus;
        @SerializedName("infoUrl")
        private String infoUrl;
        @SerializedName("shareUrl")
        private String shareUrl;
        @SerializedName("shareDesc")
        private String shareDesc;
        /**
         * inventoryNum, maxBuyNum and minBuyNum are counts held as text; Integer.parseInt throws
         * NumberFormatException on null or on non-numeric text such as "", so guard before
         * parsing.
         */
        @SerializedName("inventoryNum")
        private String inventoryNum;
        @SerializedName("maxBuyNum")
        private String maxBuyNum;
        @SerializedName("minBuyNum")
        private String minBuyNum;
        @SerializedName("status")
        private String status;
        @SerializedName("freight")
        private String freight; //运费价格
        @SerializedName("spec")
        private String spec; //商品规格
        @SerializedName("d")
        private String d;
        @SerializedName("h")
        private String h;
        @SerializedName("m")
        private String m;
        @SerializedName("s")
        private String s;

        @SerializedName("customPhone")
        private String customPhone; //客服电话

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getD() {
            return d;
        }

        public void setD(String d) {
            this.d = d;
        }

        public String getH() {
            return h;
        }

        public void setH(String h) {
            this.h = h;
        }

        public String getM() {
            return m;
        }

        public void setM(String m) {
            this.m = m;
        }

        public String getS() {
            return s;
        }

        public void setS(String s) {
            this.s = s;
        }

        /**
         * Freight is text like the prices, so adding it to a goods total needs both values parsed
         * first.
         */
        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public String getIntegralVal() {
            return integralVal;
        }

        public void setIntegralVal(String integralVal) {
            this.integralVal = integralVal;
        }

        public String getIntegralCost() {
            return integralCost;
        }

        public void setIntegralCost(String integralCost) {
            this.integralCost = integralCost;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(String activityStatus) {
            this.activityStatus = activityStatus;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsCover() {
            return goodsCover;
        }

        public void setGoodsCover(String goodsCover) {
            this.goodsCover = goodsCover;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getInventoryNum() {
            return inventoryNum;
        }

        public void setInventoryNum(String inventoryNum) {
            this.inventoryNum = inventoryNum;
        }

        public String getInfoUrl() {
            return infoUrl;
        }

        public void setInfoUrl(String infoUrl) {
            this.infoUrl = infoUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getMaxBuyNum() {
            return maxBuyNum;
        }

        public void setMaxBuyNum(String maxBuyNum) {
            this.maxBuyNum = maxBuyNum;
        }

        public String getMinBuyNum() {
            return minBuyNum;
        }

        public void setMinBuyNum(String minBuyNum) {
            this.minBuyNum = minBuyNum;
        }

        public String getGoodsDesc() {
            return goodsDesc;
        }

        public void setGoodsDesc(String goodsDesc) {
            this.goodsDesc = goodsDesc;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getSalerPrice() {
            return salerPrice;
        }

        /**
         * Returns the raw text as sent with no format check, so callers dialing it must handle
         * null or empty values.
         */
        public String getCustomPhone() {
            return customPhone;
        }

        public void setCustomPhone(String customPhone) {
            this.customPhone = customPhone;
        }

        public void setSalerPrice(String salerPrice) {
            this.salerPrice = salerPrice;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that edits it changes this
         * object too.
         */
        public List<String> getGoodsImgs() {
            return goodsImgs;
        }

        /**
         * Keeps the passed list by reference, so later changes to it show through getGoodsImgs.
         */
        public void setGoodsImgs(List<String> goodsImgs) {
            this.goodsImgs = goodsImgs;
        }
    }

    /**
     * Static for the same Gson reason as GoodsInfoBean; its lists link to one another only through
     * the id strings they contain.
     */
    public static class ProductAttrBean implements KeepClass {
        /**
         * skuList : [{"attrGroupId":"5af0ecd56e9de550f80b29cb","attrMemberId":"0","coverImg":"","coverSizes":"0*0","goodsPrice":"0.01","primeCost":"0.00","inventoryNum":"2","salerNum":"0","isDeleted":"0","createTime":"0","id":"AG5af0ecd56e9de550f80b29ca","title":"默认","skuId":"A5af0ecd56e9de550f80b29cb","goodsId":"G101000796"}]
         * attrValue : [{"AM5af0ecd56e9de550f80b29cc":"默认"}]
         * defaultSku : {"defaultImg":"","defaultPrice":"0.01","inventoryNum":"2"}
         * attrArray : [{"AG5af0ecd56e9de550f80b29ca":["AM5af0ecd56e9de550f80b29cc"]}]
         */

        @SerializedName("attr")
        private List<String> attr;
        /**
         * Null when absent; a caller picking a SKU must iterate this list, because nothing here
         * indexes SKUs by skuId.
         */
        @SerializedName("skuList")
        private List<SkuListBean> skuList;
        /**
         * Each list element maps an id to a display text; in the sample, the string listed under
         * attrArray reappears as a key here, so resolving a label means searching every map in
         * this list for that key.
         */
        @SerializedName("attrValue")
        private List<HashMap<String,String>> attrValue;
        /**
         * In the sample, defaultPrice and inventoryNum equal the only SKU's goodsPrice and
         * inventoryNum, and defaultImg is empty.
         */
        @SerializedName("defaultSku")
        private DefaultSku defaultSku;
        /**
         * Each element maps a key to a list of strings; in the sample that key equals the SKU's id
         * field rather than its attrGroupId, and the listed string is the key used in attrValue.
         */
        @SerializedName("attrArray")
        private List<HashMap<String,List<String>>> attrArray;

        /**
         * attr is not in the sample, so this returns null unless the response sends the key.
         */
        public List<String> getAttr() {
            return attr;
        }

        public void setAttr(List<String> attr) {
            this.attr = attr;
        }

        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        public void setSkuList(List<SkuListBean> skuList) {
            this.skuList = skuList;
        }



        /**
         * Declared with HashMap rather than Map, so a setter caller must pass HashMap instances.
         */
        public List<HashMap<String,String>> getAttrValue() {
            return attrValue;
        }

        public void setAttrValue(List<HashMap<String,String>> attrValue) {
            this.attrValue = attrValue;
        }



        public DefaultSku getDefaultSku() {
            return defaultSku;
        }

        public void setDefaultSku(DefaultSku defaultSku) {
            this.defaultSku = defaultSku;
        }

        /**
         * Returns the stored list directly; its maps are HashMaps, so their key iteration order is
         * unspecified.
         */
        public List<HashMap<String, List<String>>> getAttrArray() {
            return attrArray;
        }

        public void setAttrArray(List<HashMap<String, List<String>>> attrArray) {
            this.attrArray = attrArray;
        }

        /**
         * Static under ProductAttrBean so Gson can build it on its own; it holds one image, price
         * and stock value for the product as a whole.
         */
        public static class DefaultSku implements KeepClass {
            /**
             * defaultImg :
             * defaultPrice : 0.01
             * inventoryNum : 2
             */

            @SerializedName("defaultImg")
            private String defaultImg;
            /**
             * Text in the same 0.01 form as the SKU prices in the sample.
             */
            @SerializedName("defaultPrice")
            private String defaultPrice;
            @SerializedName("inventoryNum")
            private String inventoryNum;

            /**
             * May be an empty string, as in the sample, or null, so check for both before loading
             * an image.
             */
            public String getDefaultImg() {
                return defaultImg;
            }

            public void setDefaultImg(String defaultImg) {
                this.defaultImg = defaultImg;
            }

            public String getDefaultPrice() {
                return defaultPrice;
            }

            public void setDefaultPrice(String defaultPrice) {
                this.defaultPrice = defaultPrice;
            }

            public String getInventoryNum() {
                return inventoryNum;
            }

            public void setInventoryNum(String inventoryNum) {
                this.inventoryNum = inventoryNum;
            }
        }

        /**
         * One entry of skuList; every field is text, including isDeleted and the counts.
         */
        public static class SkuListBean implements KeepClass {
            /**
             * attrGroupId : 5af0ecd56e9de550f80b29cb
             * attrMemberId : 0
             * coverImg :
             * coverSizes : 0*0
             * goodsPrice : 0.01
             * primeCost : 0.00
             * inventoryNum : 2
             * salerNum : 0
             * isDeleted : 0
             * createTime : 0
             * id : AG5af0ecd56e9de550f80b29ca
             * title : 默认
             * skuId : A5af0ecd56e9de550f80b29cb
             * goodsId : G101000796
             */

            @SerializedName("attrGroupId")
            private String attrGroupId;
            @SerializedName("attrMemberId")
            private String attrMemberId;
            @SerializedName("coverImg")
            private String coverImg;
            /**
             * Kept as a single string such as the sample's 0*0; nothing here splits it into
             * numbers.
             */
            @SerializedName("coverSizes")
            private String coverSizes;
            @SerializedName("goodsPrice")
            private String goodsPrice;
            @SerializedName("primeCost")
            private String primeCost;
            @SerializedName("inventoryNum")
            private String inventoryNum;
            @SerializedName("salerNum")
            private String salerNum;
            /**
             * Stays text such as the sample's 0, so callers compare it with equals rather than
             * treating it as a boolean.
             */
            @SerializedName("isDeleted")
            private String isDeleted;
            @SerializedName("createTime")
            private String createTime;
            /**
             * In the sample this id equals the key used in attrArray, so matching on it, not on
             * attrGroupId, lines the two up in that data.
             */
            @SerializedName("id")
            private String id;
            @SerializedName("title")
            private String title;
            @SerializedName("skuId")
            private String skuId;
            /**
             * In the sample this value carries a leading letter that GoodsInfoBean's goodsId
             * lacks, so comparing the two with equals does not match.
             */
            @SerializedName("goodsId")
            private String goodsId;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getAttrGroupId() {
                return attrGroupId;
            }

            public void setAttrGroupId(String attrGroupId) {
                this.attrGroupId = attrGroupId;
            }

            public String getAttrMemberId() {
                return attrMemberId;
            }

            public void setAttrMemberId(String attrMemberId) {
                this.attrMemberId = attrMemberId;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public String getCoverSizes() {
                return coverSizes;
            }

            public void setCoverSizes(String coverSizes) {
                this.coverSizes = coverSizes;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getPrimeCost() {
                return primeCost;
            }

            public void setPrimeCost(String primeCost) {
                this.primeCost = primeCost;
            }

            /**
             * Per-SKU stock as text; parse it before comparing with a chosen quantity, because as
             * strings "10" sorts before "2".
             */
            public String getInventoryNum() {
                return inventoryNum;
            }

            public void setInventoryNum(String inventoryNum) {
                this.inventoryNum = inventoryNum;
            }

            public String getSalerNum() {
                return salerNum;
            }

            public void setSalerNum(String salerNum) {
                this.salerNum = salerNum;
            }

            public String getIsDeleted() {
                return isDeleted;
            }

            public void setIsDeleted(String isDeleted) {
                this.isDeleted = isDeleted;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }


        }
    }
}
