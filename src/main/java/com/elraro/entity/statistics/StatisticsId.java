/*
 * Two enums map statistics page and button constants to fixed string codes, which getId returns.
 */
package com.elraro.entity.statistics;

/**
 * 统计功能中页面和按钮ID
 *
 */
public class StatisticsId {
    // 页面ID
    public enum PageId {
        /**
         * getId returns these strings rather than the constant names, so renaming a constant
         * leaves its code unchanged.
         */
        YinDaoTanChuang("page001"), // 引导弹窗
        BaoBaoXinXi("page002"), // 宝宝信息页面
        JiaZhangXinXi("page003");// 家长信息页面

        private String id;

        PageId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    // 按钮ID
    public enum BtnId {
        /**
         * Button codes run btn001 to btn006 in declaration order and are distinct from the page
         * codes.
         */
        LiJiWanSanBtn("btn001"), // 立即玩散按钮
        YiHouZaiShuoBtn("btn002"), // 以后再说按钮
        BaoBaoXinXi_Next("btn003"), // 宝宝信息页面，下一步按钮
        BaoBaoXinXi_Back("btn004"), // 宝宝信息页面，返回按钮
        JiaZhangXinxi_Next("btn005"), // 家长信息页面，下一步按钮
        JiaZhangXinxi_Back("btn006");// 家长信息页面，返回按钮

        private String id;

        BtnId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

}
