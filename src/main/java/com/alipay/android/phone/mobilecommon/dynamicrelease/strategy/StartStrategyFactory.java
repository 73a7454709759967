/*
 * Builds the StartStrategy that decides which resource types are checked for updates at each
 * timing. A non-empty "dynamicrelease_start_strategy" string in the "DynamicReleaseTools"
 * preferences is parsed as JSON with fastjson. Otherwise a built-in default is assembled with
 * three timing entries: start and background each check hotpatch, bundle, birdnest and cmd, while
 * the user timing checks bundle only.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.strategy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StartStrategyFactory {

    public static StartStrategy create(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("DynamicReleaseTools",
                Context.MODE_PRIVATE);

        String startStrategyJson = preferences.getString("dynamicrelease_start_strategy", null);
        // TextUtils.isEmpty treats both a missing key (null) and an empty string as absent, and
        // either case falls back to the default.
        return TextUtils.isEmpty(startStrategyJson) ? fromDefalut() : fromJson(startStrategyJson);
    }

    private static StartStrategy fromDefalut() {
        StartStrategy strategy = new StartStrategy();

        // 配置应用启动的策略, 应用启动后检查更新的资源类型与优先级
        Integer[] start_types = new Integer[] {DynamicResourceBizType.HOTPATCH.getValue(),
                DynamicResourceBizType.BUNDLE.getValue(), DynamicResourceBizType.BIRDNEST.getValue(),
                DynamicResourceBizType.CMD.getValue()};
        // Arrays.asList keeps the array order, HOTPATCH first, which the comment above ties to
        // check priority; each timing holds a single TypeConfig built with 0.
        TypeConfig when_start_type = new TypeConfig(0, Arrays.asList(start_types));
        List<TypeConfig> when_start_types = new ArrayList<>();
        when_start_types.add(when_start_type);
        TimingConfig whenStart = new TimingConfig(StartTiming.WHEN_START.getValue(), when_start_types);
        strategy.timingConfigs.add(whenStart);

        // 配置应用切换到后台的策略, 应用切换到后台后检查更新的资源类型与优先级
        Integer[] background_types = new Integer[] {DynamicResourceBizType.HOTPATCH.getValue(),
                DynamicResourceBizType.BUNDLE.getValue(), DynamicResourceBizType.BIRDNEST.getValue(),
                DynamicResourceBizType.CMD.getValue()};
        TypeConfig when_background_type = new TypeConfig(0, Arrays.asList(background_types));
        List<TypeConfig> when_background_types = new ArrayList<>();
        when_background_types.add(when_background_type);
        TimingConfig whenBackground = new TimingConfig(StartTiming.WHEN_BACKGROUND.getValue(),
                when_background_types);
        // Entries are appended in the order WHEN_START, WHEN_BACKGROUND, WHEN_USER.
        strategy.timingConfigs.add(whenBackground);

        // 配置WHEN_USER时机的策略, 只检查更新BUNDLE类型的资源
        Integer[] user_types = new Integer[] {DynamicResourceBizType.BUNDLE.getValue()};
        TypeConfig when_user_type = new TypeConfig(0, Arrays.asList(user_types));
        List<TypeConfig> when_user_types = new ArrayList<>();
        when_user_types.add(when_user_type);
        TimingConfig whenUser = new TimingConfig(StartTiming.WHEN_USER.getValue(), when_user_types);
        strategy.timingConfigs.add(whenUser);

        return strategy;
    }

    private static StartStrategy fromJson(String json) {
        // A stored strategy replaces the default entirely with nothing merged in, so any timing
        // the JSON omits is simply absent from the result.
        StartStrategy strategy = JSON.parseObject(json, StartStrategy.class);
        return strategy;
    }
}
