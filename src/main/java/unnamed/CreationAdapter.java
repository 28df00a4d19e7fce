package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CreationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public Activity activity;
	public ArrayList<String> imagePaths;

	public CreationAdapter(Activity activity, ArrayList<String> imagePaths) {
		this.activity = activity;
		this.imagePaths = imagePaths;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RecyclerView.ViewHolder(new View(parent.getContext())) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	}

	@Override
	public int getItemCount() {
		return imagePaths.size();
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	public void removeImage(String uri, int position) {
	}
}
