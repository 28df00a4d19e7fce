/*
 * Shows frame thumbnails in a RecyclerView, with one extra back entry at position 0, so there is
 * one more row than there are frames. A tap on a thumbnail reports the adapter position to the
 * activity through OnFrameSelectListener, and a tap on the back entry calls the activity's
 * onBackItemClick.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import dual.direction.pindualphotoframe.PIN_ui.PIN_ImageMakerActivity;
import dual.direction.pindualphotoframe.R;

import java.util.ArrayList;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

	public Activity activity;
	public ArrayList<FrameItem> items;
	public FrameAdapter.OnFrameSelectListener listener;

	public FrameAdapter(Activity activity, ArrayList<FrameItem> items) {
		this.activity = activity;
		this.items = items;
		// The activity must implement OnFrameSelectListener, or this cast throws
		// ClassCastException when the adapter is built.
		this.listener = (FrameAdapter.OnFrameSelectListener) activity;
	}

	@Override
	public void onBindViewHolder(FrameAdapter.FrameViewHolder holder, int position) {
		holder.setIsRecyclable(false);
		// Position 0 is an extra entry placed before the frames
		if (position == 0) {
			holder.backLayout.setVisibility(View.VISIBLE);
		} else {
			holder.backLayout.setVisibility(View.GONE);
			// Adapter position 1 shows frame index 0, so rows and list items stay one apart.
			holder.thumbnail.setImageResource(this.items.get(position - 1).getThumbResId());
		}

		holder.thumbnail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The raw adapter position is sent, so a receiver that wants the frame must
				// subtract one. Position 0 also reaches this call, because every row gets the
				// thumbnail listener.
				FrameAdapter.this.listener.onFrameSelected(position);
			}
		});
		holder.backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((PIN_ImageMakerActivity) FrameAdapter.this.activity).onBackItemClick();
			}
		});
	}

	@Override
	public FrameAdapter.FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pin_adapter_theme, parent, false);
		return new FrameAdapter.FrameViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return this.items.size() + 1;
	}

	public class FrameViewHolder extends RecyclerView.ViewHolder {
		public ImageView thumbnail;
		public RelativeLayout backLayout;

		public FrameViewHolder(View itemView) {
			super(itemView);
			this.thumbnail = itemView.findViewById(R.id.imageView);
			this.backLayout = itemView.findViewById(R.id.relBack);
		}
	}

	public interface OnFrameSelectListener {
		void onFrameSelected(int position);
	}
}
