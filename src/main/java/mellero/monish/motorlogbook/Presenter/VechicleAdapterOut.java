package mellero.monish.motorlogbook.Presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import mellero.monish.motorlogbook.Model.VehicleOut;

/**
 * Cards of the vehicles now out of the company.
 */
public class VechicleAdapterOut extends RecyclerView.Adapter<VehicleCardHolder> {
    private Context mContext;
    private List<VehicleOut> vehicleList;

    public VechicleAdapterOut(Context mContext, List<VehicleOut> vehicleList) {
        this.mContext = mContext;
        this.vehicleList = vehicleList;
    }

    @Override
    public VehicleCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return VehicleCardHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(VehicleCardHolder holder, int position) {
        VehicleOut vehicle = vehicleList.get(position);
        holder.bind(mContext, vehicle.getVehicleNo(), vehicle.getVehicleDesc(), vehicle.getImagePath());
    }

    @Override
    public int getItemCount() {
        return vehicleList.size();
    }
}
