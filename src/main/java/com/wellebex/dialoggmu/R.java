package com.wellebex.dialoggmu;

public final class R
{
	public static final class drawable
	{
		public static final int close_dialog = 2130837594;
	}	
	
	public static final class id
	{
		public static final int close_dialog = 2131624321;

		public static final int dialog_title = 2131624317;

		public static final int linear_bom = 2131624322;

		public static final int linear_line_horizontal = 2131624323;

		public static final int pic_img_dialog = 2131624319;

		public static final int rela_bom = 2131624320;

		public static final int rela_common = 2131624315;

		public static final int rela_dialog = 2131624316;

		public static final int text_dialog = 2131624318;

	}
	public static final class layout
	{
		public static final int hlgb_common_dialog_layout = 2130903082;
	}
	public static final class string
	{
		public static final int app_name = 2131230751;
	}
}
