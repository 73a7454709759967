package com.elraro.entity.ret;

/**
 * Reply of the invite tips request (1084): the tip text shown over the add-family-member form.
 */
public class RetInventTips extends RetMessage {

    private String template;

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
}
