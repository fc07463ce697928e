/*
 * ButterKnife binder for TaskTypeListActivity: bind builds a TaskTypeListActivity_Unbinder from
 * the target, finder and source, and returns it.
 */
package com.eldaren.prints.engineer.ui.workbench;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TaskTypeListActivity_ViewBinder implements ViewBinder<TaskTypeListActivity> {
  @Override public Unbinder bind(Finder finder, TaskTypeListActivity target, Object source) {
    return new TaskTypeListActivity_Unbinder<>(target, finder, source);
  }
}
