/*
 * Shows a text-input dialog set up from static accessors on InputDialog (type bit flags, initial
 * text, title, message, button labels) and writes the outcome back into InputDialog's shared
 * ResultParams before calling InputDialog.onEvent. onCreate requests a dialog whose id is the type
 * value, and onCreateDialog builds an EditText with buttons or, when no button flag is set, with
 * key and editor-action listeners. closeSend is the usual delivery point: it acts only while
 * mEditText is non-null and then clears it, so pause, destroy, buttons and keys send one result
 * per dialog. Status 1 marks confirmation and 2 marks cancellation.
 */
package com.lorvibex.fuse.input;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.muzhiwan.embed.sdk.PopUtils;
import com.muzhiwan.embed.utils.SDKUtils;
import com.lorvibex.fuse.Jni;

import java.lang.reflect.Method;

public class InputDialogActivity extends Activity implements View.OnKeyListener {

	private static final String LOG_TAG = "Fuse_Input"; 
	/**
	 * Read once when the class loads, so later changes to the native logging setting are not seen
	 * here.
	 */
	private static boolean mDebug  = Jni.IsLogging(4096) ;
	
	private EditText mEditText = null;
	
	  /**
	   * Looks up getBaseContext by reflection and returns that context's resources; any exception
	   * in the lookup or call falls back to super.getResources().
	   */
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
		
		  if(mDebug) Log.i(LOG_TAG, "onCreate");
	      
