/*
 * Maps page and button names to the fixed string codes sent with statistics; each constant stores
 * its code and getId returns it, e.g. PageId.BaoBaoXinXi yields "page002" and
 * BtnId.YiHouZaiShuoBtn yields "btn002".
 */
package com.bridarex.utils.statistics;

public class StatisticsId {

    public enum PageId{
        YinDaoTanChuang("page001"),//"引导弹窗"
        BaoBaoXinXi("page002"),//"宝宝信息
        JiaZhangXinXi("page003");//"家长信息"

        private String id;

        PageId(String id) {
            this.id = id;
        }

        public String getId(){
            return this.id;
        }
    }

    public enum BtnId{
        LiJiWanSanBtn("btn001"),//"立即完善按钮"
        YiHouZaiShuoBtn("btn002"),// "以后再说"
        BaoBaoXinXi_Next("btn003"),// "宝宝信息之下一步"
        BaoBaoXinXi_Back("btn004"),// "宝宝信息上一步"
        JiaZhangXinxi_Next("btn005"),// "家长信息下一步"
        JiaZhangXinxi_Back("btn006");// "家长信息上一步"

        private String id;

        BtnId(String id) {
            this.id = id;
        }

        public String getId(){
            return this.id;
        }
    }


}
