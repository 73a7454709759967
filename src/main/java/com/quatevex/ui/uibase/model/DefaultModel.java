package com.quatevex.ui.uibase.model;

/**
 * 默认的数据仓库
 */

public class DefaultModel extends BaseModel {
}
