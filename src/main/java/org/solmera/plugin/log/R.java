package org.solmera.plugin.log;

public final class R {
	
	public static final class drawable{
	
		public static final int error=0x7f0803ec;
	
	
	}
	
	public static final class string{
	
		public static final int app_name=0x7f0f0021;
	
	
	}
}
