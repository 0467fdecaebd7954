/*
 * Shows a list of HistoryList trips in a RecyclerView and lets a text query narrow it. The
 * constructor stores the caller's list as both the full list and the displayed list.
 * performFiltering builds a subset from the full list on a worker thread, and publishResults swaps
 * that subset in as the displayed list and redraws. getItemCount and onBindViewHolder read only
 * the displayed list, so positions always refer to the current filter result. Each bind fills the
 * row's text, loads the trip image with Glide and colours a status line by whether Status is "I".
 */
package mellero.monish.motorlogbook.Presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.StringTokenizer;

import mellero.monish.motorlogbook.R;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> implements Filterable {

    /**
     * This context is used only to start Glide loads, while row views are inflated from the
     * parent's context.
     */
    Context mContext;
    /**
     * Both fonts are shared by every holder and reassigned on each onCreateViewHolder call. A
     * holder is always created before it is bound, so the fonts are set before onBindViewHolder
     * uses them.
     */
    Typeface Font,FontBold;
    /**
     * mArrayList is the unfiltered source that the filter reads but never changes, and
     * mFilteredList is what the rows show.
     */
    private ArrayList<HistoryList> mArrayList, mFilteredList;

    public HistoryAdapter(ArrayList<HistoryList> arrayList, Context context) {
        mArrayList = arrayList;
        // Both fields point at the caller's list object rather than a copy, until the first filter
        // result replaces mFilteredList.
        mFilteredList = arrayList;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The font files are read from assets again for every new row view, not once per adapter.
        Font = Typeface.createFromAsset(parent.getContext().getAssets(),  "Muli-Regular.ttf");
        FontBold = Typeface.createFromAsset(parent.getContext().getAssets(),  "Muli-Bold.ttf");

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.records_row, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Fills one row from the displayed entry at this position. FuelType and Status must be
     * non-null because methods are called on them. Any other null string is printed as the text
     * "null" by concatenation.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // View names don't match their content: the Challan view shows the vehicle number, and the
        // VehicleNo view shows the description plus fuel type. For example, "Van" with "Diesel"
        // becomes "Van  (Diesel)  ".
        holder.txt_header_Challan.setText(mFilteredList.get(position).getVehicleNo());
        holder.txt_header_VehicleNo.setText(mFilteredList.get(position).getVehicleDesc() + "  ("
                + mFilteredList.get(position).getFuelType() + ")  ");
        holder.txt_header_PartyName.setText(mFilteredList.get(position).getDriverName());
        // OutKM gets a unit suffix, so 1200 is shown as "1200  KM.".
        holder.txt_header_TrnModeDesc.setText(mFilteredList.get(position).getOutKM() + "  KM.");
        holder.txt_header_SubDoc.setText(mFilteredList.get(position).getDestination());
        holder.txt_header_DriverName.setText(mFilteredList.get(position).getJourneyDet());
        // The SupervisorName view shows InKM, so 1350 is shown as "1350  KM.".
        holder.txt_header_SupervisorName.setText(mFilteredList.get(position).getInKM() + "  KM.");
        holder.txt_header_OutTime.setText(mFilteredList.get(position).getOutDate()+" "+
                mFilteredList.get(position).getOutTime());
        // DistanceCovered is shown as stored rather than computed here, so it isn't necessarily
        // InKM minus OutKM.
        holder.txt_header_DistanceCovered.setText(mFilteredList.get(position).getDistanceCovered()+ "  KM.");
        holder.txt_header_InTime.setText(mFilteredList.get(position).getInDate()+" "+
                mFilteredList.get(position).getInTime());
        // The double prints through Java's default conversion, so a value of 25 shows as "  25.0".
        holder.txt_lbl_Desel_header.setText("  "+mFilteredList.get(position).getFuelInLiter());

        // An empty FuelType gets a generic fill label, and any other value is shown with "  Fill"
        // after it.
        if(mFilteredList.get(position).getFuelType().equalsIgnoreCase("")){
            holder.txt_lbl_Desel.setText("Disel/Petrol " +"  Fill");
        }else{
            holder.txt_lbl_Desel.setText(mFilteredList.get(position).getFuelType() +"  Fill");
        }

        String imgUrl =  mFilteredList.get(position).getImagePath();
        // Glide loads the stored path or URL asynchronously into the row's image view, passing the
        // string unchanged.
        Glide.with(mContext).load(imgUrl).into(holder.img_TransportIN);

        // Only "I", in either case, gives the green available message. Any other value, including
        // an empty string, gives the not-available message in red-orange.
        if(mFilteredList.get(position).getStatus().equalsIgnoreCase("I")){
            holder.txt_entrytime.setText("Current Status :- Vechical Avaliable In Company");
            holder.txt_entrytime.setTextColor(Color.parseColor("#689f38"));
        }else{
            holder.txt_entrytime.setText("Current Status :- Vechical Not Avaliable In Company");
            holder.txt_entrytime.setTextColor(Color.parseColor("#ca3700"));
        }

        // An OutTime of at least two colon-separated parts is cut to two; for example,
        // "09:30:00" becomes "09:30". Any other OutTime is kept as it is.
        String fullOutTime = mFilteredList.get(position).getOutTime();
        // String.valueOf turns a null OutTime into the single token "null", so the count is below
        // two and the null is kept rather than split.
        StringTokenizer tokens = new StringTokenizer(String.valueOf(fullOutTime), ":");
        String outTime = tokens.countTokens() < 2 ? fullOutTime : tokens.nextToken()+":"+tokens.nextToken();

        // Typefaces are reapplied on every bind, with the bold font marking the vehicle number and
        // the status line.
        holder.txt_header_Challan.setTypeface(FontBold);
        holder.txt_header_VehicleNo.setTypeface(Font);
        holder.txt_header_PartyName.setTypeface(Font);
        holder.txt_header_TrnModeDesc.setTypeface(Font);
        holder.txt_header_SubDoc.setTypeface(Font);

        holder.txt_lbl_VehicleNo.setTypeface(Font);
        holder.txt_lbl_TrnModeDesc.setTypeface(Font);
        holder.txt_lbl_PartyName.setTypeface(Font);
        holder.txt_lbl_SubDoc.setTypeface(Font);
        holder.txt_lbl_OutTime.setTypeface(Font);
        holder.txt_header_OutTime.setTypeface(Font);
        holder.txt_lbl_DriverName.setTypeface(Font);
        holder.txt_header_DriverName.setTypeface(Font);
        holder.txt_header_SupervisorName.setTypeface(Font);
        holder.txt_lbl_SupervisorName.setTypeface(Font);
        holder.txt_entrytime.setTypeface(FontBold);
        holder.txt_lbl_DistanceCovered.setTypeface(Font);
        holder.txt_header_DistanceCovered.setTypeface(Font);
        holder.txt_lbl_InTime.setTypeface(Font);
        holder.txt_header_InTime.setTypeface(Font);
        holder.txt_lbl_Desel_header.setTypeface(Font);
        holder.txt_lbl_Desel.setTypeface(Font);
    }

    @Override
    public int getItemCount() {
        // The count comes from the displayed list, so it shrinks to the number of matches while a
        // query is active.
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter object is made on each call, and all of them read the same mArrayList.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // The query must be non-null, and it is lowercased with the default locale, just
                // as the fields are.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<HistoryList> filteredList;

                if (charString.isEmpty()) {

                    // An empty query restores the full list by reference instead of building a
                    // copy.
                    filteredList = mArrayList;
                } else {

                    filteredList = new ArrayList<>();

                    // Matches keep their order from mArrayList. An entry that matches several
                    // fields is added once because the checks are joined with ||.
                    for (HistoryList history : mArrayList) {

                        // Query and fields are both lowercased, so the match ignores case. Every
                        // searched field must be non-null.
                        if (history.getVehicleDesc().toLowerCase().contains(charString) ||
                                history.getVehicleNo().toLowerCase().contains(charString)
                                || history.getDestination().toLowerCase().contains(charString)
                                || history.getJourneyDet().toLowerCase().contains(charString)
                                || history.getDriverName().toLowerCase().contains(charString)) {

                            filteredList.add(history);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                // This runs on a worker thread, so only publishResults, on the UI thread, puts
                // the list on screen and then redraws.
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering only ever stores an ArrayList of
                // HistoryList in values.
                mFilteredList = (ArrayList<HistoryList>) filterResults.values;
                // Every row is redrawn because the new list carries no mapping from old positions
                // to new ones.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Returns the displayed list object itself, so indexes match what the user sees, and changing
     * it changes the adapter's data.
     */
    public ArrayList<HistoryList> getFilteredList() {
        return mFilteredList;
    }

    /**
     * Looks up each row view once when the holder is created, and every later bind writes through
     * these fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_TransportIN;
        private TextView txt_header_Challan, txt_header_VehicleNo, txt_header_PartyName, txt_header_TrnModeDesc, txt_header_SubDoc,
                txt_lbl_VehicleNo, txt_lbl_TrnModeDesc, txt_lbl_PartyName, txt_lbl_SubDoc,txt_lbl_OutTime,txt_header_OutTime,txt_lbl_DriverName,
                txt_header_DriverName,txt_header_SupervisorName,txt_lbl_SupervisorName,txt_entrytime,txt_header_InTime,txt_lbl_InTime,
                txt_header_DistanceCovered,txt_lbl_DistanceCovered,txt_lbl_Desel_header,txt_lbl_Desel;

        public ViewHolder(View itemView) {
            super(itemView);

            // The field name and the layout id differ, and this field reads the ChallanNo id.
            txt_header_Challan = (TextView) itemView.findViewById(R.id.txt_header_ChallanNo);
            txt_header_VehicleNo = (TextView) itemView.findViewById(R.id.txt_header_VehicleNo);
            txt_header_PartyName = (TextView) itemView.findViewById(R.id.txt_header_PartyName);
            txt_header_TrnModeDesc = (TextView) itemView.findViewById(R.id.txt_header_TrnModeDesc);
            txt_header_SubDoc = (TextView) itemView.findViewById(R.id.txt_header_SubDoc);
            txt_lbl_InTime = (TextView) itemView.findViewById(R.id.txt_lbl_InTime);
            txt_header_InTime = (TextView) itemView.findViewById(R.id.txt_header_InTime);

            txt_lbl_VehicleNo = (TextView) itemView.findViewById(R.id.txt_lbl_VehicleNo);
            txt_lbl_TrnModeDesc = (TextView) itemView.findViewById(R.id.txt_lbl_TrnModeDesc);
            txt_lbl_PartyName = (TextView) itemView.findViewById(R.id.txt_lbl_PartyName);
            txt_lbl_SubDoc = (TextView) itemView.findViewById(R.id.txt_lbl_SubDoc);
            txt_lbl_OutTime = (TextView) itemView.findViewById(R.id.txt_lbl_OutTime);
            txt_header_OutTime = (TextView) itemView.findViewById(R.id.txt_header_OutTime);
            txt_lbl_DriverName = (TextView) itemView.findViewById(R.id.txt_lbl_DriverName);
            txt_header_DriverName = (TextView) itemView.findViewById(R.id.txt_header_DriverName);
            txt_header_SupervisorName = (TextView) itemView.findViewById(R.id.txt_header_SupervisorName);
            txt_lbl_SupervisorName = (TextView) itemView.findViewById(R.id.txt_lbl_SupervisorName);
            txt_entrytime = (TextView) itemView.findViewById(R.id.txt_entrytime);
            txt_lbl_DistanceCovered = (TextView) itemView.findViewById(R.id.txt_lbl_DistanceCovered);
            txt_header_DistanceCovered = (TextView) itemView.findViewById(R.id.txt_header_DistanceCovered);
            txt_lbl_Desel_header = (TextView) itemView.findViewById(R.id.txt_lbl_Desel_header);
            txt_lbl_Desel = (TextView) itemView.findViewById(R.id.txt_lbl_Desel);

            // This is the image view that Glide fills on every bind.
            img_TransportIN = (ImageView) itemView.findViewById(R.id.img_TransportIN);

        }


    }
}
