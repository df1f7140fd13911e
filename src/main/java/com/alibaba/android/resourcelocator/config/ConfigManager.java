/*
 * Builds the resource locator's filters and responders from the asset config files and runs any
 * configured initializers, all inside the constructor. Each file is parsed into name-keyed beans
 * that are merged into one map, so a bean named again in a later file replaces the earlier one.
 * Each bean is then either created by reflection as an initializer and run at once, or merged with
 * its ancestor chain, created as a processor and added to the list for its type.
 */
package com.alibaba.android.resourcelocator.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.resourcelocator.AbstractProcessor;
import com.alibaba.android.resourcelocator.IFilter;
import com.alibaba.android.resourcelocator.IInitializer;
import com.alibaba.android.resourcelocator.ILogger;
import com.alibaba.android.resourcelocator.IProcessor;
import com.alibaba.android.resourcelocator.IResponder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: ConfigManager
 * @Description: 配置管理核心处理类
 */
public class ConfigManager {

    Context context;
    ILogger logger;

    List<IFilter>    filterList;
    List<IResponder> responderList;

    public ConfigManager(Context context, ILogger logger) {
        this.context = context;
        this.logger = logger;
        // Loading runs here, so the lists are filled, and initializers have already run, by the
        // time the constructor returns; a getter returns null when no processor of that kind was
        // built.
        readConfigs();
    }

    public List<IFilter> getFilters() {
        return filterList;
    }

    public List<IResponder> getResponders() {
        return responderList;
    }

    /**
     * 将Assets目录下的配置文件信息解析,并生成IFilter和IResponder
     */
    private void readConfigs() {
        AssetsFileWalker walker = new AssetsFileWalker(context, logger);
        Iterator iterator = walker.getConfigFileContentIterator();
        Map<String, ProcessorBean> mapTotal = new HashMap<>();
        Map<String, ProcessorBean> map;
        byte[] data;
        while (iterator.hasNext()) {
            data = (byte[]) iterator.next();
            // Files of zero or one byte are skipped without parsing.
            if (data != null && data.length > 1) {
                map = ConfigInfoParser.parse(data, logger);
                if (map != null) {
                    mapTotal.putAll(map);
                }
            }
        }
        processorBeanToInstance(mapTotal);
    }

    /**
     * 将ProcessorBean转换为实际的Processor
     *
     * @param map 解析后的配置
     */
    private void processorBeanToInstance(Map<String, ProcessorBean> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        IProcessor processor;
        // HashMap iteration order is not defined, so the order of initializer calls and of entries
        // in each list does not follow file order.
        for (ProcessorBean bean : map.values()) {
            if (bean.type == ProcessorBean.PROCESSOR_TYPE_INITIALIZER) {
                doInitializer(context, bean, logger);
            } else {
                if (!TextUtils.isEmpty(bean.ancestorName)) {
                    // Only the loop variable is replaced; the shared map keeps the unmerged entry,
                    // so other descendants resolve against the original ancestors. A null result
                    // from an unresolved ancestor is skipped by the null check below.
                    bean = createProcessorBean(bean, map);
                }
                processor = processorBeanToInstance(context, bean, logger);
                if (processor == null) {
                    continue;
                }
                // The type checked here is the merged bean's, which for a bean with an ancestor is
                // copied from that ancestor.
                if (bean.type == ProcessorBean.PROCESSOR_TYPE_FILTER) {
                    if (filterList == null) {
                        filterList = new ArrayList<>();
                    }
                    filterList.add((IFilter) processor);
                } else if (bean.type == ProcessorBean.PROCESSOR_TYPE_RESPONDER) {
                    if (responderList == null) {
                        responderList = new ArrayList<>();
                    }
                    responderList.add((IResponder) processor);
                }
            }
        }
    }

