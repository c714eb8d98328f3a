/*
 * Drives a bottom popup over a PickerData. showLevel is the one place that sets the shown level,
 * the items array and the highlighted index, and it rebuilds the tabs from depth; the inner
 * adapter reads those fields on every refresh. onItemClick records the choice, raises or lowers
 * depth and moves on at once, so the next list stays empty until updateData puts in that level's
 * map. The confirm view closes the popup and then reports the data.
 */
package com.youth.picker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.youth.picker.entity.PickerData;
import com.youth.picker.listener.OnPickerClickListener;

import java.util.Arrays;
import java.util.Map;

/**
 * 底部弹出的多级选择器（如 省/市/区/医院）。
 * 上面一排标签是已选的各级，点标签回到那一级；下面列表是当前级的选项。
 * 选中一项后回调 OnPickerClick(数据, 级别 1-4, 该级中的位置)，下一级的数据由调用方通过 updateData 给出。
 */
public class PickerView implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final int LEVELS = 4;
    private Activity activity;
    private PickerData data;
    private PopupWindow popupWindow;
    private RadioButton[] tabs = new RadioButton[LEVELS];
    private ListView listView;
    private ItemAdapter adapter = new ItemAdapter();
    private OnPickerClickListener listener;
    /** 列表正在显示的级别 1-4 */
    private int level = 1;
    /** 已选到第几级，0 为还没选 */
    private int depth = 0;
    private String[] items;
    /**
     * The row drawn in the highlight colour; -1 means none, which is also the result when the
     * chosen text is not among the current items.
     */
    private int checkedIndex = -1;

    public PickerView(Activity activity, PickerData data) {
        this.activity = activity;
        this.data = data;
        View view = LayoutInflater.from(activity).inflate(R.layout.picker_view, null);
        tabs[0] = (RadioButton) view.findViewById(R.id.mTextFirst);
        tabs[1] = (RadioButton) view.findViewById(R.id.mTextSecond);
        tabs[2] = (RadioButton) view.findViewById(R.id.mTextThird);
        tabs[3] = (RadioButton) view.findViewById(R.id.mTextFourth);
        for (int i = 0; i < LEVELS; i++) {
            // Each listener keeps its own level in a final copy. Passing -1 makes showLevel look
            // up the earlier choice itself.
            final int tabLevel = i + 1;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(tabLevel, -1);
                }
            });
        }
        listView = (ListView) view.findViewById(R.id.pickerList);
        // The empty view shows while the current level's data is null or empty, for example
        // between choosing an item and updateData arriving.
        listView.setEmptyView(view.findViewById(R.id.picker_list_empty_data));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        view.findViewById(R.id.pickerConfirm).setOnClickListener(this);

        // The popup is focusable, with its height in px from PickerData. The background drawable
        // together with setOutsideTouchable lets a touch outside close it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, data.getHeight(), true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        showLevel(1, -1);
    }

    public void setOnPickerClickListener(OnPickerClickListener listener) {
        this.listener = listener;
    }

    /**
     * 在 parent 所在窗口底部弹出
     */
    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * 下一级数据到了：nextDatas 里以 parentText（刚选中的那项）为 key 的数组显示为下一级，
     * selectedIndex 为其中要标为选中的位置，-1 为不选。
     */
    public void updateData(String parentText, Map<String, String[]> nextDatas, int selectedIndex) {
        // The new level is always one below the deepest choice, not the level on screen.
        // parentText is not read, because PickerData looks up the options by its stored choice. At
        // depth 4 the call is ignored; at depth 0 it just shows level 1 again, since setDatas
        // ignores level 1.
        int next = depth + 1;
        if (next > LEVELS) {
            return;
        }
        data.setDatas(next, nextDatas);
        showLevel(next, selectedIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Choosing on level 2 stores that text, clears levels 3 and 4, sets depth to 2 and shows
        // level 3, which stays empty until updateData; on level 4 the list stays and highlights
        // the clicked row. The listener runs after this switch, so calling updateData from inside
        // it shows the next level right away.
        int clickedLevel = level;
        data.setSelect(clickedLevel, items[position]);
        // Depth falls when an earlier level is chosen again, because setSelect has cleared the
        // deeper texts; tabs past it are hidden.
        depth = clickedLevel;
        if (clickedLevel < LEVELS) {
            showLevel(clickedLevel + 1, -1);
        } else {
            showLevel(clickedLevel, position);
        }
        if (listener != null) {
            listener.OnPickerClick(data, clickedLevel, position);
        }
    }

    /**
     * 关闭按钮
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.OnPickerConfirmClick(data);
        }
    }

    private void showLevel(int showLevel, int checked) {
        level = showLevel;
        items = data.getDatas(showLevel);
        checkedIndex = checked;
        // indexOf gives -1 when the saved text is no longer among the options, so then no row is
        // highlighted.
        if (checkedIndex < 0 && items != null && data.getText(showLevel) != null) {
            // 回到已选过的一级时标出选中的那项
            checkedIndex = Arrays.asList(items).indexOf(data.getText(showLevel));
        }
        adapter.notifyDataSetChanged();
        // With depth 2, tabs 1 and 2 show their chosen texts, tab 3 shows the prompt, and tab 4 is
        // gone; at depth 4 no prompt tab appears.
        for (int i = 0; i < LEVELS; i++) {
            int tabLevel = i + 1;
            if (tabLevel <= depth) {
                tabs[i].setText(data.getText(tabLevel));
                tabs[i].setVisibility(View.VISIBLE);
            } else if (tabLevel == depth + 1) {
                tabs[i].setText("请选择");
                tabs[i].setVisibility(View.VISIBLE);
            } else {
                tabs[i].setVisibility(View.GONE);
            }
        }
        tabs[showLevel - 1].setChecked(true);
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.data_textview, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.data_text);
            textView.setText(items[position]);
            // The colour is set each time a row is bound, so recycled row views never keep an old
            // highlight.
            textView.setTextColor(activity.getResources().getColor(position == checkedIndex
                    ? R.color.picker_select_text_color : R.color.picker_text_color));
            return convertView;
        }
    }
}
