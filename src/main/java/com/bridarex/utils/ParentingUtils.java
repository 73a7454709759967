/*
 * Assigns each ParentingRecommendItem a numeric recommend type, chosen from its item type string
 * and, for "301" and "307", from whether exactly one image is present. Items are changed in place
 * and the same list is returned; a null list yields a new empty one. Items of type "304" also get
 * a ParentAudioModel built from their voice fields, with an id made by prefixing audioId to objId.
 * The four-argument overload applies the same mapping. It also fills an empty objId from the
 * question id for "304" items and stamps tabId and typePosition on every item.
 */
package com.bridarex.utils;

import android.text.TextUtils;

import com.bridarex.media.models.ParentAudioModel;
import com.bridarex.modelex.Images;
import com.bridarex.modelex.ParentingRecommendItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 父母经验工具类
 */
public class ParentingUtils {

  /**
   * Same mapping as the two-argument form, with an empty audioId prefix.
   */
  public static ArrayList<ParentingRecommendItem> dealRecommendData(ArrayList<ParentingRecommendItem> recommendItems){

    return dealRecommendData(recommendItems,"");
  }

    /**
     * 解析推荐的数据
     * @param recommendItems
     * @param audioId  音频id的前缀
     * @return 返回解析好的数据
     */
  public static ArrayList<ParentingRecommendItem> dealRecommendData(ArrayList<ParentingRecommendItem> recommendItems,String audioId) {
    // A null list skips the loop and falls to the else, so callers get an empty list rather than
    // null.
    if (recommendItems != null) {
      for (ParentingRecommendItem recommendItemInfo : recommendItems) {
        // Type "301": exactly one image gives 11. Null images, a null item list, zero images or
        // several images all give 12; for example, three images yields 12.
        if ("301".equals(recommendItemInfo.getItemType())) {
          Images images = recommendItemInfo.getImages();
          if(images!=null){
            List<String> strings = images.getItems();
            if(strings!=null && strings.size()==1){
              recommendItemInfo.setRecommendType(11);
            }else {
              recommendItemInfo.setRecommendType(12);
            }
          }else{
            recommendItemInfo.setRecommendType(12);
          }
        } else if ("302".equals(recommendItemInfo.getItemType())) {
          // "302" always maps to 12, the same type as a multi-image "301".
          recommendItemInfo.setRecommendType(12);
        } else if ("305".equals(recommendItemInfo.getItemType())) {
          recommendItemInfo.setRecommendType(4);
        } else if ("306".equals(recommendItemInfo.getItemType())) {
          recommendItemInfo.setRecommendType(5);
        } else if ("304".equals(recommendItemInfo.getItemType())) {
          // Only "304" builds an audio model. For example, audioId "rec_" with objId "88" gives
          // the audio id "rec_88". Here objId is used as is, and a null objId would concatenate as
          // the text "null".
          recommendItemInfo.setRecommendType(6);
          String voiceUrl = recommendItemInfo.getVoiceUrl();
          recommendItemInfo.setmAudioModel(new ParentAudioModel(audioId+recommendItemInfo.getObjId(),
                  voiceUrl,recommendItemInfo.getVoiceTime(),recommendItemInfo.getObjId(),
                  recommendItemInfo.getVoiceText(),recommendItemInfo.getListenStatus(),recommendItemInfo.getAuditPrice(),recommendItemInfo.getVoiceColor()));
        } else if ("307".equals(recommendItemInfo.getItemType())) {
          // Type "307": exactly one image gives 2, and every other image case gives 3.
          Images images = recommendItemInfo.getImages();
          if(images!=null){
            List<String> strings = images.getItems();
            if(strings!=null && strings.size()==1){
              recommendItemInfo.setRecommendType(2);
            }else {
              recommendItemInfo.setRecommendType(3);
            }
          }else{
            recommendItemInfo.setRecommendType(3);
          }
        } else if ("308".equals(recommendItemInfo.getItemType())) {
          // "308" and "309" share type 3 with a multi-image "307".
          recommendItemInfo.setRecommendType(3);
        } else if ("309".equals(recommendItemInfo.getItemType())) {
          recommendItemInfo.setRecommendType(3);
        } else if("333".equals(recommendItemInfo.getItemType())){
          // "333" to "336" map in order to 7, 8, 9 and 10.
          recommendItemInfo.setRecommendType(7);
        } else if("334".equals(recommendItemInfo.getItemType())){
          recommendItemInfo.setRecommendType(8);
        } else if("335".equals(recommendItemInfo.getItemType())){
          recommendItemInfo.setRecommendType(9);
        } else if("336".equals(recommendItemInfo.getItemType())){
          recommendItemInfo.setRecommendType(10);
        }  else {
          // Any other item type, including null (equals on the literal returns false), becomes 2,
          // the same as a single-image "307".
          recommendItemInfo.setRecommendType(2);
        }

      }
    } else {
      recommendItems = new ArrayList<>();
    }
    return recommendItems;
  }


