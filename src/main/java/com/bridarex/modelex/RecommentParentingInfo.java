package com.bridarex.modelex;

import java.io.Serializable;
import java.util.List;

/**
 * The recommended parenting page: its banners, brands, subject rows (each with its items) and the
 * education page tabs. The community feed reuses the banner form.
 */
public class RecommentParentingInfo implements Serializable {

    private List<Banners> banners;
    private List<Brands> brands;
    private List<Subjects> subjects;
    private List<ParentingEduPage> eduPage;

    public List<Banners> getBanners() {
        return banners;
    }

    public void setBanners(List<Banners> banners) {
        this.banners = banners;
    }

    public List<Brands> getBrands() {
        return brands;
    }

    public void setBrands(List<Brands> brands) {
        this.brands = brands;
    }

    public List<Subjects> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Subjects> subjects) {
        this.subjects = subjects;
    }

    public List<ParentingEduPage> getEduPage() {
        return eduPage;
    }

    public void setEduPage(List<ParentingEduPage> eduPage) {
        this.eduPage = eduPage;
    }

    /** A banner: its image and the link it opens. */
    public static class Banners implements Serializable {

        private String id;
        private String image;
        private Link link;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Link getLink() {
            return link;
        }

        public void setLink(Link link) {
            this.link = link;
        }
    }

    /** A recommended brand: name, logo and the link it opens. */
    public static class Brands implements Serializable {

        private String id;
        private String name;
        private String logoUrl;
        private Link link;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public Link getLink() {
            return link;
        }

        public void setLink(Link link) {
            this.link = link;
        }
    }

    /** A subject row: its name, icon, "more" link and items. */
    public static class Subjects implements Serializable {

        private String sortName;
        private String icon;
        private Link link;
        private List<ParentingInfo> items;

        public String getSortName() {
            return sortName;
        }

        public void setSortName(String sortName) {
            this.sortName = sortName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public Link getLink() {
            return link;
        }

        public void setLink(Link link) {
            this.link = link;
        }

        public List<ParentingInfo> getItems() {
            return items;
        }

        public void setItems(List<ParentingInfo> items) {
            this.items = items;
        }
    }
}
