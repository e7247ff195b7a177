/*
 * Contract for the saved-works screen: three display states (empty, list and progress), a toolbar,
 * and item clicks relayed to listeners by image path.
 */
package com.alvano.kinjaldavephotoframe.view.screen.my_work;

import androidx.appcompat.widget.Toolbar;

import com.alvano.kinjaldavephotoframe.view.common.ObservableViewMvc;

import java.util.List;

public interface MyWorkView extends ObservableViewMvc<MyWorkView.Listener> {

    interface Listener {

        void onWorkItemClicked(String imagepath);
    }

    void bindEmptyItem();

    void bindMyWorks(List<String> imageLocationList);
    void showProgressBar();
    Toolbar getToolbar();
}
