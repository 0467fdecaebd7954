/*
 * Supplies vehicle suggestions for an autocomplete text field, showing each vehicle number in a
 * custom row. The constructor copies the given list into tempStoreDesc, which every filter pass
 * searches. The items the adapter shows are cleared and refilled by publishResults. When a
 * suggestion is picked, convertResultToString puts its vehicle number into the text field.
 */
package mellero.monish.motorlogbook.Presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

import mellero.monish.motorlogbook.Model.VehicleListResponse;
import mellero.monish.motorlogbook.R;

public class ResponseAdapter extends ArrayAdapter<VehicleListResponse> {

    /**
     * description is the list handed to the superclass, so clear and add in publishResults change
     * it. tempStoreDesc is a copy that keeps every vehicle for matching, and suggestions holds the
     * matches from the last pass.
     */
    ArrayList<VehicleListResponse> description,tempStoreDesc, suggestions;



    public ResponseAdapter(Context context, ArrayList<VehicleListResponse> description) {
        super(context, android.R.layout.simple_list_item_1, description);
        this.description = description;
        this.tempStoreDesc = new ArrayList<VehicleListResponse>(description);
        this.suggestions = new ArrayList<VehicleListResponse>(description);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VehicleListResponse distributor = getItem(position);
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed in. The null check on the
            // text view keeps a layout without tvCustomer from failing.
            convertView =  LayoutInflater.from(getContext()).inflate(R.layout.my_auto_row, parent, false);
        }
        TextView customer = (TextView) convertView.findViewById(R.id.tvCustomer);
        if (customer != null) {
            customer.setText(distributor.getVehicleNo());
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    Filter myFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((VehicleListResponse) resultValue).getVehicleNo();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive prefix test on the vehicle number; for example, "mh"
            // keeps "MH12AB1234" but not "GJ01MH22". An empty query matches every vehicle. A null
            // query returns empty results with a count of 0.
            if (constraint != null) {
                // Each pass fills a list of its own, so the results being published stay as
                // they are.
                suggestions = new ArrayList<VehicleListResponse>();
                for (VehicleListResponse distributorDetails : tempStoreDesc) {
                    if (distributorDetails.getVehicleNo().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(distributorDetails);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<VehicleListResponse> filterList = (ArrayList<VehicleListResponse>) results.values;
            // When the count is 0, the shown items are left as they were. Otherwise they are
            // cleared and replaced by the matches, in the order of the full list.
            if (results != null && results.count > 0) {
                clear();
                for (VehicleListResponse c : filterList) {
                    add(c);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
