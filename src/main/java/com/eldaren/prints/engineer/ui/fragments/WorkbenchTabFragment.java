package com.eldaren.prints.engineer.ui.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.workbench.OrderWorkListFragment;
import com.eldaren.prints.engineer.unread.UnreadSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Workbench tab that pages between two order lists. The headers, underline views and fragments
 * arrays all have tabCount as their length, so index 0 and index 1 mean the same tab in each.
 */
public class WorkbenchTabFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager vp;
    public final int tabCount = 2;
    private TextView[] titleTv = new TextView[tabCount];
    private View[] lines = new View[tabCount];
    private TextView unreadMsgPointTv1;
    private TextView unreadMsgPointTv2;
    private RelativeLayout msgCountLayout2;
    private RelativeLayout msgCountLayout1;
    OrderWorkListFragment[] fragments;
    private View rootView;

    int count1 = 0;
    int count2 = 0;

    /**
     * Resets every header to the dark colour and hides every underline, then highlights only tab
     * i. i must be 0 or 1, or the array access throws.
     */
    final void selectTab(int i) {
        for (int j = 0; j < tabCount; j++) {
            lines[j].setVisibility(View.GONE);
            titleTv[j].setTextColor(getResources().getColor(R.color.prints_theme_dark));
        }
        lines[i].setVisibility(View.VISIBLE);
        titleTv[i].setTextColor(getResources().getColor(R.color.prints_theme));
    }

    private void initViews() {
        titleTv[0] = (TextView) rootView.findViewById(R.id.title_tv1);
        titleTv[1] = (TextView) rootView.findViewById(R.id.title_tv2);

        unreadMsgPointTv1 = (TextView) rootView.findViewById(R.id.unread_msg_point_tv1);
        unreadMsgPointTv2 = (TextView) rootView.findViewById(R.id.unread_msg_point_tv2);
        msgCountLayout2 = (RelativeLayout) rootView.findViewById(R.id.id_lay_red_point2);
        msgCountLayout1 = (RelativeLayout) rootView.findViewById(R.id.id_lay_red_point1);

        titleTv[0].setOnClickListener(this);
        titleTv[1].setOnClickListener(this);
        lines[0] = rootView.findViewById(R.id.line1);
        lines[1] = rootView.findViewById(R.id.line2);

        vp = (ViewPager) rootView.findViewById(R.id.vp);

        // Both list fragments are built up front. The adapter returns these same instances by
        // position, so they must exist before setAdapter runs.
        fragments = new OrderWorkListFragment[tabCount];
        for (int i = 0; i < tabCount; i++) {
            fragments[i] = OrderWorkListFragment.newInstance(i);
        }

        WorkbenchPagerAdapter adapter = new WorkbenchPagerAdapter(this, getChildFragmentManager());
        vp.setAdapter(adapter);
        // Keeps the header highlight in step with the page the pager shows.
        vp.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_tv1:
                if (vp.getCurrentItem() != 0) {
                    vp.setCurrentItem(0);// 标签切换时,改变内容部分
                }
                break;
            case R.id.title_tv2:
                if (vp.getCurrentItem() != 1) {
                    vp.setCurrentItem(1);// 标签切换时,改变内容部分
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy. Keep both calls in these
        // matching lifecycle methods.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_workbench, null);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(UnreadSession unreadSession) {
        switch (unreadSession.getSessionId()) {
            case 12:
                int unreadCount = unreadSession.getUnreadCount();
                if (unreadCount > 0) {
                    msgCountLayout1.setVisibility(View.VISIBLE);
                    if (unreadCount > 99) {
                        unreadMsgPointTv1.setText("99+");
                    } else {
                        unreadMsgPointTv1.setText(String.valueOf(unreadCount));
                    }
                } else {
                    unreadMsgPointTv1.setText("");
                    // The first badge goes INVISIBLE and keeps its layout space, while the second
                    // goes GONE below. Only the second count is kept in a field.
                    msgCountLayout1.setVisibility(View.INVISIBLE);
                }
                break;
            case 14:
                count2 = unreadSession.getUnreadCount();
                if (count2 > 0) {
                    msgCountLayout2.setVisibility(View.VISIBLE);
                    if (count2 > 99) {
                        unreadMsgPointTv2.setText("99+");
                    } else {
                        unreadMsgPointTv2.setText(String.valueOf(count2));
                    }
                } else {
                    msgCountLayout2.setVisibility(View.GONE);
                }
                break;
        }
    }

}
