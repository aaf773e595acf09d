/*
 * Runs DrmDialogActivity under Robolectric after setting its static params, then checks which
 * dialog each type shows and what its buttons do. start must come before click and the asserts,
 * because it stores the activity they inspect; a second start in one test replaces it.
 * DIALOG_MARKET_ID gives a titled two-button dialog whose positive button opens a store page,
 * DIALOG_SKT_ID gives an untitled one-button message, and any other type gives no dialog.
 */
package com.lorvibex.fuse.license;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DrmDialogActivityTest {

	private DrmDialogActivity m_Activity;

	private AlertDialog start(int type) {
		// The params are static and must be set before the activity is built, since its dialog
		// appears during setup.
		DrmDialogActivity.setParams(type, "Not licensed", "Please buy it.", "BUY", "QUIT");
		m_Activity = Robolectric.buildActivity(DrmDialogActivity.class).setup().get();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void storeDialogBuyOpensTheStoreAndQuitFinishes() {
		AlertDialog dialog = start(DrmDialogActivity.DIALOG_MARKET_ID);
		assertEquals("Not licensed", shadowOf(dialog).getTitle());
		assertEquals("Please buy it.", shadowOf(dialog).getMessage());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent market = shadowOf(m_Activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("http://market.android.com/details?id=com.lorvibex.RecklessRacing", market.getDataString());
		assertTrue(m_Activity.isFinishing());

		dialog = start(DrmDialogActivity.DIALOG_MARKET_ID);
		assertEquals("QUIT", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		// null means QUIT started no activity and only finished this one.
		assertNull(shadowOf(m_Activity).getNextStartedActivity());
		assertTrue(m_Activity.isFinishing());
	}

	@Test
	public void messageDialogHasOneButtonThatFinishes() {
		AlertDialog dialog = start(DrmDialogActivity.DIALOG_SKT_ID);
		// This type shows no title even though one was passed.
		assertEquals("", shadowOf(dialog).getTitle());
		assertEquals("Please buy it.", shadowOf(dialog).getMessage());
		assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertNull(shadowOf(m_Activity).getNextStartedActivity());
		assertTrue(m_Activity.isFinishing());
	}

	@Test
	public void otherTypeShowsNoDialog() {
		// Type 3 matches neither id, so no dialog is built, and nothing finishes the activity.
		assertNull(start(3));
		assertFalse(m_Activity.isFinishing());
	}
}
