/*
 * First-run setup screen that asks how Myanmar text should be shown, with its labels in the Zawgyi
 * typeface loaded from assets. Pressing Done marks setup as finished, stores the chosen font
 * options and moves on to the thank-you screen.
 */
package edu.lordedex.minnakotoba;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

public class firstActivity extends Activity implements View.OnClickListener {


    TextView settingTitle, descText;
    RadioButton zawgyiType, embedType;
    RadioButton notMyanmar;
    Button doneBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.first_main);

        settingTitle = findViewById(R.id.tv_mm_setting);
        descText = findViewById(R.id.tv_mm_desc);
        zawgyiType = findViewById(R.id.rb_zawgyi);
        embedType = findViewById(R.id.rb_embed);
        notMyanmar = findViewById(R.id.rb_not_mm);
        doneBtn = findViewById(R.id.btn_done);
        doneBtn.setOnClickListener(this);

        // Loading Font Face
        Typeface tf = Typeface.createFromAsset(getAssets(), "zawgyi.ttf");

        settingTitle.setTypeface(tf);
        descText.setTypeface(tf);
        embedType.setTypeface(tf);
        notMyanmar.setTypeface(tf);
        doneBtn.setTypeface(tf);


    }

    @Override
    public void onClick(View view) {

        Boolean firstRun;
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        // Setting first_time to false in the file named MainActivity.prefsName is what records
        // that setup is done.
        settings = getSharedPreferences(MainActivity.prefsName, firstActivity.MODE_PRIVATE);

        firstRun = false;

        editor = settings.edit();

        editor.putBoolean("first_time", firstRun);
        editor.apply();

        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        editor = mPreferences.edit();
        // Only a checked choice writes a value; with the not-Myanmar option nothing is stored, so
        // readers keep their own defaults, such as "1" and false in Search.loadFontSettings.
        if (zawgyiType.isChecked()) editor.putString("fontType", "2");
        if (embedType.isChecked()) editor.putBoolean("zawgyiEmbed", true);
        editor.apply();

        Intent thanks = new Intent(this, thankyouActivity.class);
        startActivity(thanks);
        // finish removes this screen so Back cannot return to setup.
        finish();
    }
}
