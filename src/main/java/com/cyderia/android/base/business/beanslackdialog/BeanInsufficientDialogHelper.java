/*
 * Shows a bottom dialog telling the user beans are insufficient: a caller-supplied title sits
 * above a two-column grid of entries. show() gets the entries from getConfigList(). That method
 * takes the list from ConfigService, falls back to two built-in entries when the list is null, and
 * cuts longer lists to their first two. The grid and the dialog are linked only after the dialog
 * is built, so the grid can later dismiss it.
 */
package com.cyderia.android.base.business.beanslackdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyderia.android.base.R;
import com.cyderia.android.base.business.beanslackdialog.view.BeanInsufficientRecyclerView;
import com.cyderia.android.base.configservice.ConfigService;
import com.cyderia.android.base.configservice.data.BeanInsufficientConfigInfo;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.widget.bottomdialog.CustomBottomDialog;

import java.util.ArrayList;
import java.util.List;

public class BeanInsufficientDialogHelper {
    /**
     * Each call builds a fresh grid, header and dialog and keeps no reference to them, so two
     * calls show two separate dialogs.
     */
    public static void show(Context context, String header) {
        final BeanInsufficientRecyclerView container = new BeanInsufficientRecyclerView(context);
        container.setBeansShortageList(getConfigList());
        // The header is inflated without a parent, so it is not attached to anything until the
        // builder receives it below.
        final View headerView = LayoutInflater.from(context).
                inflate(R.layout.bean_insufficient_dialog_header, null);
        TextView title = (TextView) headerView.findViewById(R.id.pop_dialog_header_title);
        title.setText(header);
        final CustomBottomDialog.Builder builder = new CustomBottomDialog.Builder(context);
        builder.setHeaderView(headerView);
        builder.setFooterView(container);
        final CustomBottomDialog bottomDialog = builder.createDialog();
        // The dialog exists only after createDialog(), so the grid gets its reference here;
        // without this call the grid would still consume its close event, but nothing would be
        // dismissed.
        container.setCustomBottomDialog(bottomDialog);
        bottomDialog.show();
    }

    /**
     * get config from {@link ConfigService}. if cant find any , it will provide default value.
     *
     * @return config list
     */
    private static List<BeanInsufficientConfigInfo> getConfigList() {
        List<BeanInsufficientConfigInfo> configInfoList =
                ConfigService.getInstance().getBeanInsufficientConfigs();
        // An empty but non-null list is not replaced by defaults and reaches the grid as is.
        if (configInfoList == null) {
            configInfoList = createDefaultConfigList();
        } else {
            // Example: five configs from the service become items 0 and 1, while lists of one or
            // two items pass through untouched.
            if (configInfoList.size() > 2) {
                configInfoList = trimToTwo(configInfoList);
            }
        }
        return configInfoList;
    }

    /**
     * keep only the first 2 config info
     *
     * @param configInfoList . source.
     * @return cutted {@link BeanInsufficientConfigInfo} list.
     */
    private static List<BeanInsufficientConfigInfo> trimToTwo(List<BeanInsufficientConfigInfo> configInfoList) {
        // get(0) and get(1) run unconditionally, so the input must hold at least two items;
        // getConfigList() only calls this with more than two.
        List<BeanInsufficientConfigInfo> infoList = new ArrayList<>(2);
        for (int i = 0; i < 2; i++) {
            infoList.add(configInfoList.get(i));
        }
        // The list passed in is cleared and refilled rather than replaced, so the same list object
        // is returned holding only its first two items.
        configInfoList.clear();
        configInfoList.addAll(infoList);
        return configInfoList;
    }


    /**
     * @return default values for {@link BeanInsufficientConfigInfo} as a list.
     * <ol>
     * <li>2 items will be created default. </li>
     * <li>Configurate config item one by one.</li>
     * </ol>
     */
    private static List<BeanInsufficientConfigInfo> createDefaultConfigList() {
        List<BeanInsufficientConfigInfo> infoList = new ArrayList<>();
        BeanInsufficientConfigInfo configInfo1 = new BeanInsufficientConfigInfo();
        configInfo1.title = "翻扑克";
        configInfo1.subTitle = "大小红黑赢到爽!";
        configInfo1.iconUrl = "https://img.alicdn.com/tfs/TB1tkBPNXXXXXX1XFXXXXXXXXXX-172-172.png";
        // The open target is looked up by key in whatever environment EnvConfig reports when the
        // defaults are built.
        configInfo1.openUrl = EnvConfig.getEnv().getH5Url("gameFanPoke");
        infoList.add(configInfo1);
        BeanInsufficientConfigInfo configInfo2 = new BeanInsufficientConfigInfo();
        configInfo2.title = "猜大小";
        configInfo2.subTitle = "轻松上手轻松赢!";
        configInfo2.iconUrl = "https://img.alicdn.com/tps/TB11ZtgNXXXXXaKXpXXXXXXXXXX-172-172.jpg";
        configInfo2.openUrl = EnvConfig.getEnv().getH5Url("gameCaiDaXiao");
        infoList.add(configInfo2);
        return infoList;
    }
}
