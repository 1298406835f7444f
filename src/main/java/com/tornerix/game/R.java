package com.tornerix.game;

public final class R {

	public static final class style {
		public static final int GdxTheme = 0x7f050000;
	}

	public static final class string {
		public static final int app_name = 0x7f040000;
	}

	public static final class layout {
		public static final int listlayout = 0x7f030000;
	}

	public static final class id {
		public static final int listView1 = 0x7f060000;
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f020000;
	}

	public static final class attr {
	}
}
