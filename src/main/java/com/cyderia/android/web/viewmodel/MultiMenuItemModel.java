/*
 * Backs one entry in a multi-game menu. bindMenuInfo copies a MultiGameMenuInfo into observable
 * fields for data binding. onClick logs the click, marks the entry selected and reports it through
 * local events. The model keeps the bound info and onClick writes back to it, so bindMenuInfo must
 * run before any click.
 */
package com.cyderia.android.web.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.business.multigame.MultiGameMenuInfo;
import com.cyderia.android.web.activity.MultiWebActivity;

public class MultiMenuItemModel extends BaseViewModel {
	public ObservableField<String> title = new ObservableField<>();
	public ObservableBoolean status = new ObservableBoolean(false);
	private MultiGameMenuInfo menuInfo;
	public ObservableField<String> imageUrl = new ObservableField<>();
	public ObservableField<String> subtitle = new ObservableField<>();

	public MultiMenuItemModel(Context context, IEventService eventService) {
		super(context, eventService);
	}

	public void bindMenuInfo(MultiGameMenuInfo menuInfo) {
		this.menuInfo = menuInfo;
		title.set(menuInfo.getTitle());
		status.set(menuInfo.getStatus());
		imageUrl.set(menuInfo.getImgUrl());
		subtitle.set(menuInfo.getSubtitle());
	}

	public void onClick(View view) {
		SpmAplus.sendGoldLog("/lottery.game.multi.entry", "CLK", "", "H1481495536", "");
		// A limit of -1 skips this check. Otherwise, once the activity's shared game list has
		// reached the limit, event 65 is sent, but only for an entry that is not yet selected. The
		// entry is still marked selected and sent with event 66 afterwards.
		if (MultiWebActivity.sLimitedGameCount != -1 && MultiWebActivity.sLimitedGameCount <= MultiWebActivity.sMultiGameList.size()) {
			if (!menuInfo.getStatus()) {
				dispatchLocalEvent(65, null);
			}
		}
		menuInfo.setStatus(true);
		dispatchLocalEvent(66, menuInfo);
		status.set(true);
	}
}
