/*
 * Parses a resource-description JSON file on a background thread and checks that the unpacked
 * resources it describes exist before handing the result to a listener. startParse builds and runs
 * an AsyncTask whose parseFile reads the file at filePath and deserialises it into the shared
 * resBean field. It then requires the pet, hatch and five butterfly path fields to be non-empty,
 * and requires each of them except the pet cover to name a directory under
 * BitmapLoader.getUnZipDir(). notifyResult then runs on the UI thread and passes resBean on
 * success (code 100), or the numeric code on any other outcome.
 */
package com.bridarex.parent.home.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bridarex.parent.bean.ResBean;
import com.bridarex.parent.home.inter.JsonParserListener;
import com.bridarex.parent.home.utils.BitmapLoader;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.FileUtils;

import java.io.File;

public class ResParseTask {

    public static final String TAG = "ParserTask";

    /**
     * Both values are fixed by the constructor and read from the worker thread, so startParse can
     * be called again to re-run the same check.
     */
    private String filePath;
    private JsonParserListener listener;


    private AsyncTask parseTask;
    private boolean cancelled;

    /**
     * Written by parseFile on the worker thread and read by notifyResult afterwards. It is
     * assigned as soon as parsing succeeds, so it can hold a bean even when the later checks fail
     * with 1 or 3, but only the 100 case hands it to the listener.
     */
    ResBean resBean;

    public ResParseTask(String filePath, JsonParserListener listener){

        this.filePath = filePath;
        this.listener = listener;
    }

    public void startParse(){
        cancelled = false;
        // Each call creates a fresh AsyncTask, so repeated calls run independent parses that all
        // write the same resBean field.
        parseTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                return parseFile(params);
            }

            @Override
            protected void onPostExecute(Object o) {
                // The cast holds because parseFile returns an Integer on every path.
                Integer result = (Integer)o;
                notifyResult(result);
            }

