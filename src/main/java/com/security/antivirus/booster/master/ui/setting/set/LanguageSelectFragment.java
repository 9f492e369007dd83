/*
 * Shows the language list and, when a row is tapped, stores that language's code, applies it and
 * announces the change. initData builds a LanguageManager, feeds its list to a LanguageAdapter in
 * a vertical RecyclerView and attaches a click listener. The StatusModel posted from that listener
 * is what SettingNewActivity listens for, so that it can recreate itself in the new language.
 */
package com.security.antivirus.booster.master.ui.setting.set;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.ui.setting.set.adapter.LanguageAdapter;
import com.briveto.basemodule.helper.EventBusUtils;
import com.briveto.base.ui.base.BasePresenterFragment;
import com.briveto.base.ui.holder.ItemViewHolder;
import com.briveto.base.ui.listener.OnItemClickListener;
import com.briveto.comm.config2.ConfigManager;
import com.briveto.comm.locale.LanguageManager;
import com.briveto.comm.model.StatusModel;

public class LanguageSelectFragment extends BasePresenterFragment<LanguageSelectPresenter> implements
        LanguageSelectView {

    @Override
    protected LanguageSelectPresenter createPresenter() {
        return new LanguageSelectPresenter();
    }

    @BindView(R.id.language_recy)
    RecyclerView mRecyclerView;

    private LanguageAdapter adapter;

    private LanguageManager languageManager;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_language_select;
    }

    @Override
    protected void initData() {
        handler = new Handler();
        languageManager = new LanguageManager();
        // The adapter holds the list returned by this call, while the click handler indexes
        // getLanguages() again by row position, so both lists must come in the same order.
        adapter = new LanguageAdapter(languageManager.getLanguages());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);

        adapter.setClickListeners(new OnItemClickListener() {
            // The steps run in a fixed order: the code is written to prefs, then applied, then
            // broadcast. notifyDataSetChanged then redraws every row, so each row's colour and
            // language_sel marker follow its isSelected flag.
            @Override
            public void onItemClick(View view, ItemViewHolder viewHolder, int position) {
                    //保存语言选择
                    ConfigManager.getInstance().getPrefs().putString("language_code",languageManager.getLanguages().get(position).getCode());
                    //重新实现语言配置
                    languageManager.applyLanguage(viewHolder.itemView.getContext());
                    //通知界面变更
                    EventBusUtils.post(new StatusModel());
                    //刷新adapter
                    adapter.notifyDataSetChanged();

            }

            // Long presses are left unhandled by returning false.
            @Override
            public boolean onItemLongClick(View view, ItemViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
