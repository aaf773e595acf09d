/*
 * Answers logging queries with one bitwise AND against a private static mask that starts at zero.
 */
package com.lorvibex.fuse;

/**
 * Java side of the bridge to the native engine, which is not part of this project: only the
 * logging mask is held here, and no native library is loaded.
 */
public class Jni {
	private static int m_iLogMask = 0;

	/** True when any of the given bits is set in the engine's logging mask. */
	public static boolean IsLogging(int iMask) {
		return (m_iLogMask & iMask) != 0;
	}
}
