/*
 * Holds the options for each level and the text chosen at each level. getDatas finds the options
 * for levels 2 to 4 by looking up the previous level's chosen text in that level's map, so a new
 * choice changes what later levels return. setSelect clears every deeper choice.
 */
package com.youth.picker.entity;

import java.util.Map;

/**
 * 多级（最多四级）选择器的数据和当前选中项。
 * 第二到第四级的数据以上一级选中的文字为 key。
 */
public class PickerData {
    private String[] firstDatas;
    private Map<String, String[]> secondDatas;
    private Map<String, String[]> thirdDatas;
    private Map<String, String[]> fourthDatas;
    private int height;
    /** 各级选中的文字，下标 0 为第一级 */
    private String[] selectTexts = new String[4];

    public void setFirstDatas(String[] firstDatas) {
        this.firstDatas = firstDatas;
    }

    public void setSecondDatas(Map<String, String[]> secondDatas) {
        this.secondDatas = secondDatas;
    }

    public void setThirdDatas(Map<String, String[]> thirdDatas) {
        this.thirdDatas = thirdDatas;
    }

    public void setFourthDatas(Map<String, String[]> fourthDatas) {
        this.fourthDatas = fourthDatas;
    }

    /**
     * 换掉某一级（2-4）的数据
     */
    public void setDatas(int level, Map<String, String[]> datas) {
        // Level 1 and any other number are ignored; level-1 options change only through
        // setFirstDatas.
        if (level == 2) {
            secondDatas = datas;
        } else if (level == 3) {
            thirdDatas = datas;
        } else if (level == 4) {
            fourthDatas = datas;
        }
    }

    /**
     * 某一级（1-4）按当前选中项应显示的数据，没有时为 null
     */
    public String[] getDatas(int level) {
        switch (level) {
            case 1:
                return firstDatas;
            case 2:
                // With secondDatas holding key "A" and level 1 chosen as "A", this returns A's
                // array; when the chosen text has no entry, the result is null.
                return secondDatas == null ? null : secondDatas.get(selectTexts[0]);
            case 3:
                return thirdDatas == null ? null : thirdDatas.get(selectTexts[1]);
            case 4:
                return fourthDatas == null ? null : fourthDatas.get(selectTexts[2]);
            default:
                return null;
        }
    }

    /** 弹出框高度（px） */
    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    /**
     * 选中某一级（1-4）的一项，更下面几级的选择清空
     */
    public void setSelect(int level, String text) {
        // level must be 1 to 4, or the array index throws.
        selectTexts[level - 1] = text;
        for (int i = level; i < selectTexts.length; i++) {
            selectTexts[i] = null;
        }
    }

    /** 某一级（1-4）选中的文字，没选时为 null */
    public String getText(int level) {
        return selectTexts[level - 1];
    }

    public String getFirstText() {
        return selectTexts[0];
    }

    public String getSecondText() {
        return selectTexts[1];
    }

    public String getThirdText() {
        return selectTexts[2];
    }

    /**
     * 最后选中的一项（选到医院时即医院名），什么都没选时为 ""
     */
    public String getSelectText() {
        // Scans from level 4 down, so after a choice at level 2 (levels 3 and 4 cleared) it
        // returns the level-2 text.
        for (int i = selectTexts.length - 1; i >= 0; i--) {
            if (selectTexts[i] != null) {
                return selectTexts[i];
            }
        }
        return "";
    }
}
