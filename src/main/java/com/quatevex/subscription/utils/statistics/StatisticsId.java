/*
 * Enum constants map page and button names to fixed string ids such as page001 and btn003; getId()
 * returns that string.
 */
package com.quatevex.subscription.utils.statistics;

public class StatisticsId {

    public enum  PageId{
        YinDaoTanChuang("page001"),     //导航弹窗
        BaoBaoXinXi("page002"),         //宝宝信息
        JiaZhangXinXi("page003");       //家长信息

        /**
         * Set once in the constructor and never changed.
         */
        private String id;

        PageId(String id){
            this.id = id;
        }
        public String getId(){
            return id;
        }
    }

    /**
     * Ids run from btn001 to btn006 in declaration order, one per constant.
     */
    public enum  BtnId{
        LiJiWanSanBtn("btn001"),
        YiHouZaiShuoBtn("btn002"),      //以后再说

        BaoBaoXinXi_Next("btn003"),     //宝宝信息－完成
        BaoBaoXinXi_Back("btn004"),     //宝宝信息－返回

        JiaZhangXinxi_Next("btn005"),   //家长信息－下一步
        JiaZhangXinxi_Back("btn006");   //家长信息－返回

        private String id;

        BtnId(String id){
            this.id = id;
        }
        public String getId(){
            return id;
        }
    }

}
