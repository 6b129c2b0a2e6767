/*
 * Shows a thank-you screen in the Zawgyi typeface after setup; its start button opens
 * MainActivity.
 */
package edu.lordedex.minnakotoba;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class thankyouActivity extends Activity implements View.OnClickListener{

    TextView thankYou, callToAction;
    Button startBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thankyou_main);

        callToAction = findViewById(R.id.tv_suggestion);
        thankYou = findViewById(R.id.tv_mm_thanks);
        startBtn = findViewById(R.id.btn_start);
        startBtn.setOnClickListener(this);

        Typeface tf = Typeface.createFromAsset(getAssets(), "zawgyi.ttf");

        callToAction.setTypeface(tf);
        thankYou.setTypeface(tf);
        startBtn.setTypeface(tf);
    }

    @Override
    public void onClick(View view) {
        Intent main = new Intent(this, MainActivity.class);
        startActivity(main);
        // finish removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }


}
