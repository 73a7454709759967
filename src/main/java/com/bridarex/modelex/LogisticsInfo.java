/*
 * Holds one logistics notice as nested plain beans: the link a tap follows, and, under extData,
 * the order date, goods cover and name, epsCompany, epsNo and a styled status line. Getters return
 * the stored objects and no field has a default. A notice without extData therefore gives null
 * from getExtData, and every parcel read has to check for that first.
 */
package com.bridarex.modelex;

import com.quatevex.common.bean.Link;
import java.io.Serializable;

/**
 * One shop (logistics) notice: its link and the order's parcel data.
 */
public class LogisticsInfo implements Serializable {
    /**
     * link is the common Link bean, kept as given; this class neither opens nor checks it.
     */
    private Link link;
    private ExtData extData;

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public ExtData getExtData() {
        return extData;
    }

    public void setExtData(ExtData extData) {
        this.extData = extData;
    }

    /**
     * The parcel data of a notice; statusText is the coloured status line.
     */
    public static class ExtData implements Serializable {
        /**
         * orderDate is text as the answer gives it; it is not parsed or formatted here.
         */
        private String orderDate;
        private String goodsCover;
        private String goodsName;
        /**
         * epsCompany and epsNo are separate text fields, so any joining of them into one line
         * happens in the code that shows them.
         */
        private String epsCompany;
        private String epsNo;
        private StatusText statusText;

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public String getGoodsCover() {
            return goodsCover;
        }

        public void setGoodsCover(String goodsCover) {
            this.goodsCover = goodsCover;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getEpsCompany() {
            return epsCompany;
        }

        public void setEpsCompany(String epsCompany) {
            this.epsCompany = epsCompany;
        }

        public String getEpsNo() {
            return epsNo;
        }

        public void setEpsNo(String epsNo) {
            this.epsNo = epsNo;
        }

        public StatusText getStatusText() {
            return statusText;
        }

        public void setStatusText(StatusText statusText) {
            this.statusText = statusText;
        }

        /**
         * The status line: text, colour, size (sp) and bold ("1").
         */
        public static class StatusText implements Serializable {
            private String content;
            private String color;
            /**
             * size is text in sp and bold is a text flag; both are read and parsed by the code
             * that styles the line, and a size that is not a number fails there, not here.
             */
            private String size;
            private String bold;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getBold() {
                return bold;
            }

            public void setBold(String bold) {
                this.bold = bold;
            }
        }

    }

}
