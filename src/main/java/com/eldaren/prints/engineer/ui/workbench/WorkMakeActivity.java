/*
 * Screen that sets its layout and workbench title in initView and makes the back area finish it.
 * It then runs initData, which does nothing here.
 */
package com.eldaren.prints.engineer.ui.workbench;

import android.os.Bundle;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.BaseActivity;

public class WorkMakeActivity extends BaseActivity {

    protected void initView(){
        setContentView(R.layout.activity_work_make);
        setupTitle(R.string.text_workbench_title);
    }

    protected void setupTitle(int stringRes) {
        setPrintsTitle(stringRes);
        findViewById(R.id.back_layout).setOnClickListener(new WorkMakeBackListener(this));
    }

    /**
     * Empty hook; it is protected, as initView is, so a subclass can add its own loading once the
     * views exist.
     */
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }
}
