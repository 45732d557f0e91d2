/*
 * Reacts to the first edits of a memo's text. The first change of any kind turns the action button
 * into a visible done button. The first non-blank text saves the memo once and refreshes the
 * toolbar icons.
 */
package com.weldator.iosapp.memo.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.weldator.iosapp.memo.R;

final class EditTextWatcher implements TextWatcher{

	final MemoEdit edit;	
	boolean firstEdit;
	boolean firstInput;
	
	EditTextWatcher(final MemoEdit edit){
		this.edit=edit;
		firstEdit=true;
		firstInput=true;
	}
	
	public void afterTextChanged(Editable s) {
		}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (firstEdit) {
			edit.actionButton.setText(R.string.done);
			edit.mode = "done";
			edit.actionButton.setVisibility(Button.VISIBLE);
			firstEdit = false;
		}
		if(firstInput){
			// Whitespace-only text leaves firstInput set, so saving waits for real text.
			if(!s.toString().trim().equals("")){							
				edit.saveMemo();	
				edit.updateToolbarIcons();
				firstInput=false;
			}		
		}
	}
	
}
