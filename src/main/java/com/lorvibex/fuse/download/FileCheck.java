/*
 * Reports whether every path in a fixed list of expansion files exists on storage, returning false
 * at the first missing one; with an empty list it would return true.
 */
package com.lorvibex.fuse.download;

import java.io.File;

public class FileCheck {
	private static final String[] AssetsList = {
		"/sdcard/Android/obb/com.lorvibex.RecklessRacing/main.108.com.lorvibex.RecklessRacing.obb",
	};

	  public static boolean expansionFilesDelivered() {
	        for (String filename : AssetsList) {
	            File file = new File(filename);
	                    if (!file.exists()) {
	                        return false; // file not found.
	                    }
	                }
	                return true;
	            }
}
