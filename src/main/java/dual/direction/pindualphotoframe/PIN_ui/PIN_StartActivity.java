/*
 * Routes the layout's two buttons to other screens through one shared click handler that switches
 * on the view id. Nothing is passed along and no state is kept.
 */
package dual.direction.pindualphotoframe.PIN_ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import dual.direction.pindualphotoframe.R;

/**
 * The launcher: one button opens the frame themes, the other the album of saved pictures.
 */
public class PIN_StartActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_activity_start);
        findViewById(R.id.btnStart).setOnClickListener(this);
        findViewById(R.id.btnAlbum).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any other id falls through and does nothing; this listener is set only on the two
        // buttons.
        switch (view.getId()) {
            case R.id.btnStart:
                startActivity(new Intent(this, PIN_ImageThemeActivity.class));
                break;
            case R.id.btnAlbum:
                startActivity(new Intent(this, PIN_CreationActivity.class));
                break;
        }
    }
}
