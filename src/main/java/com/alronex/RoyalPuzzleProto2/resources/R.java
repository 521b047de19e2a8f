package com.alronex.RoyalPuzzleProto2.resources;

public final class R {
	private R() {
	}

	public static final class xml {
		private xml(){}

		public static final int network_security_config = 0x7f0f0001;
	}

	public static final class string {
		private string(){}

		public static final int bundle_name = 0x7f0c001c;
	}

	public static final class layout {
		private layout(){}

		public static final int notification_custom = 0x7f0a0026;
		public static final int notification_fulllives_custom = 0x7f0a0027;
	}

	public static final class id {
		private id(){}

		public static final int back = 0x7f070044;
		public static final int icon = 0x7f07007c;
		public static final int layout = 0x7f070085;
		public static final int layout_big = 0x7f070086;
		public static final int text = 0x7f0700cb;
		public static final int title = 0x7f0700d0;
	}

	public static final class drawable {
		private drawable(){}

		public static final int back = 0x7f060056;
		public static final int gold5 = 0x7f060089;
		public static final int hearts = 0x7f06008c;
		public static final int ic_stat_notification_blockade_big = 0x7f06008d;
		public static final int ic_stat_notification_gold5g_big = 0x7f06008e;
		public static final int ic_stat_notification_heart2 = 0x7f06008f;
		public static final int ic_stat_notification_redpillow_big = 0x7f060090;
		public static final int minecart = 0x7f060092;
	}

}
