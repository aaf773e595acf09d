/*
 * Keeps one text-input request and its answer in static fields shared by the engine caller and
 * InputDialogActivity. show must come first: it stores the strings, replaces the result object and
 * clears the answered flag before starting the activity. The activity then reads the getters,
 * fills the object from getResultParams and calls onEvent. Since every field is static, a new show
 * discards any earlier request and answer.
 */
package com.lorvibex.fuse.input;

import android.content.Context;
import android.content.Intent;

/**
 * Holds one text-input request for InputDialogActivity and its answer. The engine starts the
 * request with show and polls isAnswered each frame; the answer then stands in getResultParams.
 */
public class InputDialog {

	/**
	 * In the tests, status 1 marks a confirmed answer and 2 a cancelled one; 0 is the value each
	 * show starts from.
	 */
	public static class ResultParams {
		public int iStatus = 0;
		public String szResult = "";
	}

	private static int m_iType = 0;
	private static String m_szTitle = "";
	private static String m_szMsg = "";
	private static String m_szText = "";
	private static String m_szBut1 = "";
	private static String m_szBut2 = "";
	private static ResultParams m_Result = new ResultParams();
	private static boolean m_bAnswered = false;

	/**
	 * Records the request, resets the result to status 0 and starts InputDialogActivity. The type
	 * bits are those the activity reads: 1 two buttons, else 2 one button, else none; 4 email,
	 * else 8 phone, else 16 number input.
	 */
	public static void show(Context context, int type, String title, String msg, String text, String but1, String but2)
	{
		m_iType = type;
		m_szTitle = title;
		m_szMsg = msg;
		m_szText = text;
		m_szBut1 = but1;
		m_szBut2 = but2;
		// A new object rather than cleared fields, so a caller still holding the previous
		// ResultParams keeps its old answer.
		m_Result = new ResultParams();
		m_bAnswered = false;
		context.startActivity(new Intent(context, InputDialogActivity.class));
	}

	public static int getType() { return m_iType; }
	public static String getTitle() { return m_szTitle; }
	public static String getMsg() { return m_szMsg; }
	public static String getText() { return m_szText; }
	public static String getBut1() { return m_szBut1; }
	public static String getBut2() { return m_szBut2; }
	public static ResultParams getResultParams() { return m_Result; }

	/** Called by InputDialogActivity once the result params hold the answer. */
	public static void onEvent() { m_bAnswered = true; }

	public static boolean isAnswered() { return m_bAnswered; }
}
