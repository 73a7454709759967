/*
 * Process-wide store of the module lists granted to the current user, with lookups by module id.
 * Two lists are kept, modelList and expModelList; setters replace their contents, and lookups
 * search modelList first, comparing ids without regard to case, then expModelList. Derived queries
 * such as hasModel, isExp, getSpecialModels and filterModelsByIds build on findModel or on
 * expModelList together with the fixed id list from getModelIds. Methods touching the two lists
 * are synchronized on the instance, while getModelIds and the hasModel-style wrappers are not.
 */
package com.bridarex.parent.usersystem;

import android.text.TextUtils;

import com.bridarex.parent.bean.ModelInfo;
import com.quatevex.common.Core;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ModelInfoManager {

    /**
     * Volatile so the double-checked creation below publishes a fully built instance; creation
     * locks on Core.class rather than on this class.
     */
    private static volatile ModelInfoManager instance = null;

    public static ModelInfoManager getInstance() {
        if (instance == null) {
            synchronized (Core.class) {
                if (instance == null) {
                    instance = new ModelInfoManager();
                }
            }
        }
        return instance;
    }

    private ModelInfoManager() {
    }

    /**
     * Both lists start empty and the setters reuse the same list objects, so references handed out
     * by the getters stay live and see later changes.
     */
    private List<ModelInfo> modelList = new ArrayList<>();
    private List<ModelInfo> expModelList = new ArrayList<>();
    /**
     * Lazily filled by getModelIds and never cleared, not even by clear().
     */
    private List<String> modelIdList = null;

    /**
     * Empties both lists but keeps modelIdList and the list objects themselves.
     */
    public synchronized void clear() {
        if (null != modelList) {
            modelList.clear();
        }
        if (null != expModelList) {
            expModelList.clear();
        }

    }

    /**
     * Copies the given entries into the existing list, and null simply empties it; later changes
     * to mlist do not affect the stored list.
     */
    public synchronized void setModelList(List<ModelInfo> mlist) {
        if (null == modelList) {
            modelList = new ArrayList<ModelInfo>();
        }
        modelList.clear();
        if (null != mlist) {
            modelList.addAll(mlist);
        }
    }

    public synchronized void setExpModelList(List<ModelInfo> mlist) {
        if (null == expModelList) {
            expModelList = new ArrayList<ModelInfo>();
        }
        expModelList.clear();
        if (null != mlist) {
            expModelList.addAll(mlist);
        }
    }

    /**
     * Returns the internal list itself, not a copy; changes made by the caller alter the manager's
     * state without taking the lock.
     */
    public synchronized List<ModelInfo> getModelList() {
        if (null == modelList) {
            modelList = new ArrayList<ModelInfo>();
        }

        return modelList;
    }

    public synchronized List<ModelInfo> getExpModelList() {
        if (null == expModelList) {
            expModelList = new ArrayList<ModelInfo>();
        }

        return expModelList;
    }

    /**
     * Returns the first entry whose id matches ignoring case, with modelList taking precedence
     * over expModelList; null or empty ids return null without a search.
     */
    public synchronized ModelInfo findModel(String modelId) {
        if (TextUtils.isEmpty(modelId)) {
            return null;
        }

        if (null != modelList) {
            for (ModelInfo mi : modelList) {
                if (modelId.equalsIgnoreCase(mi.getMid())) {
                    return mi;
                }
            }
        }


        if (null != expModelList) {
            for (ModelInfo mi : expModelList) {
                if (modelId.equalsIgnoreCase(mi.getMid())) {
                    if (!StringUtils2.isBlank(modelId)) {
                        LogUtil.debug("", "" + modelId);
                    }
                    return mi;
                }
            }
        }
        return null;
    }


    /**
     * Entries found in modelList are returned regardless of relevancy. In expModelList only the
     * first id match is considered: it is returned when its relevancy list is null, empty or
     * contains relevancy, otherwise the result is null even if a later entry with the same id
     * would qualify.
     */
    public synchronized ModelInfo findModelByRelevancy(String modelId, String relevancy) {
        if (TextUtils.isEmpty(modelId)) {
            return null;
        }

        if (null != modelList) {
            for (ModelInfo mi : modelList) {
                if (modelId.equalsIgnoreCase(mi.getMid())) {
                    return mi;
                }
            }
        }


        if (null != expModelList) {
            for (ModelInfo mi : expModelList) {
                if (modelId.equalsIgnoreCase(mi.getMid())) {
                    if (mi.getRelevancymodellist() == null || mi.getRelevancymodellist().isEmpty() || mi.getRelevancymodellist().contains(relevancy)){
                        return mi;
                    }
                    return null;
                }
            }
        }
        return null;
    }


    public boolean hasModel(String modelId) {
        return null != findModel(modelId);
    }

    public boolean hasModelWithRelevancy(String modelId, String relevancyId) {
        return null != findModelByRelevancy(modelId,relevancyId);
    }

    /**
     * True only when a module is found and its isexp value equals the fixed marker ignoring case;
     * a module that exists but lacks the marker gives false.
     */
    public boolean isExp(String modelId) {
        ModelInfo info = findModel(modelId);
        return info != null && "".equalsIgnoreCase(info.getIsexp());
    }

    public boolean isPrimaryUser() {
        if (!hasModel("")) {
            return false;
        }

        return (hasModel("") || hasModel("") || hasModel("") || hasModel(""));

    }

    public boolean isSecondaryUser() {
        if (!hasModel("")) {
            return false;
        }
        return (hasModel("") || hasModel(""));
    }

    /**
     * Fills the list once, on the first call that finds it empty, with 22 fixed ids in a set order
     * that getSpecialModels follows.
     */
    public List<String> getModelIds() {
        if (null == modelIdList) {
            modelIdList = new ArrayList<>();
        }
        if (modelIdList.size() == 0) {

            modelIdList.add("");
            modelIdList.add("");
            modelIdList.add("");
            modelIdList.add("");
            modelIdList.add("");
            modelIdList.add("");
            modelIdList.add("");
            modelIdList.add("");
            modelIdList.add("");
            modelIdList.add("");
            modelIdList.add("");
            modelIdList.add("");
            modelIdList.add("");
            modelIdList.add("");
            modelIdList.add("");
            modelIdList.add("");
            modelIdList.add("");
            modelIdList.add("");
            modelIdList.add("");
            modelIdList.add("");
            modelIdList.add("");
            modelIdList.add("");
        }
        return modelIdList;
    }

    /**
     * 根据模块权限返回typecode
     */
    public synchronized ArrayList getModelTypeCodes() {
        // Every result starts with codes 8 to 13; then each expModelList entry adds the codes of
        // the first branch whose id it matches, or none. The list is new per call and may hold
        // duplicates when several entries match the same branch.
        ArrayList<Integer> modelTypeCodes = new ArrayList<>();

        modelTypeCodes.add(8);
        modelTypeCodes.add(9);
        modelTypeCodes.add(10);
        modelTypeCodes.add(11);
        modelTypeCodes.add(12);
        modelTypeCodes.add(13);

        if (null != expModelList && !expModelList.isEmpty()) {
            for (ModelInfo model : expModelList) {

                if ("".equals(model.getMid())) {
                    modelTypeCodes.add(45);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(44);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(39);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(38);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(37);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(19);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(6);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(7);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(26);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(41);
                    modelTypeCodes.add(70);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(14);
                    modelTypeCodes.add(15);
                    modelTypeCodes.add(16);
                    modelTypeCodes.add(17);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(21);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(2);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(3);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(1);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(50);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(55);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(51);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(57);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(60);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(61);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(68);
                } else if ("".equals(model.getMid())) {
                    modelTypeCodes.add(69);
                }
            }
        }
        return modelTypeCodes;
    }

    /**
     * 按 getModelIds 的顺序筛选出对应的模块
     */
    public synchronized List<ModelInfo> getSpecialModels() {

        List<ModelInfo> specialList = new ArrayList<>();

        // With no exp modules the result is empty, so modules present only in modelList never
        // appear here.
        if (null == expModelList || expModelList.size() == 0) {
            return specialList;
        }

        // Ids drive the outer loop, so the result follows getModelIds order, then expModelList
        // order within one id; each kept entry must also pass the same isexp test as isExp.
        for (int i = 0; i < getInstance().getModelIds().size(); i++) {
            for (ModelInfo model : expModelList) {
                if (getInstance().getModelIds().get(i).equalsIgnoreCase(model.getMid())) {
                    if ("".equalsIgnoreCase(model.getIsexp())) {
                        specialList.add(model);
                    }
                }
            }

        }
        return specialList;
    }

    /**
     * 返回不在ids中且属于 getModelIds 的模块
     */
    public synchronized List<ModelInfo> filterModelsByIds(List<String> ids) {

        List<ModelInfo> filterList = new ArrayList<>();

        if (null == expModelList || expModelList.size() == 0) {
            return filterList;
        }

        for (ModelInfo model : expModelList) {
            // Two ids are always left out and only logged.
            if ("".equalsIgnoreCase(model.getMid()) || "".equalsIgnoreCase(model.getMid())) {
                LogUtil.info("", "" + model.getMname());
                continue;
            }
            // ids must not be null; both contains checks use exact, case-sensitive equality,
            // unlike findModel.
            if (!ids.contains(model.getMid()) && getInstance().getModelIds().contains(model.getMid())) {
                filterList.add(model);
                LogUtil.info("", "" + model.getMname());
            } else {
                LogUtil.info("", "" + model.getMname());
            }
        }
        return filterList;
    }

    public boolean hasDefaultModel() {
        return findModel("") != null;
    }
}
