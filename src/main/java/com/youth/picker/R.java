package com.youth.picker;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom=0x7f05002f;
        public static final int slide_out_to_bottom=0x7f050030;
    }
    public static final class color {
        public static final int picker_border_color=0x7f0e0087;
        public static final int picker_select_text_color=0x7f0e0088;
        public static final int picker_text_color=0x7f0e0089;
        public static final int picker_title_text_color=0x7f0e008a;
    }
    public static final class drawable {
        public static final int picker_close=0x7f0200c0;
        public static final int tab_indicator=0x7f0200ec;
        public static final int tab_indicator_selector=0x7f0200ed;
        public static final int text_selecter=0x7f0200f2;
        public static final int white_background=0x7f02010b;
    }
    public static final class id {
        public static final int data_text=0x7f0f024b;
        public static final int empty_data_hints=0x7f0f02d0;
        public static final int groupSelect=0x7f0f02cb;
        public static final int mTextFirst=0x7f0f02cc;
        public static final int mTextFourth=0x7f0f02cf;
        public static final int mTextSecond=0x7f0f02cd;
        public static final int mTextThird=0x7f0f02ce;
        public static final int pickerConfirm=0x7f0f02ca;
        public static final int pickerList=0x7f0f02d1;
        public static final int pickerTitleName=0x7f0f02c9;
        public static final int picker_list_empty_data=0x7f0f02d2;
    }
    public static final class layout {
        public static final int data_textview=0x7f04007f;
        public static final int picker_view=0x7f0400dc;
    }
    public static final class string {
        public static final int text_no_song=0x7f090076;
    }
    public static final class style {
        public static final int AnimBottom=0x7f0b00a4;
    }
}
