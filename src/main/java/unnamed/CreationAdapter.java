/*
 * Binds a list of saved-file paths to grid cells, decoding each file through BitmapLoader on every
 * bind. A tap hands the file's URI, name, position and path to the hosting activity, which must be
 * a PIN_CreationActivity for the casts to hold. removeImage later takes that position to drop the
 * entry.
 */
package unnamed;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import dual.direction.pindualphotoframe.PIN_ui.PIN_CreationActivity;
import dual.direction.pindualphotoframe.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The album's grid: a cell shows each saved picture, and a tap opens its preview.
 */
public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.CreationViewHolder> {

	public Activity activity;
	public ArrayList<String> imagePaths;

	public CreationAdapter(Activity activity, ArrayList<String> imagePaths) {
		this.activity = activity;
		this.imagePaths = imagePaths;
	}

	@Override
	public CreationAdapter.CreationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pin_adapter_theme_list, parent, false);
		return new CreationAdapter.CreationViewHolder(view);
	}

	@Override
	public void onBindViewHolder(CreationAdapter.CreationViewHolder holder, final int position) {
		final File file = new File(this.imagePaths.get(position));
		// No decoded bitmap is kept, so a cell that scrolls back into view decodes its file again.
		holder.thumbnail.setImageBitmap(new BitmapLoader(this.activity).load(file));
		// The position is captured at bind time; refresh rebinds every cell, so after a removal
		// each cell captures its new position.
		holder.thumbnail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((PIN_CreationActivity) CreationAdapter.this.activity).showPreview(Uri.fromFile(file), file.getName(), position, file.getPath());
			}
		});
	}

	@Override
	public int getItemCount() {
		return this.imagePaths.size();
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * Deletes the picture's file, drops it from the grid and has the scanner drop its row; an
	 * emptied album shows its no-image text and hides delete.
	 */
	public void removeImage(String uri, int position) {
		// Takes a URI string or a plain path; either way its path part names the file.
		File file = new File(Uri.parse(uri).getPath());
		file.delete();
		// Removed by position, so the caller must pass the picture's current index.
		this.imagePaths.remove(position);
		MediaScannerConnection.scanFile(this.activity, new String[]{file.getPath()}, null, null);
		refresh();
		if (this.imagePaths.isEmpty()) {
			((PIN_CreationActivity) this.activity).showNoImageText();
			((PIN_CreationActivity) this.activity).updateDeleteVisibility(0);
		}
	}

	public class CreationViewHolder extends RecyclerView.ViewHolder {
		public ImageView thumbnail;

		public CreationViewHolder(View itemView) {
			super(itemView);
			this.thumbnail = itemView.findViewById(R.id.imageView);
		}
	}
}
