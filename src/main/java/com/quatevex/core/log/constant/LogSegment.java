package com.quatevex.core.log.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 类名称：LogSegment
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LogSegment {
  //一小时
  int ONE_HOUR = 1;
  //二小时
  int TWO_HOURS = 2;
  //三小时
  int THREE_HOURS = 3;
  //四小时
  int FOUR_HOURS = 4;
  //六小时
  int SIX_HOURS = 6;
  //12小时
  int TWELVE_HOURS = 12;
  //24小时
  int TWENTY_FOUR_HOURS = 24;
}
