package com.bridarex.main.school.moudle;

import com.bridarex.R;
import com.elraro.entity.Function;
import com.elraro.entity.FunctionModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the school page's module entries from the modules opened for the baby (RetBabyRelated's
 * modellist), in the server's order, and finds one by its module id.
 */
public class SchoolModuleFactory {

    private static SchoolModuleFactory instance;

    private SchoolModuleFactory() {
    }

    public static synchronized SchoolModuleFactory getInstance() {
        if (instance == null) {
            instance = new SchoolModuleFactory();
        }
        return instance;
    }

    /**
     * One entry a module; entries with no module id are skipped, a null list gives an empty one.
     */
    public ArrayList<FunctionModule> createModules(List<Function> functions) {
        ArrayList<FunctionModule> modules = new ArrayList<FunctionModule>();
        if (functions == null) {
            return modules;
        }
        for (Function function : functions) {
            if (function == null || function.getMid() == null) {
                continue;
            }
            FunctionModule module = new FunctionModule(function);
            module.setImgResId(R.drawable.icon_fun_default);
            modules.add(module);
        }
        return modules;
    }

    /**
     * The first entry with the module id, or null.
     */
    public FunctionModule findModule(List<FunctionModule> modules, String mid) {
        if (modules == null || mid == null) {
            return null;
        }
        for (FunctionModule module : modules) {
            if (mid.equals(module.getMid())) {
                return module;
            }
        }
        return null;
    }
}
