package cn.quatevex.image.picker.bean;

import java.io.Serializable;

/**
 * Page-view parameters that a caller hands to the picker (extra "extra_pv_param"): the page
 * category, the picker's page name, the page it came from, where on that page, and extra params.
 */
public class ImagePvParam implements Serializable {
    private String category;
    private String page;
    private String fpage;
    private String f_page_location;
    private String param;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getFpage() {
        return fpage;
    }

    public void setFpage(String fpage) {
        this.fpage = fpage;
    }

    public String getF_page_location() {
        return f_page_location;
    }

    public void setF_page_location(String f_page_location) {
        this.f_page_location = f_page_location;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
