/*
 * Drives InputDialog and InputDialogActivity under Robolectric. Each test calls show through a
 * caller activity, builds the activity from the captured Intent and edits the text, then checks
 * status, text, input type and finishing. The helpers run in the order show, then a click, key or
 * lifecycle step, then assertAnswer, because show sets the controller, dialog and field they use.
 * Status 1 means confirm and 2 means cancel.
 */
package com.lorvibex.fuse.input;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {

	private ActivityController<InputDialogActivity> m_Controller;
	private AlertDialog m_Dialog;
	private EditText m_EditText;

	/** Starts the request as the engine does and builds the activity from the Intent it started. */
	private void show(int type, String title, String msg) {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		InputDialog.show(caller, type, title, msg, "player", "OK", "Cancel");
		Intent started = shadowOf(caller).getNextStartedActivity();
		assertEquals(InputDialogActivity.class.getName(), started.getComponent().getClassName());
		// setup takes the activity through create, start and resume, so the dialog already exists
		// when the next line fetches it.
		m_Controller = Robolectric.buildActivity(InputDialogActivity.class, started).setup();
		m_Dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's custom view must be the edit field itself, or this cast fails.
		m_EditText = (EditText) shadowOf(m_Dialog).getView();
		assertEquals("player", m_EditText.getText().toString());
		// The edited value, not the preset "player", is what a confirm must return.
		m_EditText.setText("Ann");
	}

	private void click(int which) {
		m_Dialog.getButton(which).performClick();
		// AlertDialog delivers button clicks through a handler message, so the listener has only
		// run once the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertAnswer(int iStatus, String szResult) {
		assertTrue(InputDialog.isAnswered());
		assertEquals(iStatus, InputDialog.getResultParams().iStatus);
		assertEquals(szResult, InputDialog.getResultParams().szResult);
		assertTrue(m_Controller.get().isFinishing());
	}

	@Test
	public void twoButtonsConfirmWithEditedText() {
		// Bit 1 gives two buttons, and bit 4 takes precedence over 8, so the field takes email
		// input.
		show(1 | 4 | 8, "Name", "Enter your name");
		assertEquals("Name", shadowOf(m_Dialog).getTitle());
		assertEquals("Enter your name", shadowOf(m_Dialog).getMessage());
		assertEquals("Cancel", m_Dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, m_EditText.getInputType());
		assertFalse(InputDialog.isAnswered());
		click(AlertDialog.BUTTON_POSITIVE);
		assertAnswer(1, "Ann");
	}

	@Test
	public void twoButtonsCancel() {
		// Bit 1 takes precedence over bit 2, so two buttons remain; Cancel answers 2 with empty
		// text even though the field was edited.
		show(3, "Name", "");
		click(AlertDialog.BUTTON_NEGATIVE);
		assertAnswer(2, "");
		// The engine asks again before the cancelled screen has paused: that pause must not answer.
		InputDialog.show(m_Controller.get(), 1, "Name", "", "", "OK", "Cancel");
		m_Controller.pause();
		// The second show cleared the flag, so false here means the old screen's pause wrote
		// nothing into the new request.
		assertFalse(InputDialog.isAnswered());
	}

	@Test
	public void oneButtonLeavesOutEmptyTitleAndMessage() {
		// Without bit 1, bit 2 gives one button, and bit 8 gives phone input; the empty title and
		// message are left out, not shown blank.
		show(2 | 8, "", "");
		int iTitleId = m_Dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android");
		assertFalse(m_Dialog.findViewById(iTitleId).isShown());
		assertFalse(m_Dialog.findViewById(android.R.id.message).isShown());
		assertEquals(InputType.TYPE_CLASS_PHONE, m_EditText.getInputType());
		assertFalse(m_Dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
		click(AlertDialog.BUTTON_POSITIVE);
		assertAnswer(1, "Ann");
	}

	@Test
	public void noButtonsKeysConfirmAndCancel() {
		// Each pair is a keycode and its expected status: Enter and D-pad centre confirm, Back and
		// Menu cancel.
		int[][] cases = { { KeyEvent.KEYCODE_ENTER, 1 }, { KeyEvent.KEYCODE_DPAD_CENTER, 1 },
				{ KeyEvent.KEYCODE_BACK, 2 }, { KeyEvent.KEYCODE_MENU, 2 } };
		for (int[] c : cases) {
			// show runs again each round, which resets the shared answer before the next key.
			show(16, "Name", "");
			assertEquals(InputType.TYPE_CLASS_NUMBER, m_EditText.getInputType());
			InputMethodManager imm = (InputMethodManager) m_Controller.get().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The soft keyboard opens with the dialog and must be hidden again once a key answers.
			assertTrue(shadowOf(imm).isSoftInputVisible());
			m_EditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, c[0]));
			assertAnswer(c[1], "Ann");
			assertFalse(shadowOf(imm).isSoftInputVisible());
		}
		// With type 0 there are no buttons, so the IME Done action is what confirms.
		show(0, "Name", "");
		m_EditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertAnswer(1, "Ann");
	}

	@Test
	public void leavingTheScreenCancelsButTurningItDoesNot() {
		show(1, "Name", "");
		Configuration config = new Configuration(m_Controller.get().getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// A rotation alone must neither answer nor close the dialog; only the pause that follows
		// cancels, and unlike the Cancel button it keeps the edited text.
		m_Controller.configurationChange(config);
		assertFalse(InputDialog.isAnswered());
		assertTrue(m_Dialog.isShowing());
		m_Controller.pause();
		assertAnswer(2, "Ann");
	}
}
