package com.maning.library;

public final class R {
    public static final class anim {
		public static final int m_switcher_vertical_in=0x7f050013;
		public static final int m_switcher_vertical_out=0x7f050014;
	}
	public static final class attr {
		public static final int switcherDefaultText=0x7f010160;
		public static final int switcherRollingTime=0x7f01015f;
		public static final int switcherTextColor=0x7f01015d;
		public static final int switcherTextSize=0x7f01015e;
	}
    public static final class string {
		public static final int app_name=0x7f080057;
	}
    public static final class styleable {
		public static final int SwitcherView_switcherDefaultText=3;
		public static final int SwitcherView_switcherRollingTime=2;
		public static final int SwitcherView_switcherTextColor=0;
		public static final int SwitcherView_switcherTextSize=1;
		public static final int[] SwitcherView={0x7f01015d,0x7f01015e,0x7f01015f,0x7f010160};
	}
}
