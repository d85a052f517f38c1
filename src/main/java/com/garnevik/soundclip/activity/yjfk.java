/*
 * A feedback screen with a text box, a submit button and a back control. Submit accepts any
 * non-empty text: it shows a success toast and closes the activity. Empty text gets a prompt, and
 * the screen stays open. In this code the text is only checked for length before the activity
 * finishes.
 */
package com.garnevik.soundclip.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garnevik.soundclip.R;
import com.garnevik.soundclip.utils.getWindows;

public class yjfk extends Activity {

    private Button submitButton;
    private EditText editText;
    private LinearLayout backButton;
    /**
     * Set from the text box on each submit click and read only inside that click handler.
     */
    String content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new getWindows(this);
        setContentView(R.layout.yjfk_layout);
        editText=findViewById(R.id.yjfk_edt);
        submitButton=findViewById(R.id.yjfk_tj);
        backButton=findViewById(R.id.yjfk_fh);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content=editText.getText().toString();
                // Length is tested without trimming, so text made only of spaces counts as content
                // and closes the screen.
                if (content.length()>0){
                    Toast.makeText(yjfk.this,"提交成功！",Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(yjfk.this,"请输入内容",Toast.LENGTH_SHORT).show();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
