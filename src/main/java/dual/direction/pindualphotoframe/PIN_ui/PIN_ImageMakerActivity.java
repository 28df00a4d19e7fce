package dual.direction.pindualphotoframe.PIN_ui;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.FrameAdapter;

public class PIN_ImageMakerActivity extends AppCompatActivity implements FrameAdapter.OnFrameSelectListener {

    @Override
    public void onFrameSelected(int position) {
    }

    public void onBackItemClick() {
    }
}
