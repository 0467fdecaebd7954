/*
 * Shows journey log records in a RecyclerView list and narrows them by a search string. The list
 * given to the constructor is kept as the full set, and mFilteredList is the set on screen; both
 * start as the same list object. onCreateViewHolder inflates a row and loads the two typefaces
 * that onBindViewHolder later applies, and RecyclerView creates a holder before it binds it.
 * getFilter builds a Filter whose performFiltering picks matching records from the full set and
 * whose publishResults swaps mFilteredList and redraws. getItemCount, binding and getFilteredList
 * all read whichever list was published last.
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

public class LogbookAdapter extends RecyclerView.Adapter<LogbookAdapter.ViewHolder> implements Filterable {

    /**
     * Full set of records. The filter always searches this list and never mFilteredList, so a
     * longer query is matched against every record again rather than against the last result.
     */
    private ArrayList<HistoryList> mArrayList;
    /**
     * Records on screen, indexed by adapter position. It is mArrayList itself when the query is
     * empty and a fresh ArrayList otherwise, so callers must not assume it is the full list.
     */
    private ArrayList<HistoryList> mFilteredList;
    /**
     * Typefaces read from the app assets. They are set in onCreateViewHolder and used in
     * onBindViewHolder: FontBold goes on the vehicle number and the status line, and Font goes on
     * every other text view.
     */
    Typeface Font,FontBold;
    /**
     * Context handed to Glide for loading images. Inflating and font loading use the parent view's
     * context instead.
     */
    Context mContext;
    /**
     * Both fields point at the same list object at first. Changes the caller makes to arrayList
     * therefore show on screen until a non-empty query replaces mFilteredList.
     */
    public LogbookAdapter(ArrayList<HistoryList> arrayList,Context mContext) {
        this.mArrayList = arrayList;
        this.mFilteredList = arrayList;
        this.mContext = mContext;
    }

    @Override
    public LogbookAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fonts are loaded again each time a holder is created, not once per adapter. The fields
        // keep the latest pair, and binding uses that pair.
        Font = Typeface.createFromAsset(parent.getContext().getAssets(), "Muli-Regular.ttf");
        FontBold = Typeface.createFromAsset(parent.getContext().getAssets(), "Muli-Bold.ttf");
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.records_row, parent, false);
        return new LogbookAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LogbookAdapter.ViewHolder holder, final int position) {

        // Every field reads the record at this position in mFilteredList, so a position always
        // refers to the filtered list, not the full one. The KM lines add a unit suffix; for
        // example, an out reading of 12500 shows as "12500  KM.".
        holder.txt_header_Challan.setText(mFilteredList.get(position).getVehicleNo());
        holder.txt_header_VehicleNo.setText((mFilteredList.get(position).getVehicleDesc()+ "  ("+mFilteredList.get(position).getFuelType()+")"+ "  "));
        holder.txt_header_PartyName.setText(mFilteredList.get(position).getDriverName());
        holder.txt_header_TrnModeDesc.setText(mFilteredList.get(position).getOutKM()+ "  KM.");
        holder.txt_header_SubDoc.setText(mFilteredList.get(position).getDestination());
        holder.txt_header_DriverName.setText(mFilteredList.get(position).getJourneyDet());
        holder.txt_header_SupervisorName.setText(mFilteredList.get(position).getInKM() + "  KM.");
        holder.txt_header_OutTime.setText(mFilteredList.get(position).getOutDate() + " " +mFilteredList.get(position).getOutTime());
        holder.txt_header_DistanceCovered.setText(mFilteredList.get(position).getDistanceCovered() + "  KM.");
        holder.txt_header_InTime.setText(mFilteredList.get(position).getInDate() + " " +mFilteredList.get(position).getInTime());
        holder.txt_lbl_Desel_header.setText("  " + mFilteredList.get(position).getFuelInLiter());
        // An empty fuel type gets a generic label, and any other value is shown followed by
        // "Fill". Both branches set the text, so a recycled row never keeps the label of the
        // record it showed before.
        if(mFilteredList.get(position).getFuelType().equalsIgnoreCase(""))
        {
            holder.txt_lbl_Desel.setText("Disel/Petrol" +"   " + "Fill");

        }
        else
        {
            holder.txt_lbl_Desel.setText(mFilteredList.get(position).getFuelType() +"  " + "Fill");

        }
        String ImagePath = mFilteredList.get(position).getImagePath();
        // Glide loads the record's image path into the row image asynchronously, and the path is
        // passed on as given.
        Glide.with(mContext).load(ImagePath).into(holder.img_TransportIN);

        // Only status "I", in either case, counts as present. Every other value, including an
        // empty one, gets the red not-available text. Both branches set both text and colour,
        // which matters because rows are reused.
        if(mFilteredList.get(position).getStatus().equalsIgnoreCase("I"))
        {
            holder.txt_entrytime.setText("Current Status :- Vechical Avaliable In Company");
            holder.txt_entrytime.setTextColor(Color.parseColor("#689f38"));

        }
        else
        {
            holder.txt_entrytime.setText("Current Status :- Vechical Not Avaliable In Company");
            holder.txt_entrytime.setTextColor(Color.parseColor("#ca3700"));
        }

        // Splits the out time on ":" and joins the first two tokens, e.g. "09:45:30" gives
        // "09:45". A time with fewer than two tokens, or none, is kept as it is.
        String fullOutTime = mFilteredList.get(position).getOutTime();
        StringTokenizer tokens = new StringTokenizer(String.valueOf(fullOutTime),":");
       String  outTime = tokens.countTokens() < 2 ? fullOutTime : tokens.nextToken() + ":" + tokens.nextToken();

        // Typefaces are applied on every bind, including to the label views whose text binding
        // never changes.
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
        // Counts the filtered list, so the row count follows the last published query.
        return mFilteredList.size();
    }

    // Filter Class
    @Override
    public Filter getFilter() {
        // A new Filter is returned on each call. Android runs performFiltering on a worker thread
        // and publishResults on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query returns mArrayList itself, which restores the full list.
                // Otherwise the lower-cased query is matched as a substring against vehicle
                // description, vehicle number, destination, journey details and driver name. A
                // record that matches any of these is kept once, in its original order; for
                // example, "mh12" keeps a record whose vehicle number is "MH12AB1234".
                String charString = charSequence.toString();
                ArrayList<HistoryList> filteredList;
                if (charString.isEmpty()) {
                    filteredList = mArrayList;
                } else {
                    String query = charString.toLowerCase();
                    filteredList = new ArrayList<>();
                    for (HistoryList history : mArrayList) {
                        if (history.getVehicleDesc().toLowerCase().contains(query) || history.getVehicleNo().toLowerCase().contains(query) || history.getDestination().toLowerCase().contains(query) || history.getJourneyDet().toLowerCase().contains(query) || history.getDriverName().toLowerCase().contains(query))
                        {
                            filteredList.add(history);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                // mFilteredList is left to publishResults, which the UI thread runs.
                filterResults.values = filteredList;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the displayed list and redraws every row. The count field is neither
                // set by performFiltering nor read here.
                mFilteredList = (ArrayList<HistoryList>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
    /**
     * Holds the row's views, looked up once per inflated row, so binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_header_Challan,txt_header_SupervisorName,txt_lbl_SupervisorName,txt_entrytime,txt_lbl_DistanceCovered,txt_header_DistanceCovered,
                txt_header_VehicleNo,txt_header_PartyName,txt_header_TrnModeDesc,txt_header_SubDoc,txt_lbl_InTime,txt_header_InTime
                ,txt_lbl_VehicleNo,txt_lbl_TrnModeDesc,txt_lbl_PartyName,txt_lbl_SubDoc,txt_lbl_OutTime,txt_header_OutTime;

        private TextView txt_lbl_DriverName,txt_header_DriverName,txt_lbl_Desel_header,txt_lbl_Desel;
         ImageView img_TransportIN;
        public ViewHolder(final View itemView) {
            super(itemView);

            // Each lookup runs once when the row is inflated, and the holder keeps the references
            // for every later bind.
            txt_header_Challan  =(TextView) itemView.findViewById(R.id.txt_header_ChallanNo);
            txt_header_VehicleNo =(TextView) itemView.findViewById(R.id.txt_header_VehicleNo);
            txt_header_PartyName  =(TextView) itemView.findViewById(R.id.txt_header_PartyName);
            txt_header_TrnModeDesc  =(TextView) itemView.findViewById(R.id.txt_header_TrnModeDesc);
            txt_header_SubDoc  =(TextView) itemView.findViewById(R.id.txt_header_SubDoc);
            txt_lbl_InTime  =(TextView) itemView.findViewById(R.id.txt_lbl_InTime);
            txt_header_InTime  =(TextView) itemView.findViewById(R.id.txt_header_InTime);
            txt_lbl_VehicleNo  =(TextView) itemView.findViewById(R.id.txt_lbl_VehicleNo);
            txt_lbl_TrnModeDesc  =(TextView) itemView.findViewById(R.id.txt_lbl_TrnModeDesc);
            txt_lbl_PartyName  =(TextView) itemView.findViewById(R.id.txt_lbl_PartyName);
            txt_lbl_SubDoc  =(TextView) itemView.findViewById(R.id.txt_lbl_SubDoc);
            txt_lbl_OutTime  =(TextView) itemView.findViewById(R.id.txt_lbl_OutTime);
            txt_header_OutTime  =(TextView) itemView.findViewById(R.id.txt_header_OutTime);
            txt_lbl_DriverName  =(TextView) itemView.findViewById(R.id.txt_lbl_DriverName);
            txt_header_DriverName  =(TextView) itemView.findViewById(R.id.txt_header_DriverName);
            txt_header_SupervisorName  =(TextView) itemView.findViewById(R.id.txt_header_SupervisorName);
            txt_lbl_SupervisorName  =(TextView) itemView.findViewById(R.id.txt_lbl_SupervisorName);
            txt_entrytime = (TextView) itemView.findViewById(R.id.txt_entrytime);
            txt_lbl_DistanceCovered = (TextView) itemView.findViewById(R.id.txt_lbl_DistanceCovered);
            txt_header_DistanceCovered = (TextView) itemView.findViewById(R.id.txt_header_DistanceCovered);
            txt_lbl_Desel_header = (TextView) itemView.findViewById(R.id.txt_lbl_Desel_header);
            txt_lbl_Desel = (TextView) itemView.findViewById(R.id.txt_lbl_Desel);
            img_TransportIN = (ImageView) itemView.findViewById(R.id.img_TransportIN);

        }
    }

    /**
     * Returns the list currently on screen, so an adapter position can be mapped to its record
     * after filtering.
     */
    public ArrayList<HistoryList> getFilteredList()
    {
        return mFilteredList;
    }
}