            // Result codes: 100 = all resource dirs present, 1 = a resource dir is missing,
            // 0 = empty file, 2 = no listener, 3 = incomplete data, 4 = file not found
            protected Integer parseFile(Object[] params){

                Integer checkResult = 0;

                // Checked first so that a missing listener skips all file work; notifyResult also
                // returns on a null listener, so code 2 is never delivered.
                if(listener == null){

                    return 2;
                }

                if (!FileUtils.fileExists(new File(filePath))) {
                    return 4;
                }


                // Null or empty file content returns 0 without any parsing.
                String srt = FileUtils.readFile(filePath);
                if(TextUtils.isEmpty(srt)){

                    return 0;

                }else {

                    resBean = DataParserUtil.parseObject(srt,ResBean.class) ;
                    if(resBean == null){

                        checkResult = 3;

                    }else {

                        ResBean.PetBean petBean = resBean.getPet();
                        // Every nested lookup collapses a missing object to null, so an absent
                        // pet, normal or click node ends up as a null path that the emptiness
                        // check below turns into code 3.
                        String petCoverPath = petBean == null ? null : petBean.getCover();
                        String petNormalPath = petBean == null || petBean.getNormal() == null ? null : petBean.getNormal().getPath();
                        String petClickPathPath = petBean == null || petBean.getClick() == null ? null : petBean.getClick().getPath();
                        String hatchUnitPath = resBean.getHatch() == null ? null : resBean.getHatch().getPath();

                        ResBean.Butterfly01Bean butterfly01Bean = resBean.getButterfly_01();
                        ResBean.Butterfly02Bean butterfly02Bean = resBean.getButterfly_02();
                        ResBean.Butterfly03Bean butterfly03Bean = resBean.getButterfly_03();
                        ResBean.Butterfly04Bean butterfly04Bean = resBean.getButterfly_04();
                        ResBean.Butterfly05Bean butterfly05Bean = resBean.getButterfly_05();

                        // All five butterfly objects must be present; if any one is missing the
                        // result is 3 and no directory is checked.
                        if(butterfly01Bean == null || butterfly02Bean == null || butterfly03Bean == null
                                || butterfly04Bean == null || butterfly05Bean == null){

                            checkResult = 3;
                        }else {

                            String butterfly01NormalPath = butterfly01Bean.getNormal() == null ? null : butterfly01Bean.getNormal().getPath();
                            String butterfly01ClickPath = butterfly01Bean.getClick() == null ? null : butterfly01Bean.getClick().getPath();

                            String butterfly02NormalPath = butterfly02Bean.getNormal() == null ? null : butterfly02Bean.getNormal().getPath();
                            String butterfly02ClickPath = butterfly02Bean.getClick() == null ? null : butterfly02Bean.getClick().getPath();

                            String butterfly03NormalPath = butterfly03Bean.getNormal() == null ? null : butterfly03Bean.getNormal().getPath();
                            String butterfly03ClickPath = butterfly03Bean.getClick() == null ? null : butterfly03Bean.getClick().getPath();

                            String butterfly04NormalPath = butterfly04Bean.getNormal() == null ? null : butterfly04Bean.getNormal().getPath();
                            String butterfly04ClickPath = butterfly04Bean.getClick() == null ? null : butterfly04Bean.getClick().getPath();

                            String butterfly05NormalPath = butterfly05Bean.getNormal() == null ? null : butterfly05Bean.getNormal().getPath();
                            String butterfly05ClickPath = butterfly05Bean.getClick() == null ? null : butterfly05Bean.getClick().getPath();


                            // Fourteen values must be non-empty: the pet cover, pet normal and pet
                            // click paths, the normal and click path of each of the five
                            // butterflies, and the hatch path.
                            if(TextUtils.isEmpty(petCoverPath) || TextUtils.isEmpty(petNormalPath) || TextUtils.isEmpty(petClickPathPath)
                                    || TextUtils.isEmpty(butterfly01NormalPath) || TextUtils.isEmpty(butterfly01ClickPath)
                                    || TextUtils.isEmpty(butterfly02NormalPath) || TextUtils.isEmpty(butterfly02ClickPath)
                                    || TextUtils.isEmpty(butterfly03NormalPath) || TextUtils.isEmpty(butterfly03ClickPath)
                                    || TextUtils.isEmpty(butterfly04NormalPath) || TextUtils.isEmpty(butterfly04ClickPath)
                                    || TextUtils.isEmpty(butterfly05NormalPath) || TextUtils.isEmpty(butterfly05ClickPath)
                                    || TextUtils.isEmpty(hatchUnitPath)){

                                checkResult = 3;
                            }else {

                                // Only thirteen paths are checked on disk; the pet cover must be
                                // non-empty above but is never looked up as a directory.
                                boolean petNormalPathCheck = isResourceDir(petNormalPath);
                                boolean petClickPathCheck = isResourceDir(petClickPathPath);

                                boolean butterfly01NormalCheck = isResourceDir(butterfly01NormalPath);
                                boolean butterfly01ClickCheck = isResourceDir(butterfly01ClickPath);

                                boolean butterfly02NormalCheck = isResourceDir(butterfly02NormalPath);
                                boolean butterfly02ClickCheck = isResourceDir(butterfly02ClickPath);

                                boolean butterfly03NormalCheck = isResourceDir(butterfly03NormalPath);
                                boolean butterfly03ClickCheck = isResourceDir(butterfly03ClickPath);

                                boolean butterfly04NormalCheck = isResourceDir(butterfly04NormalPath);
                                boolean butterfly04ClickCheck = isResourceDir(butterfly04ClickPath);

                                boolean butterfly05NormalCheck = isResourceDir(butterfly05NormalPath);
                                boolean butterfly05ClickCheck = isResourceDir(butterfly05ClickPath);

                                boolean hatchCheck = isResourceDir(hatchUnitPath);


                                // All thirteen directories must exist for 100; a single missing or
                                // non-directory path gives 1.
                                if(petNormalPathCheck && petClickPathCheck
                                        && butterfly01NormalCheck && butterfly01ClickCheck
                                        && butterfly02NormalCheck && butterfly02ClickCheck
                                        && butterfly03NormalCheck && butterfly03ClickCheck
                                        && butterfly04NormalCheck && butterfly04ClickCheck
                                        && butterfly05NormalCheck && butterfly05ClickCheck && hatchCheck){

                                    checkResult = 100;

                                }else {

                                    checkResult = 1;
                                }
                            }
                        }
                    }

                }

                return checkResult;
            }

            protected void notifyResult(Integer result){
                if(listener == null){
                    return;
                }
                // Every code other than 100, including 0, 1, 3 and 4, goes to onParserFileFailed.
                if(result != 100){

                    listener.onParserFileFailed(result);
                }else {

                    listener.onParserFileSucceed(resBean);
                }

            }
        };
        parseTask.execute();

    }

    /**
     * Joins the path to BitmapLoader.getUnZipDir() by plain concatenation with no separator added,
     * so the stored path must fit that prefix. For example, a prefix of "/res/" and a path of
     * "pet/normal" give "/res/pet/normal". Returns false when nothing exists there or when the
     * entry is a regular file.
     */
    public boolean isResourceDir(String path){

        String filePath = BitmapLoader.getUnZipDir() + path;
        File file = new File(filePath);
        return file.isDirectory();
    }
}
