/*
 * Shows the members of a group as an alphabetical list with a letter side bar and a search box.
 * The group type, group id and source type are read from the intent before the layout is set, and
 * the source type decides the title. loadData asks the server for the group's members through
 * AllPersonForGroupCallback. Typing filters allMembers, and touching a side-bar letter scrolls to
 * the first row of that letter's section.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.booking.BookingChooseEgiModel;
import com.eldaren.prints.engineer.ui.view.SideBar;
import com.eldaren.prints.engineer.ui.view.personservice.SearchEditText;
import com.eldaren.prints.engineer.util.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 成员列表
 */
public class AllPersonForGroupActivity extends PersonActivity {
    List<BookingChooseEgiModel> allMembers;
    AllPersonAdapter memberAdapter;
    BookingChooseEgiComparator pinyinComparator;
    //字母索引侧边栏
    private SideBar sideBar;
    private TextView indexTextView;
    //搜索
    private SearchEditText searchEdit;
    private ListView memberList;

    int fromType;//来源类型
    private PinyinUtils pinyinHelper;
    private int groupType, groupId;

    /**
     * 获得标题
     */
    final List<BookingChooseEgiModel> assignSectionTitles(List<BookingChooseEgiModel> list) {
        // Gives each member a section title from the first character of the pinyin of its name,
        // uppercased: a letter A–Z becomes the title and anything else becomes "#". For example,
        // pinyin "zhang" gives "Z" and pinyin starting with "1" gives "#". A null list gives an
        // empty result. The returned list holds the same objects, changed in place.
        List<BookingChooseEgiModel> result = new ArrayList<BookingChooseEgiModel>();
        int size = list == null ? 0 : list.size();
        for (int i = 0; i < size; i++) {
            BookingChooseEgiModel first = list.get(i);
            first.setName(list.get(i).getName());
            String pinyin = PinyinUtils.getInstance().getPinyin(list.get(i).getName());
            String firstSpell = pinyin.substring(0, 1).toUpperCase();
            if (firstSpell.matches("[A-Z]")) {
                first.setTitle(firstSpell.toUpperCase());
            } else {
                first.setTitle("#");
            }
            result.add(first);
        }
        return result;
    }

    /**
     * 搜索过滤
     *
     * @param filterString 搜索字符
     */
    final void filterMembers(String filterString) {
        // Does nothing until allMembers is loaded. Empty text shows every member. Otherwise a
        // member matches if its name contains the text, its pinyin starts with the text, or its
        // lowercase name contains the lowercase text; for example "zh" matches a name whose pinyin
        // is "zhangsan". The result is sorted with pinyinComparator before it reaches the adapter,
        // and in the empty case this sorts allMembers itself.
        List<BookingChooseEgiModel> fileteredList = new ArrayList<BookingChooseEgiModel>();
        if (allMembers == null) {
            return;
        }
        if (TextUtils.isEmpty(filterString)) {
            //搜索字符为空，显示全部
            fileteredList = allMembers;
        } else {
            //否则清空，依次遍历加入符合条件的item
            fileteredList.clear();
            for (BookingChooseEgiModel dto : allMembers) {
                String name = dto.getName();
                //匹配名称或拼音开头
                boolean isLike = name.indexOf(filterString.toString()) != -1;
                isLike = isLike || pinyinHelper.getPinyin(name).startsWith(filterString.toString());
                //忽略大小写
                String str1 = name.toLowerCase();
                String str2 = filterString.toString().toLowerCase();
                isLike = isLike || str1.contains(str2);
                if (isLike) {
                    fileteredList.add(dto);
                }
            }
        }
        //重新排序
        Collections.sort(fileteredList, pinyinComparator);
        memberAdapter.setData(fileteredList);
    }

    final void scrollToSection(String str) {
        // The adapter looks up the first row of the section for the letter's first character. -1
        // means no member in that section, and the list stays where it is.
        int position = memberAdapter.getPositionForSection(str.charAt(0));
        if (position != -1){
            memberList.setSelection(position);
        }
    }

    private void initListeners() {
        sideBar.setOnTouchingLetterChangedListener(AllPersonForGroupTextListener.create(this));
        searchEdit.addTextChangedListener(new AllPersonForGroupTextWatcher(this));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            groupType = intent.getIntExtra("gtype", 0);
            groupId = intent.getIntExtra("gid", 0);
            fromType = intent.getIntExtra("from_type", 0);
        }
    }

    @Override
    protected void initContent() {
        // The extras must be read before the title is chosen from fromType. Missing extras default
        // to 0, which falls through to the general title.
        readIntentExtras();
        setContentView(R.layout.activity_all_person);
        //拼音帮助类
        pinyinHelper = PinyinUtils.getInstance();
        //排序器
        pinyinComparator = new BookingChooseEgiComparator(this);

        if (fromType == 6) {
            setPrintsTitleWithBack(R.string.text_group_member);
        } else if (fromType == 55 || fromType == 7) {
            setPrintsTitleWithBack(R.string.text_community_info_p);
        } else {
            setPrintsTitleWithBack(R.string.text_all_person_title);
        }

        //构造ListView
        memberList = (ListView) findViewById(R.id.choose_engineer_list);
        //初始化适配器
        memberAdapter = new AllPersonAdapter(this, this, allMembers);
        //listView绑定适配器
        memberList.setAdapter(memberAdapter);

        sideBar = (SideBar) findViewById(R.id.sidebar);
        indexTextView = (TextView) findViewById(R.id.index_tv);
        // The side bar shows the touched letter in index_tv.
        sideBar.setTextView(indexTextView);
        searchEdit = (SearchEditText) findViewById(R.id.person_seach_edit);
        //初始化监听
        initListeners();
    }

    @Override
    protected void loadData() {
        showLoading(true);
        ServerRequests.queryGroupStatus(this, groupType, groupId, fromType, new AllPersonForGroupCallback(this), "");
    }
}
