package com.wellebex.webgmu;

public final class R
{

    public static final class anim
    {

        public static final int tip = 2130968619;
    }


    public static final class dimen
    {

        public static final int activity_horizontal_margin = 2131165203;
    }


    public static final class drawable
    {

        public static final int circle_loading = 2130837593;
    }


    public static final class id
    {

        public static final int hlwg_activity_content = 2131625272;
        public static final int hlwg_activity_scrollview = 2131625273;
        public static final int lv_dialog = 2131624257;
    }


    public static final class layout
    {

        public static final int custom_dialog = 2130903075;
        public static final int hlwg_activity = 2130903241;
        public static final int item_dialog = 2130903242;
    }


    public static final class string
    {

        public static final int webgmu_app_name = 2131231400;
    }


    public static final class style
    {

        public static final int CustomDialog = 2131362024;
    }

}
