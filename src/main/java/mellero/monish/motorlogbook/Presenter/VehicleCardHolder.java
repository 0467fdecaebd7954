package mellero.monish.motorlogbook.Presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import mellero.monish.motorlogbook.R;

/**
 * One vehicle card of the in and out grids: number, description and picture.
 */
public class VehicleCardHolder extends RecyclerView.ViewHolder {
    private TextView txtVehicleNo, txtVehicleDesc;
    private ImageView imgVehicle;

    private VehicleCardHolder(View itemView) {
        super(itemView);
        txtVehicleNo = (TextView) itemView.findViewById(R.id.txt_vehicle_no);
        txtVehicleDesc = (TextView) itemView.findViewById(R.id.txt_vehicle_desc);
        imgVehicle = (ImageView) itemView.findViewById(R.id.img_vehicle);
    }

    static VehicleCardHolder create(ViewGroup parent) {
        return new VehicleCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_card, parent, false));
    }

    void bind(Context context, String vehicleNo, String vehicleDesc, String imagePath) {
        txtVehicleNo.setText(vehicleNo);
        txtVehicleDesc.setText(vehicleDesc);
        Glide.with(context).load(imagePath).placeholder(R.drawable.car).into(imgVehicle);
    }
}
