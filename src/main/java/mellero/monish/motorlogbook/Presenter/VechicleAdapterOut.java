/*
 * Shows a list of VehicleOut in RecyclerView cards with the same layout and ids as
 * VechicleAdapterIn's. Each recycled card is inflated once, its three views are found once in the
 * ViewHolder, and onBindViewHolder fills them from the item at that position and loads the picture
 * through Glide. The adapter holds the caller's own list, so later edits appear once the owner
 * notifies it.
 */
package mellero.monish.motorlogbook.Presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import mellero.monish.motorlogbook.Model.VehicleOut;
import mellero.monish.motorlogbook.R;

/**
 * Cards of the vehicles now out of the company: number, description and picture.
 */
public class VechicleAdapterOut extends RecyclerView.Adapter<VechicleAdapterOut.ViewHolder> {
    private Context mContext;
    private List<VehicleOut> vehicleList;

    public VechicleAdapterOut(Context mContext, List<VehicleOut> vehicleList) {
        this.mContext = mContext;
        this.vehicleList = vehicleList;
    }

    @Override
    public VechicleAdapterOut.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the card itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_card, parent, false);
        return new VechicleAdapterOut.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VechicleAdapterOut.ViewHolder holder, int position) {
        VehicleOut vehicle = vehicleList.get(position);
        holder.txt_vehicle_no.setText(vehicle.getVehicleNo());
        holder.txt_vehicle_desc.setText(vehicle.getVehicleDesc());
        // Glide drops the earlier request on a reused ImageView and shows the car placeholder
        // until this image arrives.
        Glide.with(mContext).load(vehicle.getImagePath()).placeholder(R.drawable.car).into(holder.img_vehicle);
    }

    @Override
    public int getItemCount() {
        return vehicleList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_vehicle_no, txt_vehicle_desc;
        private ImageView img_vehicle;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_vehicle_no = (TextView) itemView.findViewById(R.id.txt_vehicle_no);
            txt_vehicle_desc = (TextView) itemView.findViewById(R.id.txt_vehicle_desc);
            img_vehicle = (ImageView) itemView.findViewById(R.id.img_vehicle);
        }
    }
}