	      // The id passed is the whole type value, so onCreateDialog reads InputDialog.getType()
	      // again instead of using its id argument.
	      showDialog(InputDialog.getType());
    }

	
	@Override 
	protected void onStop()
    {
        super.onStop();
       
        if(mDebug) Log.i(LOG_TAG, "onStop");
    }
	
	@Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        // Reports a cancel with the current text if nothing was sent yet; after an earlier send
        // mEditText is null and this does nothing.
        closeSend(2);

        if(mDebug) Log.i(LOG_TAG, "onDestroy");
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with PopUtils.showWindow in onResume.
		PopUtils.hideWindow(this);
		// Leaving the activity ends the input as cancelled, and because closeSend calls finish the
		// dialog is not shown again on return.
		closeSend(2);
		
		if(mDebug) Log.i(LOG_TAG, "onPause");
	}
	@Override
	protected void onResume() {
		super.onResume();
		PopUtils.showWindow(this);
		  if(mDebug) Log.i(LOG_TAG, "onResume");
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent  event) {
		if(mDebug) Log.i(LOG_TAG, "onKeyUp:" + keyCode);
		
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			  // Only marks the shared result as cancelled; nothing is delivered until closeSend or
			  // the negative button calls InputDialog.onEvent.
			  InputDialog.getResultParams().iStatus = 2;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent  event) {
		if(mDebug) Log.i(LOG_TAG, "onKeyDown:" + keyCode);
		
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			  InputDialog.getResultParams().iStatus = 2;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void onConfigurationChanged(Configuration config)
	{
		super.onConfigurationChanged(config);
		 if(mDebug) Log.i(LOG_TAG, "onConfigurationChanged:");
	}
    
    private void sendText() {
    	if(mDebug) Log.i(LOG_TAG, "sendText:");
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
    	if(mDebug) Log.i(LOG_TAG, "onKey:" + keyCode);
    	
        // Without dialog buttons, a key-down on "back" or "menu" cancels the input
        if ( (InputDialog.getType() & 3)  == 0 ) {
        	if ( (event.getAction() == KeyEvent.ACTION_DOWN)) {
        		if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
        		  closeSend(2);
        		  return true;
        		} 
        	}
        }
        
        // In the same button-less case, a key-down on D-pad center or Enter confirms with status
        // 1.
        if ((InputDialog.getType() & 3)  == 0) {
	        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
	        	if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
	        		closeSend(1);
		            return true;
	        	} else if(keyCode == KeyEvent.KEYCODE_ENTER) {
	        		 closeSend(1);
		              return true;
	        	} 
	        }
        }
        // Returning false leaves all other keys to the EditText's normal handling.
        return false;
    }
    
    /**
     * Fills status and text, calls InputDialog.onEvent, finishes, hides the soft keyboard, then
     * clears mEditText so later calls from onPause or onDestroy are ignored.
     */
    private void closeSend(int iStatus) {
    	if(mEditText != null) {
            InputDialog.ResultParams parms = InputDialog.getResultParams();
            parms.iStatus = iStatus;
            parms.szResult = mEditText.getText().toString();
            InputDialog.onEvent();
            finish();
            InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token must be read here, before mEditText is set to null on the next
            // line.
            inputMgr.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);
	    	mEditText = null;
	    }
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
		// A fresh EditText each time a dialog is built; closeSend depends on this field being set.
		mEditText = new EditText(this);
    	if(mDebug) Log.i(LOG_TAG, "onCreateDialog");
    	mEditText.setText(InputDialog.getText());
    	// Only one input type is applied, tested in the order 4, 8, 16; for example type 12 has
    	// bits 4 and 8 set and gets email input because bit 4 is checked first. With none of these
    	// bits the EditText keeps its default input type.
    	if ( (InputDialog.getType() & 4) == 4 ) {
    		mEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    	} else if ((InputDialog.getType() & 8)== 8) {
    		mEditText.setRawInputType(InputType.TYPE_CLASS_PHONE);
    	} else if ((InputDialog.getType() & 16)== 16) {
    		mEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    	}
        AlertDialog.Builder abuilder = new AlertDialog.Builder(this);

        // An empty title or message is skipped, so the builder gets no empty header or message
        // area.
        if(!"".equals(InputDialog.getTitle()))
        	abuilder.setTitle(InputDialog.getTitle());
        if(!"".equals(InputDialog.getMsg()))
        	abuilder.setMessage(InputDialog.getMsg());
        	
        abuilder.setView(mEditText);
        
         
         // Bit 1 gives confirm and cancel buttons, bit 2 only a confirm button, and neither leaves
         // the dialog button-less; if both are set, bit 1 wins.
         if( (InputDialog.getType() & 1) == 1 ) {
         	abuilder.setPositiveButton(InputDialog.getBut1(), new DialogInterface.OnClickListener() {
     		     	public void onClick(DialogInterface dialog, int which) {
     		     		closeSend(1);
     		     	}
             });
         	abuilder.setNegativeButton(InputDialog.getBut2(), new DialogInterface.OnClickListener() {
    		     	public void onClick(DialogInterface dialog, int which) {
    		     		InputDialog.ResultParams param = InputDialog.getResultParams();
    		     		// Keeps a status already set, such as 2 from the back key, and fills in 2
    		     		// only when the status is still 0.
    		     		if(param.iStatus ==0) {
    		     			param.iStatus = 2;
    		     		}
               			InputDialog.onEvent();
               			finish();
               			// Sent: clearing mEditText keeps onPause's closeSend from sending again.
               			mEditText = null;
    		     	}
            });
         } else if((InputDialog.getType() & 2)== 2) {
        	abuilder.setPositiveButton(InputDialog.getBut1(), new DialogInterface.OnClickListener() {
		     	public void onClick(DialogInterface dialog, int which) {
		     		closeSend(1);
		     	}
	        });
        } else {
	        mEditText.setOnKeyListener(this);
	        // Any editor action, for example the keyboard's Done key, confirms with status 1
	        // whatever its actionId.
	        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener(){  
	            @Override  
	            public boolean onEditorAction(TextView v, int actionId,  
	                    KeyEvent event) {  
	            	if(mDebug) Log.i(LOG_TAG, "onEditorAction:" + actionId);
	            	closeSend(1);
                    return true;  
	            }
	        });
        	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
        	// Forces the soft keyboard open so the button-less dialog can still be typed into.
        	imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        
        return abuilder.create();
	}
}
