/*
 * Holds the home game block: an observable list of game image entries plus a column count for the
 * bound grid. refreshGames tags each game's open URL with tracking spm parameters and then
 * publishes the list.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.widget.data.ImgInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeGameViewModel extends BaseViewModel {
    //游戏列表
    public ObservableArrayList<ImgInfo> games;
    public ObservableInt columns;
    //原始游戏列表数据源
    private List<ImgInfo> imgList = new ArrayList<>();

    /**
     * Stored, but only read here as the column value passed to refreshGames.
     */
    private int index;

    public HomeGameViewModel(Context context, List<ImgInfo> list, int index) {
        super(context);

        games = new ObservableArrayList<>();
        columns = new ObservableInt();

        imgList = list;
        this.index = index;

        // The index argument is what becomes the columns value.
        refreshGames(list, index);
    }

    /**
     * Rewrites each item's open URL in place, so the caller's ImgInfo objects are changed too. If
     * an exception is thrown, the rest of the items are not rewritten, but the list and columns
     * are still published.
     */
    public void refreshGames(List<ImgInfo> imgList, int columns) {
        //游戏跳转链接增加spm埋点参数
        try {
            for (ImgInfo item : imgList) {
                item.setOpenUrl(SpmAplus.appendSpmParts(item
                        .getOpenUrl(), "a2126.8415845", "gameblock.0"));
            }

        } catch (Exception ex) {

        }
        this.games.clear();
        this.games.addAll(imgList);
        this.columns.set(columns);
    }

}
