package com.cyderia.android.base.weex;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.base.R;
import com.cyderia.android.base.databinding.WeexContainerActivityBinding;
import com.cyderia.android.base.weex.weexfragment.BWWeexFragment;

/**
 * The screen of a Weex page opened by a link (action com.cyderia.android.LAUNCHWEEX): the intent's
 * "url" is rendered by a Weex fragment in the container, as a Weex tab is.
 */
public class WeexContainerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeexContainerActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.weex_container_activity);
        // The activity serves as both the context and the local event service of the view model.
        binding.setViewModel(new WeexContainerViewModel(this, this));
        Bundle args = new Bundle();
        // A missing "url" extra puts null into the fragment's arguments; nothing here checks it.
        args.putString("url", getIntent().getStringExtra("url"));
        Fragment page = Fragment.instantiate(this, BWWeexFragment.class.getName(), args);
        getSupportFragmentManager().beginTransaction().add(R.id.weex_container, page).commit();
    }
}
