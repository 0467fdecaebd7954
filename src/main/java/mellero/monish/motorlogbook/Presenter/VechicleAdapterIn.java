package mellero.monish.motorlogbook.Presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import mellero.monish.motorlogbook.Model.VehicleIN;

/**
 * Cards of the vehicles now in the company.
 */
public class VechicleAdapterIn extends RecyclerView.Adapter<VehicleCardHolder> {
    private Context mContext;
    private List<VehicleIN> vehicleList;

    public VechicleAdapterIn(Context mContext, List<VehicleIN> vehicleList) {
        this.mContext = mContext;
        this.vehicleList = vehicleList;
    }

    @Override
    public VehicleCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return VehicleCardHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(VehicleCardHolder holder, int position) {
        VehicleIN vehicle = vehicleList.get(position);
        holder.bind(mContext, vehicle.getVehicleNo(), vehicle.getVehicleDesc(), vehicle.getImagePath());
    }

    @Override
    public int getItemCount() {
        return vehicleList.size();
    }
}
