/*
 * Base for workbench fragments that build their own view and load data when shown. onCreateView
 * delegates to createView, and every time the visibility hint becomes true, onVisible runs
 * initData, so data may load repeatedly.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldaren.prints.engineer.ui.fragments.BaseFragment;

public abstract class BaseWorkFragment extends BaseFragment {
   protected boolean userVisible;
   protected View rootView;

   protected abstract View createView();

   protected abstract void initData();

   /**
    * This class never assigns rootView, so a subclass must set it before this lookup, or the call
    * fails on a null reference.
    */
   public View findView(int resId) {
      return this.rootView.findViewById(resId);
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return this.createView();
   }

   protected void onVisible() {
      this.initData();
   }

   protected void onInvisible() {
   }

   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      if(this.getUserVisibleHint()) {
         this.userVisible = true;
         this.onVisible();
      } else {
         this.userVisible = false;
         this.onInvisible();
      }

   }
}
