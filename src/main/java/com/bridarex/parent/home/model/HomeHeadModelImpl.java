/*
 * Implements the home header model: downloading resource zips, unzipping them, parsing the
 * unpacked files into a ResBean, and answering animation queries from that bean. The three task
 * methods each start a task and hand it a listener, which is the only way results come back, since
 * they return nothing. onAnimFramesSize, onDuration and onImagePath choose what to read by flag.
 * Flags 101 and 102 read a butterfly's normal or click animation through getAnimInfo, and 103 to
 * 105 read the pet click, pet normal and hatch data.
 */
package com.bridarex.parent.home.model;

import com.bridarex.parent.bean.ResBean;
import com.bridarex.parent.home.contract.HomeHeadContract;
import com.bridarex.parent.home.inter.JsonParserListener;
import com.bridarex.parent.home.inter.ZipDownLoadListener;
import com.bridarex.parent.home.task.DownloadBean;
import com.bridarex.parent.home.task.ResParseTask;
import com.bridarex.parent.home.task.ZipDownloadTask;
import com.bridarex.parent.home.upload.constant.Constant;
import com.bridarex.parent.home.utils.BitmapLoader;
import com.quatevex.common.utils.FileUnzipTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeHeadModelImpl implements HomeHeadContract.HomeHeadModel {

    @Override
    public void startDownloadZip(List<DownloadBean> resList, ZipDownLoadListener listener) {

        // The list and listener are set before start(), so the task has both when it begins.
        ZipDownloadTask task = new ZipDownloadTask();
        task.setDownloadList(resList);
        task.setListener(listener);
        task.start();
    }

    @Override
    public void startUnZipFile(String zipName, FileUnzipTask.FileUnzipListener listener) {

        // Plain concatenation, e.g. zipName "pet" gives getResZipDir() + "pet.zip", so
        // getResZipDir() must already end with a separator for the path to be valid.
        String zipPath = BitmapLoader.getResZipDir()+zipName+".zip";
        // The archive is extracted into getUnZipDir(), and the outcome is reported to the
        // FileUnzipListener.
        new FileUnzipTask(zipPath, BitmapLoader.getUnZipDir(), listener).execute();

    }

    @Override
    public void startParseZipFile(String unzipPath, JsonParserListener listener) {
        new ResParseTask(unzipPath, listener).startParse();
    }

    @Override
    public int onAnimFramesSize(int flag, int butterflyId, ResBean resBean) {
        Map<String, Object> map;
        // 0 is returned for any flag other than 101 to 105.
        int frames = 0;
        // getAnimInfo runs for every flag, so the butterfly lookup also happens for flags 103 to
        // 105, whose cases ignore the map.
        map = getAnimInfo(flag, butterflyId, resBean);
        switch (flag) {
            case 101:
                // If butterflyId matches no BUTTERFLYINEX entry, the map is empty, and unboxing
                // the null "frames" value throws NullPointerException.
                frames = (Integer) map.get("frames");
                break;
            case 102:
                frames = (Integer) map.get("frames");
                break;
            case 103:
                // The frame count is the size of the frames list, e.g. a list of 8 frames gives 8.
                frames = resBean.getPet().getClick().getFrames().size();
                break;
            case 104:
                frames = resBean.getPet().getNormal().getFrames().size();
                break;
            case 105:
                frames = resBean.getHatch().getFrames().size();
                break;
            default:
                break;

        }

        return frames;
    }

    @Override
    public int onDuration(int flag, int butterflyId, ResBean resBean) {
        Map<String, Object> map;
        // The default of 200 is returned unchanged for an unknown flag, e.g. flag 106 gives 200.
        int duration = 200;
        map = getAnimInfo(flag, butterflyId, resBean);
        switch (flag) {

            case 101:
                // This unboxing fails in the same way as in onAnimFramesSize when butterflyId
                // matches no entry.
                duration = (Integer) map.get("duration");
                break;
            case 102:
                duration = (Integer) map.get("duration");
                break;
            case 103:
                // The pet and hatch durations are the section's interval, read straight from the
                // ResBean.
                duration = resBean.getPet().getClick().getInterval();
                break;
            case 104:
                duration = resBean.getPet().getNormal().getInterval();
                break;

            case 105:
                duration = resBean.getHatch().getInterval();
                break;
            default:
                break;

        }

        return duration;
    }

    @Override
    public String onImagePath(int flag, int butterflyId, ResBean resBean) {
        Map<String, Object> map;
        // An empty string is returned for flags outside 101 to 105.
        String path = "";
        map = getAnimInfo(flag, butterflyId, resBean);
        switch (flag) {

            case 101:
                // Casting a missing map entry yields null here rather than throwing, so an
                // unmatched butterflyId returns a null path.
                path = (String) map.get("path");
                break;
            case 102:
                path = (String) map.get("path");
                break;
            case 103:

                // The pet and hatch paths are fixed constants, not values taken from the ResBean.
                path = Constant.HomeHead.PET_M_PATH;
                break;
            case 104:

                path = Constant.HomeHead.PET_A_PATH;

                break;

            case 105:
                path = Constant.HomeHead.HATCH_PATH;
                break;
            default:
                break;
        }
        return path;
    }

    /**
     * Maps butterflyId to a butterfly: BUTTERFLYINEX[i] selects getButterfly_0(i+1). Flag 101
     * takes the normal animation and any other flag the click animation, storing the frame count,
     * path and interval under "frames", "path" and "duration". For example, butterflyId equal to
     * BUTTERFLYINEX[2] with flag 102 yields the size, path and interval of butterfly_03's click
     * frames. The first matching index wins.
     */
    private Map<String, Object> getAnimInfo(int flag, int butterflyId, ResBean resBean) {
        Map<String, Object> map = new HashMap<>();
        if (butterflyId == Constant.HomeHead.BUTTERFLYINEX[0]) {

            if (flag == 101) {
                map.put("frames", resBean.getButterfly_01().getNormal().getFrames().size());
                map.put("path", resBean.getButterfly_01().getNormal().getPath());
                map.put("duration", resBean.getButterfly_01().getNormal().getInterval());
            } else {
                map.put("frames", resBean.getButterfly_01().getClick().getFrames().size());
                map.put("path", resBean.getButterfly_01().getClick().getPath());
                map.put("duration", resBean.getButterfly_01().getClick().getInterval());
            }

        } else if (butterflyId == Constant.HomeHead.BUTTERFLYINEX[1]) {
            if (flag == 101) {
                map.put("frames", resBean.getButterfly_02().getNormal().getFrames().size());
                map.put("path", resBean.getButterfly_02().getNormal().getPath());
                map.put("duration", resBean.getButterfly_02().getNormal().getInterval());
            } else {
                map.put("frames", resBean.getButterfly_02().getClick().getFrames().size());
                map.put("path", resBean.getButterfly_02().getClick().getPath());
                map.put("duration", resBean.getButterfly_02().getClick().getInterval());
            }


        } else if (butterflyId == Constant.HomeHead.BUTTERFLYINEX[2]) {

            if (flag == 101) {
                map.put("frames", resBean.getButterfly_03().getNormal().getFrames().size());
                map.put("path", resBean.getButterfly_03().getNormal().getPath());
                map.put("duration", resBean.getButterfly_03().getNormal().getInterval());
            } else {
                map.put("frames", resBean.getButterfly_03().getClick().getFrames().size());
                map.put("path", resBean.getButterfly_03().getClick().getPath());
                map.put("duration", resBean.getButterfly_03().getClick().getInterval());
            }

        } else if (butterflyId == Constant.HomeHead.BUTTERFLYINEX[3]) {

            if (flag == 101) {
                map.put("frames", resBean.getButterfly_04().getNormal().getFrames().size());
                map.put("path", resBean.getButterfly_04().getNormal().getPath());
                map.put("duration", resBean.getButterfly_04().getNormal().getInterval());
            } else {
                map.put("frames", resBean.getButterfly_04().getClick().getFrames().size());
                map.put("path", resBean.getButterfly_04().getClick().getPath());
                map.put("duration", resBean.getButterfly_04().getClick().getInterval());
            }

        } else if (butterflyId == Constant.HomeHead.BUTTERFLYINEX[4]) {

            if (flag == 101) {
                map.put("frames", resBean.getButterfly_05().getNormal().getFrames().size());
                map.put("path", resBean.getButterfly_05().getNormal().getPath());
                map.put("duration", resBean.getButterfly_05().getNormal().getInterval());
            } else {
                map.put("frames", resBean.getButterfly_05().getClick().getFrames().size());
                map.put("path", resBean.getButterfly_05().getClick().getPath());
                map.put("duration", resBean.getButterfly_05().getClick().getInterval());
            }

        } else if (butterflyId == Constant.HomeHead.BUTTERFLYINEX[5]) {

            if (flag == 101) {
                map.put("frames", resBean.getButterfly_06().getNormal().getFrames().size());
                map.put("path", resBean.getButterfly_06().getNormal().getPath());
                map.put("duration", resBean.getButterfly_06().getNormal().getInterval());
            } else {
                map.put("frames", resBean.getButterfly_06().getClick().getFrames().size());
                map.put("path", resBean.getButterfly_06().getClick().getPath());
                map.put("duration", resBean.getButterfly_06().getClick().getInterval());
            }

        }


        // When no index matches, the map is returned empty.
        return map;
    }


}
