/*
 * Serializable description of one education tab: a display name and icon, a link object, a tab id
 * and four tracking codes. Every field starts non-null (empty strings and a fresh Link), so
 * readers get a usable value unless a setter is passed null.
 */
package com.bridarex.modelex;

import java.io.Serializable;

public class ParentingEduPage implements Serializable {

    private static final long serialVersionUID = 4768241846352129713L;
    private String name="";
    /**
     * Each instance gets its own Link, so pages built with the default never share one object.
     */
    private Link link=new Link();
    private String tabId="";
    private String statCode="";
    private String clickCode="";
    private String visitCode="";
    private String stayCode="";

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * This field is declared after its accessors but initialised like the others, so getIcon also
     * returns an empty string before setIcon runs.
     */
    private String icon="";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getStatCode() {
        return statCode;
    }

    public void setStatCode(String statCode) {
        this.statCode = statCode;
    }

    public String getClickCode() {
        return clickCode;
    }

    public void setClickCode(String clickCode) {
        this.clickCode = clickCode;
    }

    public String getStayCode() {
        return stayCode;
    }

    public void setStayCode(String stayCode) {
        this.stayCode = stayCode;
    }

    public String getVisitCode() {
        return visitCode;
    }

    public void setVisitCode(String visitCode) {
        this.visitCode = visitCode;
    }
}
