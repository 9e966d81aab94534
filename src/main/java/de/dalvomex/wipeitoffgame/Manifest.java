/*
 * Holds one Android permission name as a nested string constant.
 */
package de.dalvomex.wipeitoffgame;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "de.sample_dev.wipeitoffgame.permission.C2D_MESSAGE";
	}
}
