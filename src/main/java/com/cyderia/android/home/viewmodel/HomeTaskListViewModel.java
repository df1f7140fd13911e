/*
 * Builds the home daily-task list as a set of inflated item views held in an observable list that
 * a container binds to. bindTasks inflates one bound item per task, followed by a closing item, or
 * a single empty-state view when there are no tasks. The work is posted to the main looper, and
 * the list is swapped only after every view is built. Each task item's view model is destroyed
 * when its view detaches from the window.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.configservice.data.TemplateTaskInfo;
import com.cyderia.android.home.R;
import com.cyderia.android.home.databinding.DailyTaskItemBinding;
import com.cyderia.android.home.databinding.LastTaskItemBinding;
import com.cyderia.android.home.viewmodel.dailytask.DailyTaskItemViewModel;
import com.cyderia.android.home.viewmodel.dailytask.LastTaskItemViewModel;

import java.util.ArrayList;
import java.util.List;

public class HomeTaskListViewModel extends BaseViewModel{

    /**
     * Holds ready-made Views rather than data, so only one container should attach them at a time.
     */
    public ObservableArrayList<View> views;
    /**
     * Set from the displayTaskCount argument, not from the size of the task list.
     */
    public ObservableInt taskCount;
    public HomeTaskListViewModel(Context context){
        super(context);

        views = new ObservableArrayList<>();
        taskCount = new ObservableInt(0);
    }
    
    /**
     * Replaces any current content with exactly the one given view.
     */
    public void showView(View v){
        if(views.size() >0){
            views.clear();
        }
        views.add(v);
    }

    /**
     * Returns the live observable list itself, so changes made through it notify bound observers.
     */
    public List<View> getViews(){
        return views;
    }

    /**
     * Posting to the main looper keeps inflation and list changes on the UI thread when this is
     * called from another thread. The update therefore happens after the call returns.
     */
    public void bindTasks(final List<TemplateTaskInfo> tasks, final int displayTaskCount){
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(tasks != null && tasks.size() != 0){
                    taskCount.set(displayTaskCount);

                    List<View> list = new ArrayList<>();
                    // Counts the tasks seen so far, so the closing item is appended right after
                    // the last task. Three tasks give four views: three task items and one last
                    // item.
                    int i = 0;
                    for(final TemplateTaskInfo task:tasks){
                        DailyTaskItemBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from
                                (context), R.layout.daily_task_item, null, false);
                        final DailyTaskItemViewModel viewModel = new DailyTaskItemViewModel(context, task);
                        viewBinding.setViewModel(viewModel);
                        list.add(viewBinding.getRoot());
                        // Ties the item view model's lifetime to the view. Any detach, including a
                        // temporary one, calls onDestroy.
                        viewBinding.getRoot().addOnAttachStateChangeListener(new View
                                .OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {

                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                viewModel.onDestroy();
                            }
                        });
                        i++;
                        if(i == tasks.size()){
                            LastTaskItemBinding lastViewBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                                    R.layout.last_task_item, null, false);
                            // The closing item's view model gets no detach listener, unlike the
                            // task items.
                            LastTaskItemViewModel lastItemViewModel = new LastTaskItemViewModel(context);
                            lastViewBinding.setViewModel(lastItemViewModel);
                            list.add(lastViewBinding.getRoot());
                        }
                    }
                    // Old views are removed only after the new list is fully built, so a
                    // half-built list is never shown.
                    if(views.size() >0){
                        views.clear();
                    }
                    views.addAll(list);
                }else{
                    // A null or empty task list shows the empty view and leaves taskCount at its
                    // previous value.
                    View emptyView = View.inflate(context, R.layout.empty_task_item, null);
                    if(views.size() >0){
                        views.clear();
                    }
                    views.add(emptyView);
                }
            }
        });
    }

}
