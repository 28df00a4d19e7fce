/*
 * Shows one thumbnail per frame entry with no extra rows, so the adapter position equals the list
 * index. A tap stores that position in AppConstants.selectedThemePosition and then asks the
 * hosting PIN_ImageThemeActivity to open the maker.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import dual.direction.pindualphotoframe.PIN_ui.PIN_ImageThemeActivity;
import dual.direction.pindualphotoframe.R;

import java.util.ArrayList;

public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ThemeViewHolder> {

	public Activity activity;
	public ArrayList<FrameItem> items;

	public ThemeListAdapter(Activity activity, ArrayList<FrameItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onBindViewHolder(ThemeListAdapter.ThemeViewHolder holder, int position) {
		holder.thumbnail.setImageResource(this.items.get(position).getThumbResId());
		holder.thumbnail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The position is stored before the call below, so code reached from
				// openMakerAfterAd can read the chosen position. The activity must be a
				// PIN_ImageThemeActivity, or the cast throws ClassCastException.
				AppConstants.selectedThemePosition = position;
				((PIN_ImageThemeActivity) ThemeListAdapter.this.activity).openMakerAfterAd();
			}
		});
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	public ThemeListAdapter.ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pin_adapter_theme_list, parent, false);
		return new ThemeListAdapter.ThemeViewHolder(view);
	}

	public class ThemeViewHolder extends RecyclerView.ViewHolder {
		public ImageView thumbnail;

		public ThemeViewHolder(View itemView) {
			super(itemView);
			this.thumbnail = itemView.findViewById(R.id.imageView);
		}
	}
}
