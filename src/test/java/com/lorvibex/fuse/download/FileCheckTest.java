/*
 * Checks that FileCheck.expansionFilesDelivered returns false in the test environment.
 */
package com.lorvibex.fuse.download;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class FileCheckTest {
	@Test
	public void missingExpansionFileIsNotDelivered() {
		assertFalse(FileCheck.expansionFilesDelivered());
	}
}
