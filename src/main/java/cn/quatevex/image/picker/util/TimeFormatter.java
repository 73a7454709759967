/*
 * Formats a duration in whole seconds as zero-padded minutes and seconds; minutes are not folded
 * into hours, so 3725 gives "62:05".
 */
package cn.quatevex.image.picker.util;

public class TimeFormatter {
  public static String formatDuration (int sec) {
      int minute = sec / 60; //得到分钟
      int second = sec % 60; //得到秒
      String text = "";
      if (minute < 10){
          text = text.concat("0").concat(String.valueOf(minute));
      } else {
          text = text.concat(String.valueOf(minute));
      }
      text = text.concat(":");
      if (second < 10){
          text = text.concat("0").concat(String.valueOf(second));

      } else {
          text = text.concat(String.valueOf(second));
      }
      return text;
  }
}
