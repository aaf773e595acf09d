/*
 * Shows a licensing or message dialog whose type, title, text and button labels come from static
 * fields; the defaults describe an unlicensed app. setParams must run before the activity is
 * created, because onCreate reads m_iType to pick the dialog id. onCreateDialog builds a
 * two-button store dialog for DIALOG_MARKET_ID and a one-button message dialog for the other two
 * ids, and every button finishes the activity.
 */
package com.lorvibex.fuse.license;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.muzhiwan.embed.sdk.PopUtils;
import com.muzhiwan.embed.utils.SDKUtils;

import java.lang.reflect.Method;

public class DrmDialogActivity extends Activity {
    
	private static final String LOG_TAG = "Fuse_DRM";
	
	public static final int DIALOG_MARKET_ID = 0;
	public static final int DIALOG_SKT_ID = 1;
    public static final int DIALOG_MSG_ID = 2;

    /**
     * Static and shared by all instances, so the last setParams call decides what the next launch
     * shows.
     */
    private static int m_iType = 0;
    private static String m_szTitle = "Application not licensed";
    private static String m_szMessage = "This application is not licensed. Please purchase it from Android Market.";
    private static String m_szButton1 = "BUY GAME";
    private static String m_szButton2 = "QUIT";
    
    @Override
    public Resources getResources() {
        Resources resources;
        try {
            Method getBaseContext = getClass().getMethod("getBaseContext");
            Context baseContext = (Context) getBaseContext.invoke(this);
            resources = baseContext.getResources();
        } catch (Exception e) {
            e.printStackTrace();
            resources = super.getResources();
        }
        return resources;
    }
    
    @Override 
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		PopUtils.xiaozemaliya(this);
		SDKUtils.setUnCaughtHandler(this);
		
        // Only ids 0 to 2 build a dialog; any other type reaches the default branch, which logs
        // and returns no dialog.
        showDialog(m_iType);
    }
	
	/**
	 * Overwrites all five fields with no checks, so the values reach the dialog builder as given.
	 */
	public static void setParams(int type, String title, String message, String button1, String button2 )
	{
		m_iType = type;
		m_szTitle = title;
		m_szMessage = message;
		m_szButton1 = button1;
		m_szButton2 = button2;
	}
	
	@Override
    protected Dialog onCreateDialog( int id ) {

        Dialog dialog = null;
        
        switch( id ) {
        case DIALOG_MARKET_ID:
	            dialog = new AlertDialog.Builder( this )
	            .setTitle( m_szTitle )
	            .setMessage( m_szMessage )
	            .setPositiveButton( m_szButton1,
	                new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick( DialogInterface dialog, int which ) {
	                    	// Opens the store details page built from this app's own package name,
	                    	// then closes the activity.
	                    	Intent marketIntent 
	                    		= new Intent( Intent.ACTION_VIEW,
	                                Uri.parse( "http://market.android.com/details?id=" + getPackageName() ) );
	                        startActivity( marketIntent );
	                        finish();
	                    }
	                } )
	            .setNegativeButton( m_szButton2,
	                new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick( DialogInterface dialog, int which ) {
	                    	finish();
	                    }
	                } )
	            .create();
            break;
        case DIALOG_SKT_ID:
        // Both ids share one layout: message and a single button, leaving m_szTitle and
        // m_szButton2 unused.
        case DIALOG_MSG_ID:
        	dialog = new AlertDialog.Builder( this )
        			.setMessage( m_szMessage )
		            .setPositiveButton( m_szButton1,
		                new DialogInterface.OnClickListener() {
		                    public void onClick( DialogInterface dialog, int whichButton ) {
		                    	finish();
		                    }
		                } )
		            .create();
        	break;
        default:
        	Log.i(LOG_TAG, "Dialog NULL!");
        }
        return dialog;
    }
	
	@Override 
	protected void onPause()
	{
		super.onPause();
		// Pairs with PopUtils.showWindow in onResume.
		PopUtils.hideWindow(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		PopUtils.showWindow(this);
	}
	
}
