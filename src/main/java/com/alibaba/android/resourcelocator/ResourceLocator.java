/*
 * Process-wide router that maps a URI to filters and a responder. The first getInstance call
 * builds the singleton and fills it from ConfigManager. locate sorts the matching filters, picks
 * the best responder, puts both in a new VisitChain, and runs it with a result starting at code 0,
 * which the chain's filters and responder update. Responders added later with addResponder take
 * part in matching with the ones from the config.
 */
package com.alibaba.android.resourcelocator;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.resourcelocator.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

public class ResourceLocator {
    List<IFilter> filters;
    List<IResponder> responders;
    ILogger logger;

    /**
     * Volatile, so a thread that sees a non-null reference also sees the constructed object.
     */
    private volatile static ResourceLocator instance;


    public static synchronized ResourceLocator getInstance(Context context) {
        // Callers on other threads wait while the config loads (the start loads it on a background
        // thread); the initializers it runs call back here on the loading thread and get the instance
        // being filled.
        if (instance == null) {
            instance = new ResourceLocator();
            instance.initFromConfig(context);
        }
        return instance;
    }

    private ResourceLocator() {
        filters = new ArrayList<>();
        responders = new ArrayList<>();

        logger = new Logger();
    }

    public void addResponder(IResponder responder) {
        // Appended after the configured responders, so with an equal score it wins over them in
        // findResponder.
        responders.add(responder);
    }

    public LocateResult locate(Context context, String uri, Object param) {
        Uri _uri = Uri.parse(uri);
        return locate(context, _uri, param);
    }

    public LocateResult locate(Context context, Uri uri, Object param) {
        // A new chain for each call, because a chain keeps its position in the filter list.
        VisitChain chain = new VisitChain();
        List<IFilter> matchedFilters = MatchHelper.sortFilters(uri, filters);
        chain.setFilters(matchedFilters);

        IResponder matchedResponder = MatchHelper.findResponder(uri, responders);
        chain.setResponder(matchedResponder);

        // Code 0 stays in the result if a filter stops the chain without setting any code.
        LocateResult result = new LocateResult(0);
        chain.goNext(context, uri, param, result);

        return result;
    }


    private void initFromConfig(Context context) {
        ConfigManager configManager = new ConfigManager(context, logger);

        List<IFilter> _filters = configManager.getFilters();
        // Either config list may be null, in which case it adds nothing.
        if (_filters != null) {
            filters.addAll(_filters);
        }

        List<IResponder> _responders = configManager.getResponders();
        if (_responders != null) {
            responders.addAll(_responders);
        }
    }
}