	/**
	 * 解析推荐的数据
	 * @param recommendItems
	 * @param audioId  音频id的前缀
	 * @return 返回解析好的数据
	 */
	public static ArrayList<ParentingRecommendItem> dealRecommendData(ArrayList<ParentingRecommendItem> recommendItems,String audioId,int tabId,int typePosition) {
		if (recommendItems != null) {
			for (ParentingRecommendItem recommendItemInfo : recommendItems) {
				if ("301".equals(recommendItemInfo.getItemType())) {
					Images images = recommendItemInfo.getImages();
					if(images!=null){
						List<String> strings = images.getItems();
						if(strings!=null && strings.size()==1){
							recommendItemInfo.setRecommendType(11);
						}else {
							recommendItemInfo.setRecommendType(12);
						}
					}else{
						recommendItemInfo.setRecommendType(12);
					}
				} else if ("302".equals(recommendItemInfo.getItemType())) {
					recommendItemInfo.setRecommendType(12);
				} else if ("305".equals(recommendItemInfo.getItemType())) {
					recommendItemInfo.setRecommendType(4);
				} else if ("306".equals(recommendItemInfo.getItemType())) {
					recommendItemInfo.setRecommendType(5);
				} else if ("304".equals(recommendItemInfo.getItemType())) {
					recommendItemInfo.setRecommendType(6);
					String voiceUrl = recommendItemInfo.getVoiceUrl();
					// Backfills objId from the question id when it is empty, before the audio
					// model is built. Both the audio id and the model's objId use the backfilled
					// value, and the item itself keeps it.
					if(TextUtils.isEmpty(recommendItemInfo.getObjId())){
						recommendItemInfo.setObjId(recommendItemInfo.getQuestionId());
					}
					recommendItemInfo.setmAudioModel(new ParentAudioModel(audioId+recommendItemInfo.getObjId(),
							voiceUrl,recommendItemInfo.getVoiceTime(),recommendItemInfo.getObjId(),
							recommendItemInfo.getVoiceText(),recommendItemInfo.getListenStatus(),recommendItemInfo.getAuditPrice(),recommendItemInfo.getVoiceColor()));
				} else if ("307".equals(recommendItemInfo.getItemType())) {
					Images images = recommendItemInfo.getImages();
					if(images!=null){
						List<String> strings = images.getItems();
						if(strings!=null && strings.size()==1){
							recommendItemInfo.setRecommendType(2);
						}else {
							recommendItemInfo.setRecommendType(3);
						}
					}else{
						recommendItemInfo.setRecommendType(3);
					}
				} else if ("308".equals(recommendItemInfo.getItemType())) {
					recommendItemInfo.setRecommendType(3);
				} else if ("309".equals(recommendItemInfo.getItemType())) {
					recommendItemInfo.setRecommendType(3);
				} else if("333".equals(recommendItemInfo.getItemType())){
					recommendItemInfo.setRecommendType(7);
				} else if("334".equals(recommendItemInfo.getItemType())){
					recommendItemInfo.setRecommendType(8);
				} else if("335".equals(recommendItemInfo.getItemType())){
					recommendItemInfo.setRecommendType(9);
				} else if("336".equals(recommendItemInfo.getItemType())){
					recommendItemInfo.setRecommendType(10);
				}  else {
					recommendItemInfo.setRecommendType(2);
				}
				// Applied after the type branch, so every item gets the same tabId and
				// typePosition whatever its type.
				recommendItemInfo.setTabId(tabId);
				recommendItemInfo.setTypePosition(typePosition);

			}
		} else {
			// A null input returns a new empty list, just as the other overloads do.
			recommendItems = new ArrayList<>();
		}
		return recommendItems;
	}

}
