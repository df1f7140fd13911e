// Stand-in for the login SDK's drop-down of saved accounts: one row (id "name", tagged with its account) per match.
package com.ali.user.mobile.login.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.utils.AccountUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginHistoryAdapter<T extends HistoryAccount> extends BaseAdapter implements Filterable {
    private final Context context;
    private final View.OnClickListener clickListener;
    private final View.OnLongClickListener longClickListener;
    private List<T> all;
    private List<T> shown;

    public LoginHistoryAdapter(Context context, View.OnClickListener clickListener,
                               View.OnLongClickListener longClickListener, List<T> accounts) {
        this.context = context;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        afterDeleteHistory(accounts);
    }

    public void afterDeleteHistory(List<T> accounts) {
        all = accounts == null ? new ArrayList<T>() : new ArrayList<T>(accounts);
        shown = all;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public T getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.security_recent_filter_item, parent, false);
        TextView name = (TextView) row.findViewById(R.id.name);
        T account = getItem(position);
        name.setText(AccountUtil.hideAccount(account.userInputName));
        name.setTag(account);
        name.setOnClickListener(clickListener);
        name.setOnLongClickListener(longClickListener);
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                List<T> matches = new ArrayList<T>();
                for (T account : all) {
                    if (prefix == null || account.userInputName != null && account.userInputName.startsWith(prefix.toString())) {
                        matches.add(account);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shown = (List<T>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return AccountUtil.hideAccount(((HistoryAccount) resultValue).userInputName);
            }
        };
    }
}
