package com.taobao.android.address.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyderia.android.base.widget.progress.CustomProgress;
import com.taobao.android.address.core.R;
import com.taobao.android.address.core.request.QueryDivisionClient;
import com.taobao.android.address.core.request.QueryDivisionListener;
import com.taobao.android.address.core.request.QueryDivisionParams;
import com.taobao.android.address.core.request.QueryDivisionResult.DivisionEntry;
import com.taobao.android.address.core.request.QueryProvClient;
import com.taobao.android.address.core.request.QueryProvListener;
import com.taobao.android.address.core.request.QueryProvParams;
import com.taobao.android.address.core.view.adapter.AddressAreaAdapter;
import com.taobao.tao.purchase.inject.FieldTraversal;
import com.taobao.tao.purchase.inject.TraversalPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区/街道选择：queryType 0 从省份逐级选到区县，queryType 1 选 divisionCode 下的街道。
 * The result carries divisionCode and divisionName (the chosen names joined by spaces).
 */
@FieldTraversal(TraversalPolicy.DECLARED)
public class AddressAreaActivity extends Activity {

    protected QueryDivisionListener queryDivisionListener;
    protected QueryProvListener queryProvListener;

    protected QueryProvClient queryProvClient = new QueryProvClient();
    protected QueryDivisionClient queryDivisionClient = new QueryDivisionClient();

    public CustomProgress pvLoading;
    protected ListView lvArea;

    /**
     * The list shown now, and the names chosen on the way to it.
     */
    protected List<DivisionEntry> entries = new ArrayList<>();
    protected List<String> chosenNames = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queryProvClient.cancel();
        queryDivisionClient.cancel();
    }

    protected void showProgressViewForQuery() {
        lvArea = (ListView) findViewById(R.id.lv_area);
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onEntryClicked(entries.get(position));
            }
        });
        pvLoading.setVisibility(View.VISIBLE);
        if (getIntent().getIntExtra("queryType", 0) == 1) {
            queryDivision(getIntent().getStringExtra("divisionCode"));
        } else {
            queryProvClient.execute(new QueryProvParams(), queryProvListener, null);
        }
    }

    protected void queryDivision(String divisionCode) {
        QueryDivisionParams params = new QueryDivisionParams();
        params.divisionCode = divisionCode;
        queryDivisionClient.execute(params, queryDivisionListener, null);
    }

    /**
     * A leaf, or any street, ends the pick; otherwise its children are listed.
     */
    protected void onEntryClicked(DivisionEntry entry) {
        chosenNames.add(entry.divisionName);
        if (entry.isLeaf || getIntent().getIntExtra("queryType", 0) == 1) {
            StringBuilder name = new StringBuilder();
            for (String chosen : chosenNames) {
                name.append(name.length() == 0 ? "" : " ").append(chosen);
            }
            Intent data = new Intent();
            data.putExtra("divisionCode", entry.divisionCode);
            data.putExtra("divisionName", name.toString());
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            pvLoading.setVisibility(View.VISIBLE);
            queryDivision(entry.divisionCode);
        }
    }

    /**
     * Shows one level of divisions; a new level starts at its top.
     */
    public void updateListView(List<DivisionEntry> divisionEntries, boolean newLevel) {
        entries = divisionEntries == null ? new ArrayList<DivisionEntry>() : divisionEntries;
        List<String> names = new ArrayList<>();
        for (DivisionEntry entry : entries) {
            names.add(entry.divisionName);
        }
        lvArea.setAdapter(new AddressAreaAdapter(this, R.layout.addr_area_cell, R.id.tv_area_name, names));
        if (newLevel) {
            lvArea.setSelection(0);
        }
    }

    /**
     * Activity's findViewById is generic; this plain form is the one AndroidAnnotations' HasViews
     * declares, which the generated subclass implements.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }
}
