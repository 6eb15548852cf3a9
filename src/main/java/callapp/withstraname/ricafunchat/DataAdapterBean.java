/*
 * Binds each grid cell from the three AppDetail lists at the cell's position: the name as text,
 * the icon as a URL that Picasso loads, and the Applink entry as the package whose Play Store page
 * a tap opens.
 */
package callapp.withstraname.ricafunchat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/** The app grid: one cell per app in AppDetail's lists, with its icon and name. */
public class DataAdapterBean extends RecyclerView.Adapter<DataAdapterBean.ViewHolder> {
    private final Context context;

    public DataAdapterBean(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent gives the inflated cell its layout parameters, while false leaves it to
        // the RecyclerView to attach the cell itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.app_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(AppDetail.Appname.get(position));
        // Picasso loads the image on its own threads and sets it on the ImageView later, which is
        // why AppGridTest runs the looper in real time before it checks an icon.
        Picasso.with(context).load(AppDetail.Appicon.get(position)).into(holder.icon);
        // Applink holds a package name, not a URL: the id is appended to the Play details address,
        // so com.example.squarenotes opens that app's page.
        final String packageName = AppDetail.Applink.get(position);
        // A new listener is set on every bind and captures this position's package, so a recycled
        // cell opens its current app rather than the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return AppDetail.Appname.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        /**
         * Looks up both child views once per holder, so binding a recycled cell does no searching.
         */
        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.app_icon);
            name = view.findViewById(R.id.app_name);
        }
    }
}
