/*
 * Holds the package's custom cloud-to-device message permission name as a constant.
 */
package com.alronex.RoyalPuzzleProto2;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.alronex.RoyalPuzzleProto2.permission.C2D_MESSAGE";
	}
}
