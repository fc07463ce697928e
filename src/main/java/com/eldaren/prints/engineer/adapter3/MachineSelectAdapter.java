/*
 * Multi-select list of machines with group headers and pinyin-based section lookup. Selection is
 * keyed by row position. Each instance keeps its own selected map, seeded in the constructor from
 * the static sharedSelection, and restoreSelection copies that map back for the next instance.
 * getView draws positions in sharedSelection with the greyed checked icon, positions only in
 * selected with the normal checked icon, and all others unchecked.
 */
package com.eldaren.prints.engineer.adapter3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.MachineModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MachineSelectAdapter
    extends BaseAdapter
    implements SectionIndexer
{
    /**
     * Static, so it outlives any one adapter and is shared by all of them. Its keys are row
     * positions, so they keep their meaning only while the machine list keeps the same order.
     */
    private static Map<Integer, MachineModel> sharedSelection = new HashMap<>();
    /**
     * This instance's picks, including the entries copied from sharedSelection at construction.
     */
    private Map<Integer, MachineModel> selected = new HashMap<>();
    private Context context;

    private List<MachineModel> machines;

    public MachineSelectAdapter(Context context, List<MachineModel> machineList)
    {
        this.context = context;
        this.machines = machineList;
        // 以共享的选中状态初始化本实例的选中状态
        for (Map.Entry<Integer, MachineModel> entry : sharedSelection.entrySet())
        {
            selected.put(entry.getKey(), entry.getValue());
        }
    }

    // 从共享选中状态中移除同一设备id的条目
    public static void removeByDevId(MachineModel machineModel)
    {
        // Keys are collected first because removing from the map while iterating its entry set
        // would throw ConcurrentModificationException.
        List<Integer> keys = new ArrayList<>();
        for (Map.Entry<Integer, MachineModel> entry : sharedSelection.entrySet())
        {
            Integer position = entry.getKey();
            MachineModel model = entry.getValue();
            // Matches on devid, so every position holding a machine with that id is dropped, not
            // just one.
            if (model.getDevid() == machineModel.getDevid())
            {
                keys.add(position);
            }
        }

        for (Integer key : keys)
        {
            sharedSelection.remove(key);
        }
    }

    private void bindMachine(MachineModel model, MachineViewHolder viewHolder)
    {
        ImageLoader.getInstance().loadImageWithPlaceholder(model.getMf_icon(), viewHolder.icon,
            R.mipmap.icon_default_machine_avatar,
            R.mipmap.icon_default_machine_avatar);

        viewHolder.nameText.setText(model.getSn());

        if (!TextUtils.isEmpty(model.getAlias()))
        {
            viewHolder.aliasText.setText(context.getString(R.string.text_add_note, model.getAlias()));
        } else
        {
            // A recycled row must not keep the previous machine's alias.
            viewHolder.aliasText.setText("");
        }
    }

    public void restoreSelection()
    {
        // Swaps in a fresh shared map and fills it from this instance's selection, so positions
        // deselected here are no longer greyed in later adapters.
        sharedSelection = null;
        sharedSelection = new HashMap<>();

        for (Map.Entry<Integer, MachineModel> entry : selected.entrySet())
        {
            Integer index = entry.getKey();
            MachineModel model = entry.getValue();
            sharedSelection.put(index, model);
        }
    }

    public void setMachines(List<MachineModel> machines)
    {
        this.machines = machines;
        notifyDataSetChanged();
    }

    public boolean isUnselected(int position)
    {
        // True when the position is missing from the shared map, so positions picked only in this
        // instance still count as unselected.
        return sharedSelection == null || sharedSelection.size() < 1 || !sharedSelection.containsKey(position);
    }

    public List<MachineModel> getSelectedMachines()
    {
        // Returns null, not an empty list, when nothing is picked or the machine list is null.
        if (selected != null && selected.size() >= 1)
        {
            if (machines != null)
            {
                List<MachineModel> machineSelected = new ArrayList<>();
                for (Map.Entry<Integer, MachineModel> entry : selected.entrySet())
                {
                    Integer posi = entry.getKey();
                    MachineModel originMachine = entry.getValue();
                    if (originMachine != null)
                    {
                        // Looks the position up in the current list instead of returning the
                        // stored model, so after setMachines the result comes from the new list's
                        // rows.
                        MachineModel machine = machines.get(posi);
                        if (machine != null)
                        {
                            machineSelected.add(machine);
                        }
                    }
                }
                return machineSelected;
            }
        }
        return null;
    }

    public void toggleSelection(int position)
    {
        // Does not call notifyDataSetChanged, so the caller must refresh the list to show the new
        // icon. Shared positions are in selected too, so toggling one removes it here while
        // getView still draws it greyed.
        if (selected.containsKey(position))
        {
            selected.remove(position);
        }
        else
        {
            MachineModel model = machines.get(position);
            selected.put(position, model);
        }
    }

    @Override
    public int getCount()
    {
        return machines == null ? 0 : machines.size();
    }

    @Override
    public Object getItem(int position)
    {
        return machines == null ? null : machines.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /*** Section ***/

    @Override
    public int getPositionForSection(int sectionIndex)
    {
        return machines == null ? -1 : findPositionForLetter(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position)
    {
        return findLetterForPosition(position);
    }

    @Override
    public Object[] getSections()
    {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MachineViewHolder viewHolder;

        if (convertView == null)
        {
            viewHolder = new MachineViewHolder(this);
            convertView = View.inflate(context, R.layout.view_select_order_list, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.machine_icon_iv);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.machine_name_tv);
            viewHolder.aliasText = (TextView) convertView.findViewById(R.id.machine_alias_name_tv);
            viewHolder.divider = convertView.findViewById(R.id.line_view);
            viewHolder.headerText = (TextView) convertView.findViewById(R.id.header_tv);
            viewHolder.arrow = (ImageView) convertView.findViewById(R.id.machine_info_arrow_iv);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (MachineViewHolder) convertView.getTag();
        }

        MachineModel model = machines.get(position);

        String currentHeader = model.getGroupName();
        // The header and divider both follow the group name: shown with it, hidden and cleared
        // without it, so recycled rows never keep an old header.
        if (!TextUtils.isEmpty(currentHeader))
        {
            viewHolder.headerText.setVisibility(View.VISIBLE);
            viewHolder.divider.setVisibility(View.VISIBLE);
            viewHolder.headerText.setText(currentHeader);
        }
        else
        {
            viewHolder.headerText.setVisibility(View.GONE);
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.headerText.setText("");
        }

        bindMachine(model, viewHolder);

        // 选中设备标志
        if (sharedSelection != null && sharedSelection.size() > 0 && sharedSelection.containsKey(position)) // 灰化
        {
            viewHolder.arrow.setImageResource(R.mipmap.icon_checkbox_sel_disable);
        }
        else if (selected.containsKey(position))  // 真实选中
        {
            viewHolder.arrow.setImageResource(R.mipmap.icon_checkbox_sel_nor);
        }
        else     // 没有选中
        {
            viewHolder.arrow.setImageResource(R.mipmap.icon_checkbox);
        }

        return convertView;
    }

    /*** Section ***/

    public int findLetterForPosition(int position)
    {
        if (position >= machines.size())
        {
            return -1;
        }

        String pinyin = machines.get(position).getNamePinyin();
        if (pinyin != null && pinyin.length() > 0)
        {
            // matches tests the whole string, so only a single uppercase letter survives. 'B'
            // returns 66, while 'b' or 'Bj' becomes '#' and returns 35; null or empty pinyin
            // returns -1.
            if (!pinyin.matches("[A-Z]"))
            {
                pinyin = "#";
            }
            return pinyin.charAt(0);
        }
        return -1;
    }

    public int findPositionForLetter(int letter)
    {
        // Returns -1 as soon as a row before any match has empty pinyin, so later rows are not
        // searched.
        for (int index = 0; index < machines.size(); index++)
        {
            String pinyin = machines.get(index).getNamePinyin();
            if (TextUtils.isEmpty(pinyin))
            {
                return -1;
            }

            if (!pinyin.matches("[A-Z]"))
            {
                pinyin = "#";
            }

            // Uses the same mapping as findLetterForPosition, so a row whose pinyin is not a
            // single uppercase letter is found by searching for '#' (35).
            if (pinyin.toUpperCase().charAt(0) == letter)
            {
                return index;
            }
        }
        return -1;
    }
}