    /**
     * 根据配置proc生成IInitializer类并执行初始化
     */
    private static IInitializer doInitializer(Context context, ProcessorBean proc,
                                              ILogger logger) {
        // Needs a class with a public no-argument constructor that implements IInitializer.
        // initialize runs right after construction, and any failure, including one thrown by
        // initialize, is logged and yields null.
        if (proc == null || proc.className == null) {
            return null;
        }
        IInitializer module = null;
        try {
            final Class<?> superClass = IInitializer.class;
            Class<?> cls = Class.forName(proc.className);
            if (superClass.isAssignableFrom(cls)) {
                IInitializer instance = (IInitializer) cls.getConstructor().newInstance();
                instance.initialize(context);
                module = instance;
            } else {
                if (logger != null) {
                    logger.loge("ResourceLocator", cls.toString() + "must derived for IModule");
                }
            }
        } catch (Exception e) {
            if (logger != null) {
                logger.loge("ResourceLocator", "Error occured when bean create instance for bean",
                        e);
            }
        }
        return module;
    }

    /**
     * 根据配置proc生成ProcessorBean
     */
    private static ProcessorBean createProcessorBean(ProcessorBean proc,
                                                     Map<String, ProcessorBean> allConfigs) {
        // Resolves the chain recursively from the root down. For example, if C has params {a:1,
        // b:2}, B names C and sets b:3, and A names B and sets a:4, then A's merged params are
        // {a:4, b:3}.
        if (proc == null || TextUtils.isEmpty(proc.ancestorName)) {
            return proc;
        }
        ProcessorBean ancestorBean = allConfigs.get(proc.ancestorName);
        if (ancestorBean == null) {
            // A resolved ancestor can itself be null when its own ancestor is missing, and null
            // is returned then as well.
            return null;
        }
        if (!TextUtils.isEmpty(ancestorBean.ancestorName)) {
            ancestorBean = createProcessorBean(ancestorBean, allConfigs);
            if (ancestorBean == null) {
                return null;
            }
        }
        // The copy owns its own param map, so merging the child's params below leaves the
        // ancestor's map unchanged. Only match type, match URI, class name and params are taken
        // from the child, each only when it is set.
        ProcessorBean bean = new ProcessorBean(ancestorBean);
        if (proc.matchType > 0) {
            bean.matchType = proc.matchType;
        }
        if (!TextUtils.isEmpty(proc.matchUri)) {
            bean.matchUri = proc.matchUri;
        }
        if (!TextUtils.isEmpty(proc.className)) {
            bean.className = proc.className;
        }
        if (proc.param != null) {
            if (bean.param == null) {
                bean.param = new HashMap<>();
            }
            for (String key : proc.param.keySet()) {
                bean.param.put(key, proc.param.get(key));
            }
        }
        return bean;
    }

    /**
     * 将ProcessorBean转换为实际的Processor
     */
    private static IProcessor processorBeanToInstance(Context context, ProcessorBean bean,
                                                      ILogger logger) {
        // A bean with no positive match type or no class name is not created. The class must
        // extend AbstractProcessor and offer a public constructor taking the match type and match
        // URI; its name is then set, and init receives the params, which may be null.
        if (bean == null || (bean.matchType <= 0) || TextUtils.isEmpty(bean.className)) {
            return null;
        }
        IProcessor processor = null;
        try {
            final Class<?> superClass = AbstractProcessor.class;
            Class<?> cls = Class.forName(bean.className);
            if (superClass.isAssignableFrom(cls)) {
                Constructor<?> constructor = cls.getConstructor(int.class, String.class);
                AbstractProcessor instance = (AbstractProcessor) constructor.newInstance(bean.matchType,
                        bean.matchUri);
                instance.name = bean.name;
                instance.init(context, bean.param);
                processor = instance;
            } else if (logger != null) {
                logger.loge("ResourceLocator",
                        cls.toString() + "must derived for AbstractProcessor");
            }
        } catch (Exception e) {
            if (logger != null) {
                logger.loge("ResourceLocator", "Error occured when bean create instance for bean",
                        e);
            }
        }
        return processor;
    }
}
